package com.belsadex.yingcaipthutouse.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;
import com.belsadex.yingcaipthutouse.R;
import com.belsadex.yingcaipthutouse.bean.GetSecKillTimesBean;

/**
 * 秒杀页顶部轮播图的一页
 */
public class KillBannerHolder implements Holder<GetSecKillTimesBean.DataBean.SeckillCenterListBean> {

    private ImageView imageView;

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, int position, GetSecKillTimesBean.DataBean.SeckillCenterListBean data) {
        Glide.with(context).load(data.getImg()).placeholder(R.drawable.banner).into(imageView);
    }
}
