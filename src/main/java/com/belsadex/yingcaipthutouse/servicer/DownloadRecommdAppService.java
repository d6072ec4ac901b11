/*
 * Downloads an APK through the system DownloadManager and opens the package installer for it. If
 * the target file already exists, onStartCommand installs it at once. Otherwise only the first
 * start with a non-empty download_url registers DownloadCompleteReceiver and starts one thread
 * that enqueues the request; later starts only show a toast. The receiver reads the finished
 * download's status. On success it installs, and on success or failure it unregisters itself and
 * stops the service. isRegist is shared by onDestroy and the receiver so the receiver is
 * unregistered only while it is registered.
 */
package com.belsadex.yingcaipthutouse.servicer;

import android.app.DownloadManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.IBinder;
import android.text.TextUtils;

import com.belsadex.yingcaipthutouse.utils.LogUtil;
import com.belsadex.yingcaipthutouse.utils.ToastUtil;

import java.io.File;

public class DownloadRecommdAppService extends Service {
    //重要！！
    public static final String DOWNLOAD_URL = "download_url";//真正的下载地址的key值
    // 下载的文件目录
    public static final String DOWNLOAD_FOLDER_NAME = "download";
    public static final String DOWNLOAD_FILE_NAME = "znjj.apk";

    /**
     * Resolves to the same file that setDestinationInExternalPublicDir writes: external storage
     * root, then download, then znjj.apk. The existence check and the install after completion
     * therefore both see the downloaded file.
     */
    private String apkFilePath = Environment.getExternalStorageDirectory().getAbsolutePath() +
            File.separator + DOWNLOAD_FOLDER_NAME + File.separator + DOWNLOAD_FILE_NAME;

    private Thread thread;
    /**
     * True only while completeReceiver is registered. Every unregisterReceiver call checks it,
     * because unregistering a receiver that is not registered throws.
     */
    private boolean isRegist;
    private DownloadCompleteReceiver completeReceiver;

    //只有首次启动时才开始下载，之后的启动只提示正在下载
    private boolean isFirstComeIn = true;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        File apkFile = new File(apkFilePath);
        //停在第一个步骤判断，有值直接调用安装，否则往下下载
        if (apkFile.exists()) {
            //安装应用
            installApk(getApplication(), apkFilePath);
            // An existing file short-circuits everything, including the first-start logic, so no
            // second download is enqueued.
            return super.onStartCommand(intent, flags, startId);
        }
        if (!isFirstComeIn) {
            ToastUtil.showToast("正在下载");
            return super.onStartCommand(intent, flags, startId);
        }
        // Cleared before the intent is checked, so a start with a null intent or an empty URL also
        // counts as the first start for this instance.
        isFirstComeIn = false;

        if (intent != null) {
            // getExtras() must be non-null whenever a non-null intent reaches this point.
            String downloadUrl = intent.getExtras().getString(DOWNLOAD_URL);

            if (!TextUtils.isEmpty(downloadUrl)) {
                if (!isRegist) {
                    completeReceiver = new DownloadCompleteReceiver();
                    registerReceiver(completeReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
                    isRegist = true;
                }
                if (thread == null) {
                    // Enqueueing happens on a worker thread. The transfer itself runs inside
                    // DownloadManager, so this thread ends right after enqueue.
                    thread = new Thread(new DownloadRunable(downloadUrl));
                    thread.start();
                }
            }
        }

        return super.onStartCommand(intent, flags, startId);
    }


    /**
     * Holds the URL handed over by onStartCommand and, when run, builds and enqueues a single
     * DownloadManager request for it.
     */
    class DownloadRunable implements Runnable {

        private String mDownloadUrl;

        public DownloadRunable(String url) {

            mDownloadUrl = url;
        }

        @Override
        public void run() {
            startDownload();
        }

        private void startDownload() {
            // 要用的文件夹路径
            File destFileDir = Environment.getExternalStoragePublicDirectory(DOWNLOAD_FOLDER_NAME);
            // 文件夹不存在时创建
            if (!destFileDir.exists() || !destFileDir.isDirectory()) {
                // The destination folder must exist before DownloadManager can write into it.
                destFileDir.mkdirs();
            }
            // The id returned by enqueue is not kept; the receiver works from the id carried in
            // the completion broadcast.
            DownloadManager downloadManager = (DownloadManager) DownloadRecommdAppService.this.getSystemService(Context.DOWNLOAD_SERVICE);
            DownloadManager.Request request = new DownloadManager.Request(Uri
                    .parse(mDownloadUrl));
            //设置下载类型
            request.setMimeType("application/vnd.android.package-archive");
            //设置文件名（完成路径就是 file://sdcard/{DOWNLOAD_FOLDER_NAME}/{DOWNLOAD_FILE_NAME}）
            request.setDestinationInExternalPublicDir(DOWNLOAD_FOLDER_NAME, DOWNLOAD_FILE_NAME);
            request.setTitle("智能插件");
            //在下载管理界面中显示
            request.setVisibleInDownloadsUi(true);
            //添加到队列
            downloadManager.enqueue(request);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Skipped when checkStatus has already unregistered the receiver and cleared isRegist.
        if (isRegist) {
            unregisterReceiver(completeReceiver);
        }
    }


    /**
     * Registered for ACTION_DOWNLOAD_COMPLETE; looks up the finished download and decides whether
     * to install and stop the service.
     */
    class DownloadCompleteReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            // Defaults to -1 when the broadcast carries no id. No row matches -1, so checkStatus
            // then does nothing but close the cursor.
            long completeDownloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            String action = intent.getAction();
            if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {
                checkStatus(context, completeDownloadId);
            }
        }

        /**
         * Queries DownloadManager for the single row with this id and acts on its status column.
         * If moveToFirst finds no row, nothing changes.
         */
        private void checkStatus(Context context, Long completeDownloadId) {
            DownloadManager mManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(completeDownloadId);
            Cursor cursor = mManager.query(query);
            if (cursor.moveToFirst()) {
                int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                switch (status) {
                    // Unfinished states do nothing, so the receiver stays registered and waits for
                    // the next broadcast.
                    case DownloadManager.STATUS_PAUSED:
                    case DownloadManager.STATUS_PENDING:
                    case DownloadManager.STATUS_RUNNING:
                        break;
                    case DownloadManager.STATUS_SUCCESSFUL:
                        //完成
                        ToastUtil.showToast("下载成功");
                        // Unregistering and clearing isRegist before stopSelf lets the check in
                        // onDestroy skip a second unregister.
                        if (isRegist) {
                            unregisterReceiver(completeReceiver);
                        }
                        isRegist = false;
                        //安装
                        installApk(context, apkFilePath);
                        LogUtil.LogShitou("stopSelf ?????");
                        DownloadRecommdAppService.this.stopSelf();
                        LogUtil.LogShitou("DownloadRecommdAppService - stopSelf");
                        break;
                    case DownloadManager.STATUS_FAILED:
                        if (isRegist) {
                            unregisterReceiver(completeReceiver);
                        }
                        isRegist = false;
                        // Stops without installing. The next start creates a new service instance
                        // with isFirstComeIn true again, so the download can be retried.
                        DownloadRecommdAppService.this.stopSelf();
                        break;
                }
            }
            cursor.close();
        }


    }

    /**
     * Opens the file through a file Uri with ACTION_VIEW. FLAG_ACTIVITY_NEW_TASK is required
     * because the context here is a service or the receiver's context, not an activity. Any
     * exception, such as no app handling the intent, is turned into a toast.
     */
    private void installApk(Context context, String file) {
        try {
            File apkfile = new File(file);

            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.fromFile(apkfile), "application/vnd.android.package-archive");

            context.startActivity(intent);

        } catch (Exception e) {
            ToastUtil.showToast("安装失败，请检查手机是否有安装器");
            e.printStackTrace();
        }
    }

}
