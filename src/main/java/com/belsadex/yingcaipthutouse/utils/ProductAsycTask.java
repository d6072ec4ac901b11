package com.belsadex.yingcaipthutouse.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.LevelListDrawable;
import android.os.AsyncTask;
import android.widget.TextView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 图文详情里的一张网络图片: downloads the picture of an Html.ImageGetter placeholder
 * (params: the image address and the LevelListDrawable handed to Html), puts it in as level 1,
 * scaled to the screen width, and sets the TextView's text again so that it shows.
 */
public class ProductAsycTask extends AsyncTask<Object, Void, Bitmap> {

    private TextView textView;
    private Context context;
    private LevelListDrawable drawable;

    public ProductAsycTask(TextView textView, Context context) {
        this.textView = textView;
        this.context = context;
    }

    @Override
    protected Bitmap doInBackground(Object... params) {
        drawable = (LevelListDrawable) params[1];
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL((String) params[0]).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            InputStream in = connection.getInputStream();
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            LogUtil.LogShitou("图文详情图片加载失败 -- " + e);
            return null;
        }
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        if (bitmap == null || bitmap.getWidth() == 0) {
            return;
        }
        int width = AppUtils.getScreenHW(context)[0];
        BitmapDrawable picture = new BitmapDrawable(context.getResources(), bitmap);
        drawable.addLevel(1, 1, picture);
        drawable.setBounds(0, 0, width, bitmap.getHeight() * width / bitmap.getWidth());
        drawable.setLevel(1);
        textView.setText(textView.getText());
    }
}
