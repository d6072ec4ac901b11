package com.belsadex.yingcaipthutouse.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class GlideUtils {

    /**
     * 加载网络图片
     */
    public static void loadImage(String url, Context context, ImageView imageView) {
        Glide.with(context).load(url).crossFade().into(imageView);
    }
}
