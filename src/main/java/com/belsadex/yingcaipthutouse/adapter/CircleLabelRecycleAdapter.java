/*
 * Feeds a RecyclerView with a row of circle labels, one per bean in the caller's list. It
 * highlights the label at selectedPosition with a red text colour and a visible underline, and
 * dims the others. Taps on a label pass its index and type to an optional OnLabelClickListener.
 * The selected index is changed only through clearSelection and is shown from the next bind.
 */
package com.belsadex.yingcaipthutouse.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belsadex.yingcaipthutouse.R;
import com.belsadex.yingcaipthutouse.bean.CircleLabelBean;
import com.belsadex.yingcaipthutouse.utils.CommonUtil;

import java.util.List;

public class CircleLabelRecycleAdapter extends RecyclerView.Adapter<CircleLabelRecycleAdapter.LabelViewHolder> {
    private Context context;

    private List<CircleLabelBean.DataBean.PageBean.ListBean> data;


    public CircleLabelRecycleAdapter(Context context, List<CircleLabelBean.DataBean.PageBean.ListBean> data) {
        this.context = context;
        this.data = data;
    }

    public void setOnLabelClickListener(OnLabelClickListener onLabelClickListener) {
        this.onLabelClickListener = onLabelClickListener;
    }

    private OnLabelClickListener onLabelClickListener;

    /**
     * Inserts into the shared list at position, then redraws everything, so all later rows rebind
     * with their new indexes and click listeners.
     */
    public void addData(int position, CircleLabelBean.DataBean.PageBean.ListBean data1) {
        data.add(position, data1);
        notifyDataSetChanged();
    }

    @Override
    public LabelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_circle_label, parent, false);

        return new LabelViewHolder(view);
    }

    public class LabelViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_label)
        TextView tvLabelINfo;
        @BindView(R.id.v_lien)
        View vLien;

        public LabelViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Colours the text and underline for the selected or unselected state but leaves underline
         * visibility unchanged, unlike onBindViewHolder.
         */
        public void setData(final int position) {
            if (selectedPosition == position) {
                tvLabelINfo.setTextColor(CommonUtil.getColor(R.color.j_fa3737));
                vLien.setBackgroundColor(CommonUtil.getColor(R.color.j_fa3737));
            } else {
                tvLabelINfo.setTextColor(CommonUtil.getColor(R.color.j_808080));
                vLien.setBackgroundColor(CommonUtil.getColor(R.color.j_808080));
            }
            tvLabelINfo.setText(data.get(position).getLabelName());
            tvLabelINfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onLabelClickListener != null) {
                        onLabelClickListener.onLabelClick(position, data.get(position).getType());
                    }
                }
            });
        }
    }

    /**
     * Starts at 0, so the first label shows as selected before any clearSelection call.
     */
    private int selectedPosition = 0;


    @Override
    public void onBindViewHolder(final LabelViewHolder holder, final int position) {
        // The item bean is stored as the row's tag so code holding only the view can reach its
        // data.
        holder.itemView.setTag(data.get(position));
        if (selectedPosition == position) {
            holder.tvLabelINfo.setTextColor(CommonUtil.getColor(R.color.j_fa3737));
            holder.vLien.setBackgroundColor(CommonUtil.getColor(R.color.j_fa3737));
            holder.vLien.setVisibility(View.VISIBLE);
        } else {
            holder.tvLabelINfo.setTextColor(CommonUtil.getColor(R.color.j_808080));
            // Unselected rows hide the underline rather than recolour it, so its colour from an
            // earlier selected bind does not show.
            holder.vLien.setVisibility(View.GONE);
        }
        holder.tvLabelINfo.setText(data.get(position).getLabelName());
        // Re-set on every bind so a recycled holder reports its current position and not the one
        // it was first bound to.
        holder.tvLabelINfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (onLabelClickListener != null) {
                    onLabelClickListener.onLabelClick(position, data.get(position).getType());
                }
            }
        });
    }

    public interface OnLabelClickListener {
        void onLabelClick(int position, String tys);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Only stores the index and does not notify; the highlight moves when the caller refreshes the
     * adapter or rows rebind.
     */
    public void clearSelection(int position) {
        selectedPosition = position;

    }


}
