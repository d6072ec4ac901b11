package com.belsadex.yingcaipthutouse.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.belsadex.yingcaipthutouse.R;
import com.belsadex.yingcaipthutouse.bean.ShoppingBean;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;

/**
 * 商城首页轮播图的一页
 */
public class BannerHolder implements Holder<ShoppingBean.DataBean.BannerListBean> {

    private ImageView imageView;

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, int position, ShoppingBean.DataBean.BannerListBean data) {
        Glide.with(context).load(data.getAdverUrl()).placeholder(R.drawable.banner).into(imageView);
    }
}
