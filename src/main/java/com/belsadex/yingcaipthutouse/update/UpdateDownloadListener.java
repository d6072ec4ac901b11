package com.belsadex.yingcaipthutouse.update;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.belsadex.yingcaipthutouse.servicer.MyDownLoadService;

/**
 * 版本更新: offers the new version and, when the user agrees, downloads and installs it with
 * MyDownLoadService.
 */
public class UpdateDownloadListener {

    private Context mContext;

    public UpdateDownloadListener(Context context) {
        this.mContext = context;
    }

    public void onDownloadStart(final String url, final String title, String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(title);
        builder.setMessage(msg);
        builder.setNegativeButton("以后再说", null);
        builder.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(mContext, MyDownLoadService.class);
                intent.putExtra("download_url", url);
                intent.putExtra("title", title);
                mContext.startService(intent);
            }
        });
        builder.show();
    }
}
