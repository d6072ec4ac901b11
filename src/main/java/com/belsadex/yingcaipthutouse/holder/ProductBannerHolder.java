package com.belsadex.yingcaipthutouse.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;
import com.belsadex.yingcaipthutouse.R;
import com.belsadex.yingcaipthutouse.bean.ProductEntity;

/**
 * 商品详情轮播图的一页
 */
public class ProductBannerHolder implements Holder<ProductEntity.DataBean.CommodityImgsBean> {

    private ImageView imageView;

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, int position, ProductEntity.DataBean.CommodityImgsBean data) {
        Glide.with(context).load(data.imgUrl).placeholder(R.drawable.img_placeholder).into(imageView);
    }
}
