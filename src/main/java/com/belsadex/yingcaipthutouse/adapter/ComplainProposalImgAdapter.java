package com.belsadex.yingcaipthutouse.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.belsadex.yingcaipthutouse.R;
import com.belsadex.yingcaipthutouse.bean.OpinionSuggestionStateBean;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * 投诉建议(及报修)的图片九宫格
 */
public class ComplainProposalImgAdapter extends BaseAdapter {

    private Context context;
    private List<String> images;

    public ComplainProposalImgAdapter(Context context, List<OpinionSuggestionStateBean.DataBean.OsBean.ListBean.OpinionImgBean> opinionImg) {
        this.context = context;
        this.images = new ArrayList<>();
        for (OpinionSuggestionStateBean.DataBean.OsBean.ListBean.OpinionImgBean img : opinionImg) {
            images.add(img.getImg());
        }
    }

    private ComplainProposalImgAdapter(Context context, ArrayList<String> images) {
        this.context = context;
        this.images = images;
    }

    /**
     * 按图片地址显示
     */
    static ComplainProposalImgAdapter forUrls(Context context, List<String> images) {
        return new ComplainProposalImgAdapter(context, new ArrayList<>(images));
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public Object getItem(int position) {
        return images.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = new ImageView(context);
            imageView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 200));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        Glide.with(context).load(images.get(position)).placeholder(R.drawable.img_placeholder).into(imageView);
        return imageView;
    }
}
