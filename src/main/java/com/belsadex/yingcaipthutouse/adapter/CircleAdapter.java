/*
 * Shows circle posts in a list, one row per entry in the list passed in, with avatar, nickname,
 * content, time, label, image grid and praise and comment counts. Rows are recycled through a
 * ViewHolder kept in the row's tag, and each getView call resets every shown field and replaces
 * every click listener, so a recycled row keeps nothing from its earlier post. An avatar tap opens
 * the profile activity directly, while praise, comment and more taps go to an optional
 * CommentsListener with the row position and post ids. The adapter holds the caller's list by
 * reference and never changes praise flags or counts itself, so updates appear only once that list
 * changes and rows are redrawn.
 */
package com.belsadex.yingcaipthutouse.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.belsadex.yingcaipthutouse.R;
import com.belsadex.yingcaipthutouse.activity.CircleParticularInformationActivity;
import com.belsadex.yingcaipthutouse.bean.CircleMessageInfoBean;
import com.belsadex.yingcaipthutouse.utils.TimeUtil;
import com.belsadex.yingcaipthutouse.view.BoderCircleImageView;
import com.belsadex.yingcaipthutouse.view.MyGridView;
import com.belsadex.yingcaipthutouse.view.MyGridView2;

import java.util.ArrayList;
import java.util.List;

public class CircleAdapter extends BaseAdapter {
    private Context context;
    private List<CircleMessageInfoBean.DataBean.PageBean.ListBean> data;

    /**
     * Replaced by a new grid adapter for every row bound, so it holds only the grid adapter of the
     * last row drawn.
     */
    private CircleMeseeageImgGridAdapter adapter;
    private LayoutInflater inflater;
    private List<CircleMessageInfoBean.DataBean.PageBean.ListBean.ImagesBean> imagesBean = new ArrayList();
    /**
     * Optional; when null, praise, comment and more taps do nothing.
     */
    private CommentsListener commentsListener;

    public CircleAdapter(Context context, List<CircleMessageInfoBean.DataBean.PageBean.ListBean> data) {
        this.context = context;
        this.data = data;
        inflater = LayoutInflater.from(context);
    }

    //评论和点赞的监听
    public void setOnCommentListener(CommentsListener commentsListener) {
        this.commentsListener = commentsListener;
    }

    @Override
    public int getCount() {
        // Both branches return the list size, so an empty list gives 0 and a null list throws.
        return data.size() == 0 ? 0 : data.size();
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
    public View getView(int position, View convertView, final ViewGroup viewGroup) {
        final ViewHolder viewHolder;
        // Only a freshly inflated row gets a new ViewHolder; a recycled row gets its holder back
        // from the tag set here.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_circle_info, viewGroup, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        String getNickName = data.get(position).getNickName();
        viewHolder.userName.setText(getNickName);
        final String createBy = data.get(position).getCreateBy();

        // For a missing avatar, Glide.clear cancels any load still pending on this recycled
        // ImageView, so a late request for an earlier post cannot replace the default image.
        if (data.get(position).getImgHead() == null) {
            Glide.clear(viewHolder.userIcon);
            viewHolder.userIcon.setImageResource(R.drawable.img_head_default);
        } else {
            Glide.with(context).load(data.get(position).getImgHead()).crossFade().placeholder(R.drawable.img_head_default).into(viewHolder.userIcon);
        }
        viewHolder.userIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The profile screen receives the author id under createBy and the fixed type 1.
                Intent intent =new Intent(context, CircleParticularInformationActivity.class);
                intent.putExtra("createBy",createBy);
                intent.putExtra("type",1);
                context.startActivity(intent);
            }
        });
        String content = data.get(position).getContent();
        viewHolder.content.setText(content);
        long createTime = data.get(position).getCreateTime();
        // createTime is in milliseconds and is divided down to seconds before formatting, e.g.
        // 90000 becomes 90.
        String time = TimeUtil.converFromSecondTime(createTime / 1000);
        viewHolder.crateTime.setText(time);

        // The label is wrapped in hash marks, so a label "abc" shows as "#abc#".
        viewHolder.tv_heart.setText(String.format("#%s#", data.get(position).getLabelName()));

        List<CircleMessageInfoBean.DataBean.PageBean.ListBean.ImagesBean> images = data.get(position).getImages();

        // A new grid adapter is built per row from that post's image list.
        adapter = new CircleMeseeageImgGridAdapter(context, images);

        viewHolder.myGridView.setAdapter(adapter);
        // A copy of position captured by the praise handler; the other handlers capture position
        // directly.
        final int p = position;
        boolean ispraise = data.get(position).getPraise();
        // Colour and icon are set on both branches, so a recycled row never keeps the previous
        // post's liked state.
        if (ispraise) {
            viewHolder.tvPraise.setTextColor(context.getResources().getColor(R.color.mRed));
            viewHolder.iv_like.setImageResource(R.mipmap.ico_like_selected);
        } else {
            viewHolder.tvPraise.setTextColor(context.getResources().getColor(R.color.black));
            viewHolder.iv_like.setImageResource(R.mipmap.ico_like);
        }

        int praise = data.get(position).getTotalPraise();
        int comments = data.get(position).getTotalComments();

        // A zero count shows no text, and any other count shows in brackets, e.g. 12 shows as
        // "(12)".
        if (praise == 0) {
            viewHolder.tvPraise.setText("");
        } else {
            viewHolder.tvPraise.setText("(" + praise + ")");
        }
        // The post id is read now, while the comment and more handlers read the author from data
        // when tapped, so if the list changes before the tap they see the entry then at that
        // index.
        final String id = data.get(position).getId();
        viewHolder.llPraise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (commentsListener != null) {
                    commentsListener.onPraiseClick(p, id);
                }
            }
        });
        if (comments == 0) {
            viewHolder.tvComments.setText("");
        } else {
            viewHolder.tvComments.setText("(" + comments + ")");
        }

        viewHolder.llComments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (commentsListener != null) {
                    commentsListener.onCommentsClick(id, data.get(position).getCreateBy());
                }
            }
        });
        viewHolder.ibMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (commentsListener != null) {
                    // Passes position, author id, nickname and post id so the listener can act on
                    // the post's author.
                    commentsListener.onShieldPersonClick(position, data.get(position).getCreateBy(), data.get(position).getNickName(), data.get(position).getId());
                }
            }
        });
        return convertView;
    }

    //监听接口
    public interface CommentsListener {
        void onCommentsClick(String id, String createBy);

        void onPraiseClick(int position, String id);

        void onShieldPersonClick(int position, String createBy, String nickName, String id);
    }

    /**
     * Kept in each row's tag and bound once, when the row is first inflated.
     */
    static class ViewHolder {
        @BindView(R.id.user_icon)
        BoderCircleImageView userIcon;
        @BindView(R.id.user_name)
        TextView userName;
        @BindView(R.id.content)
        TextView content;
        @BindView(R.id.my_grid_view)
        MyGridView2 myGridView;
        @BindView(R.id.crate_time)
        TextView crateTime;
        @BindView(R.id.textView2)
        TextView textView2;
        @BindView(R.id.tv_praise)
        TextView tvPraise;
        @BindView(R.id.ll_praise)
        LinearLayout llPraise;
        @BindView(R.id.tv_comments)
        TextView tvComments;
        @BindView(R.id.ll_comments)
        LinearLayout llComments;
        @BindView(R.id.ll_item_circle_info)
        LinearLayout llItemCircleInfo;
        @BindView(R.id.my_grid_view_content)
        MyGridView my_grid_view_content;
        @BindView(R.id.tv_heart)
        TextView tv_heart;
        @BindView(R.id.iv_like)
        ImageView iv_like;
        @BindView(R.id.ib_more)
        ImageButton ibMore;


        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
