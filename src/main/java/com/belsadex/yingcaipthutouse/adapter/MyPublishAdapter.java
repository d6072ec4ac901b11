/*
 * Feeds a list view with one row per circle message from the caller's list. Each row shows the
 * author's name and avatar, the text, the creation time, a label wrapped in '#', an image grid,
 * and praise and comment counts. getView inflates item_circle_info only when no recycled row is
 * given and keeps a ViewHolder in the row's tag, so later calls only rebind fields. Taps on the
 * praise area, the comment area and the more button are forwarded with the row's message id to the
 * OnSendListener set through setOnSendListener. They are dropped while no listener is set.
 */
package com.belsadex.yingcaipthutouse.adapter;

import android.content.Context;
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
import com.belsadex.yingcaipthutouse.bean.CircleMessageInfoBean;
import com.belsadex.yingcaipthutouse.utils.ACache;
import com.belsadex.yingcaipthutouse.utils.TimeUtil;
import com.belsadex.yingcaipthutouse.view.BoderCircleImageView;
import com.belsadex.yingcaipthutouse.view.MyGridView;
import com.belsadex.yingcaipthutouse.view.MyGridView2;

import java.util.ArrayList;
import java.util.List;

public class MyPublishAdapter extends BaseAdapter {
    private Context context;
    /**
     * Holds the caller's list by reference; the adapter reads it on every getView and never
     * modifies it.
     */
    private List<CircleMessageInfoBean.DataBean.PageBean.ListBean> data;
    private LayoutInflater inflater;
    private OnSendListener onSendListener;
    private List<CircleMessageInfoBean.DataBean.PageBean.ListBean.ImagesBean> imagesBeen = new ArrayList<>();
    /**
     * Replaced on every getView with the grid adapter of the row just bound, so it refers only to
     * the most recently bound row.
     */
    private CircleMeseeageImgGridAdapter adapter;
    private int praise2 = 0;


    public MyPublishAdapter(Context context, List<CircleMessageInfoBean.DataBean.PageBean.ListBean> data) {
        this.context = context;
        this.data = data;
        this.inflater = LayoutInflater.from(context);
    }

    public void setOnSendListener(OnSendListener onSendListener) {
        this.onSendListener = onSendListener;
    }

    @Override
	public int getCount() {
		// Both branches give data.size(), so an empty list yields 0 rows.
		return data.size() == 0 ? 0 : data.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the message, so code needing the bean must index its
		// own list with it.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder;
		// A row and its holder are created only when no recycled view is passed in; otherwise the
		// holder is recovered from the tag, so the code below always has bound views.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_circle_info, null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
        viewHolder.userName.setText(data.get(position).getNickName());

        // A null avatar URL shows the bundled default head; otherwise Glide loads the URL, showing
        // the logo until the image arrives.
        if (data.get(position).getImgHead() == null) {
            viewHolder.userIcon.setImageResource(R.drawable.img_head_default);
        } else {
            Glide.with(context).load(data.get(position).getImgHead()).crossFade()
                    .placeholder(R.mipmap.logo).into(viewHolder.userIcon);
        }

        viewHolder.content.setText(data.get(position).getContent());
        // createTime is divided by 1000 before conversion, so a value of 1500000000000 reaches the
        // converter as 1500000000.
        String time = TimeUtil.converFromSecondTime(data.get(position).getCreateTime() / 1000);
        viewHolder.crateTime.setText(time);
        // A label "news" displays as #news#; a null label would display as #null# through string
        // concatenation.
        viewHolder.tvHeart.setText("#"+data.get(position).getLabelName()+"#");
        // A new grid adapter is built on every bind because a recycled row may still hold an
        // earlier message's images.
        adapter = new CircleMeseeageImgGridAdapter(context, data.get(position).getImages());
        viewHolder.myGridView.setAdapter(adapter);
        // Both branches set the text color and the icon, so a recycled row never keeps the other
        // praise state's look.
        if (data.get(position).getPraise()) {
            viewHolder.tvPraise.setTextColor(context.getResources().getColor(R.color.mRed));
            viewHolder.ivLike.setImageResource(R.mipmap.ico_like_selected);
        } else {
            viewHolder.tvPraise.setTextColor(context.getResources().getColor(R.color.black));
            viewHolder.ivLike.setImageResource(R.mipmap.ico_like);
        }
        String praise = ACache.get(context).getAsString("praise");
        if (praise == null) {
            praise2 = 0;
        } else {
            praise2 = Integer.parseInt(praise);
        }

        int praise3 = data.get(position).getTotalPraise();
        int comments = data.get(position).getTotalComments();
        // A zero count leaves the label empty instead of showing (0), while 5 praises show (5);
        // comments follow the same rule below.
        if (praise3 == 0) {
            viewHolder.tvPraise.setText("");
        } else {
            viewHolder.tvPraise.setText("(" + praise3 + ")");
        }
        // Captured as finals so the listeners, which are replaced on each bind, report this row's
        // message and not one bound earlier to the same recycled view.
        final String msgId = data.get(position).getId();
        final String createBy = data.get(position).getCreateBy();

        viewHolder.llPraise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener field is read at click time, so a listener set after binding still
                // receives taps.
                if (onSendListener != null) {
                    onSendListener.onPraiseClick(position, msgId);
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
                if (onSendListener != null) {
                    onSendListener.onCommentsClick(msgId, createBy);
                }
            }
        });

        final int clickPosition = position;
        viewHolder.ibMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSendListener != null) {
                    onSendListener.onClickListener(clickPosition, msgId);
                }
            }
        });

		return convertView;
	}


    /**
     * Callbacks for the three tappable areas of a row. Praise and more receive the position and
     * message id, and comments receives the message id and the createBy value.
     */
    public  interface OnSendListener{
        void onPraiseClick(int position,String msgId);

        void onCommentsClick(String msgId,String createBy);

        void onClickListener(int position,String msgId);
    }



    /**
     * Caches a row's child views; ButterKnife.bind fills every BindView field from the given row,
     * so each id must exist in item_circle_info.
     */
    static class ViewHolder {
        @BindView(R.id.ib_more)
        ImageButton ibMore;
        @BindView(R.id.user_icon)
        BoderCircleImageView userIcon;
        @BindView(R.id.user_name)
        TextView userName;
        @BindView(R.id.crate_time)
        TextView crateTime;
        @BindView(R.id.ll_item_circle_info)
        LinearLayout llItemCircleInfo;
        @BindView(R.id.content)
        TextView content;
        @BindView(R.id.my_grid_view)
        MyGridView2 myGridView;
        @BindView(R.id.textView2)
        TextView textView2;
        @BindView(R.id.tv_heart)
        TextView tvHeart;
        @BindView(R.id.iv_like)
        ImageView ivLike;
        @BindView(R.id.tv_praise)
        TextView tvPraise;
        @BindView(R.id.ll_praise)
        LinearLayout llPraise;
        @BindView(R.id.tv_comments)
        TextView tvComments;
        @BindView(R.id.ll_comments)
        LinearLayout llComments;
        @BindView(R.id.my_grid_view_content)
        MyGridView myGridViewContent;
        @BindView(R.id.ll_item)
        LinearLayout llItem;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
