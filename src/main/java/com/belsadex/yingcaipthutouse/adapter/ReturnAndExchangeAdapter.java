/*
 * Lists return reasons, one per row, and reports taps to a listener supplied by the caller.
 * getView reuses the holder kept in the row's tag, shows the reason text and sets a fresh click
 * handler on the row's clickable layout. A tap passes the row's check box and the data entry at
 * that position to OnClickListener.onRLClick, leaving any change to the check box to the listener.
 */
package com.belsadex.yingcaipthutouse.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belsadex.yingcaipthutouse.R;
import com.belsadex.yingcaipthutouse.bean.GetReturnReasonsBean;

import java.util.List;

public class ReturnAndExchangeAdapter extends BaseAdapter {

    private Context context;

    private List<GetReturnReasonsBean.DataBean> dataBeen;
    private LayoutInflater inflater;
    /**
     * May be null; the click handler checks it before each call.
     */
    OnClickListener onClickListener;

    public ReturnAndExchangeAdapter(Context context, List<GetReturnReasonsBean.DataBean> housesBeen, OnClickListener onClickListener) {
        this.context = context;
        // The reason list is kept by reference, not copied.
        this.dataBeen = housesBeen;
        inflater = LayoutInflater.from(context);
        this.onClickListener = onClickListener;
    }

    @Override
    public int getCount() {
        return dataBeen.size();
    }

    @Override
    public Object getItem(int position) {
        return dataBeen.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is simply the position.
        return position;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_returned_and_exchange, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tvCausation.setText(dataBeen.get(position).reason);
        // The anonymous handler needs a final reference to the holder to reach its check box.
        final ViewHolder finalViewHolder = viewHolder;
        // The handler is replaced on every bind, so a recycled row reports its current position
        // rather than the one it was first built for.
        viewHolder.rlOnclick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener!=null){
                    // The entry is read by position at tap time, so the list must still contain
                    // that position then.
                    onClickListener.onRLClick(finalViewHolder.ivIsSelect,dataBeen.get(position));
                }
            }
        });
        return convertView;
    }

    class ViewHolder {
        @BindView(R.id.iv_is_select)
        CheckBox ivIsSelect;
        @BindView(R.id.tv_causation)
        TextView tvCausation;
        @BindView(R.id.rl_onclick)
        RelativeLayout rlOnclick;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }
    /**
     * Callback for a row tap; it receives the row's check box so the caller can read or change its
     * state together with the chosen reason.
     */
    public interface  OnClickListener{
        void onRLClick(CheckBox ivIsSelect , GetReturnReasonsBean.DataBean mDataBen);
    }
}
