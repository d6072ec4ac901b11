// Stand-in for the UMeng share SDK's ShareAction: a small working replacement written from the
// app's calls. share() hands the text or link on to Android's ACTION_SEND through a chooser and
// then reports to the listener on the main looper.
package com.umeng.socialize;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {

    private final Activity activity;
    private SHARE_MEDIA platform;
    private String text;
    private UMImage image;
    private UMWeb web;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        this.image = image;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void share() {
        final SHARE_MEDIA to = platform;
        final UMShareListener callback = listener;
        if (callback != null) {
            callback.onStart(to);
        }
        StringBuilder body = new StringBuilder();
        append(body, text);
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        if (web != null) {
            send.putExtra(Intent.EXTRA_SUBJECT, web.getTitle());
            append(body, web.getDescription());
            append(body, web.toUrl());
        } else if (image != null) {
            append(body, image.toUrl());
        }
        send.putExtra(Intent.EXTRA_TEXT, body.toString());
        Throwable failure = null;
        try {
            activity.startActivity(Intent.createChooser(send, to == null ? null : to.name()));
        } catch (ActivityNotFoundException e) {
            failure = e;
        }
        if (callback == null) {
            return;
        }
        final Throwable error = failure;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (error == null) {
                    callback.onResult(to);
                } else {
                    callback.onError(to, error);
                }
            }
        });
    }

    private static void append(StringBuilder body, String part) {
        if (part != null && part.length() > 0) {
            if (body.length() > 0) {
                body.append('\n');
            }
            body.append(part);
        }
    }
}
