/*
 * Feeds a ListView of circle comments from a list of comment beans, one row per item. getView
 * reuses recycled rows through a tagged ViewHolder, loads the avatar, formats the time and fills
 * either a main comment or a reply. A reply is shown as one coloured-nickname line. Row taps are
 * passed to a single optional OnCommtentsClickListener, set through the setter. The adapter reads
 * the caller's list directly, so changes to that list show on the next redraw.
 */
package com.belsadex.yingcaipthutouse.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.belsadex.yingcaipthutouse.R;
import com.belsadex.yingcaipthutouse.bean.QueryCommentsByPage;
import com.belsadex.yingcaipthutouse.utils.CommonUtil;
import com.belsadex.yingcaipthutouse.utils.LogUtil;
import com.belsadex.yingcaipthutouse.utils.TimeUtil;
import com.belsadex.yingcaipthutouse.view.BoderCircleImageView;

import java.util.List;

public class CircleCommentInfoAdapter extends BaseAdapter {

    /**
     * Holds the row's child views so a recycled row skips the id lookups; ButterKnife fills the
     * annotated fields from the row view.
     */
    static class ViewHolder {
        @BindView(R.id.user_icon)
        BoderCircleImageView userIcon;
        @BindView(R.id.user_name)
        TextView userName;
        @BindView(R.id.crate_time)
        TextView crateTime;
        @BindView(R.id.content)
        TextView content;
        @BindView(R.id.tv_sp_user_name)
        TextView tvSpUserName;
        @BindView(R.id.sp_content)
        TextView sp_content;
        @BindView(R.id.ll_sp)
        LinearLayout ll_sp;
        @BindView(R.id.ll_item_circle_info)
        LinearLayout ll_item_circle_info;
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    private Context context;

    /**
     * Shared with the caller, not copied; getCount and getView read it on every call, so it must
     * not be null.
     */
    private List<QueryCommentsByPage.DataBean.PageBean.ListBean> data;

    private LayoutInflater inflater;

    public CircleCommentInfoAdapter(Context context, List<QueryCommentsByPage.DataBean.PageBean.ListBean> data) {
        this.context = context;
        this.data = data;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A fresh row gets a holder stored in its tag; a recycled row gets its holder back from
        // that tag.
        if (convertView == null) {
            convertView = inflater.inflate(
                    R.layout.item_comments_info, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // With no avatar URL the Glide request on this reused ImageView is cleared first, so an
        // earlier request for another row cannot later replace the default image.
        if (data.get(position).getHeadImg() == null) {
            Glide.clear(viewHolder.userIcon);
            viewHolder.userIcon.setImageResource(R.drawable.img_head_default);
        } else {
            Glide.with(context).load(data.get(position).getHeadImg()).
                    crossFade().
                    placeholder(R.drawable.img_head_default).
                    into(viewHolder.userIcon);
        }
        // createTime is divided by 1000 before the seconds-based formatter, so a value of
        // 1500000000000 reaches it as 1500000000.
        String time = TimeUtil.converFromSecondTime(data.get(position).getCreateTime() / 1000L);
        viewHolder.crateTime.setText(time);
        //如果是主评论的话
        if (data.get(position).getSpUserId() == null) {
            LogUtil.LogShitou("getSpUserNick()1" + data.get(position).getSpUserNick());
            viewHolder.content.setText(data.get(position).getContent());
            viewHolder.userName.setText(data.get(position).getUserNick());
            // Visibility is set on every bind in both branches, because a recycled row may carry
            // state from an earlier item.
            viewHolder.content.setVisibility(View.VISIBLE);
            viewHolder.ll_sp.setVisibility(View.GONE);
            // The listener reads data.get(position) at tap time, not at bind time, so it reports
            // whatever item is at that index when tapped.
            viewHolder.ll_item_circle_info.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onCommtentsClickListener != null) {
                        onCommtentsClickListener.onCommtentsClickListener(position, data.get(position).getId(),data.get(position).getCirMsgId(),data.get(position).getUserId(),data.get(position).getUserNick());
                    }
                }
            });
        }else{
            viewHolder.content.setVisibility(View.VISIBLE);
            // Both branches hide ll_sp; a reply is shown inside content rather than in the
            // tvSpUserName and sp_content views.
            viewHolder.ll_sp.setVisibility(View.GONE);
            viewHolder.userName.setText(data.get(position).getUserNick());
            LogUtil.LogShitou("getSpUserNick()" + data.get(position).getSpUserNick());
            // For nickname "Amy" and content "hi" the text is "回复Amy：hi"; the two-character prefix
            // is why the span below starts at index 2.
            String text = "回复"+data.get(position).getSpUserNick()+"："+data.get(position).getContent();
            SpannableStringBuilder style = new SpannableStringBuilder(text);
            String spUserNick = (String) data.get(position).getSpUserNick();
            // Colours indexes 2 to length+2, exactly the nickname ("Amy" spans 2 to 5). spUserNick
            // must be non-null here or length() throws.
            style.setSpan(new ForegroundColorSpan(CommonUtil.getColor(R.color.mRed)), 2, spUserNick.length()+2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            viewHolder.content.setText(style);
            viewHolder.ll_item_circle_info.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onCommtentsClickListener != null) {
                        onCommtentsClickListener.onCommtentsClickListener(position, data.get(position).getId(),data.get(position).getCirMsgId(),data.get(position).getUserId(),data.get(position).getUserNick());
                    }
                }
            });
        }

        return convertView;
    }

    /**
     * Receives the tapped row's index plus its comment id, circle message id, author id and author
     * nickname.
     */
    public interface OnCommtentsClickListener {
         void onCommtentsClickListener(int position, String id, String circleId, String user_id, String user_nick);
    }

    /**
     * Optional; while it is null, row taps are ignored.
     */
    private OnCommtentsClickListener onCommtentsClickListener;

    public void setOnCommtentsClickListener(OnCommtentsClickListener onCommtentsClickListener) {
        this.onCommtentsClickListener = onCommtentsClickListener;
    }


}
