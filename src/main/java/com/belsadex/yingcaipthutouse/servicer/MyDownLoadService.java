/*
 * Downloads the file named by the download_url extra into plugin/download/ on external storage
 * with OkHttpUtils, shows progress in a notification, and opens the package installer when done.
 * onStartCommand ignores null intents and only shows a toast while isDownLoad is set. Otherwise
 * DownloadFile checks the storage permission on M and later and deletes an existing copy that
 * fails checkAppFull. It then either installs the remaining file at once or starts the download.
 * The callback updates the static notification builder, clears isDownLoad on error or completion,
 * and stops the service after launching the installer. installApp uses a FileProvider URI on API
 * 24 and later and a file URI below that.
 */
package com.belsadex.yingcaipthutouse.servicer;

import android.Manifest;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.support.v4.content.FileProvider;
import android.support.v7.app.NotificationCompat;
import android.util.Log;
import android.widget.Toast;

import com.belsadex.yingcaipthutouse.activity.MainActivity;
import com.belsadex.yingcaipthutouse.permission.PermissionsActivity;
import com.belsadex.yingcaipthutouse.permission.PermissionsChecker;
import com.belsadex.yingcaipthutouse.utils.GetFileSizeUtil;
import com.belsadex.yingcaipthutouse.utils.LogUtil;
import com.belsadex.yingcaipthutouse.utils.ToastUtil;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;

public class MyDownLoadService extends Service {

    protected static final String TAG = "MyDownLoadService -- "; // log的tag,用于定位异常位置

    protected static final int notifiID = 0; // 通知栏id

    protected static final String fileRootPath = Environment.getExternalStorageDirectory()+File.separator; // 默认的SD卡根目录
    protected static final String fileDownloadPath = "plugin/download/"; // 默认的下载路径

    // 通知栏系列：
    protected static NotificationCompat.Builder mBuilder; // 通知栏Builder对象
    protected static NotificationManager mNotifyManager; // 通知到通知栏对象

    protected File downloaddir, downloadfile, downloadfiletemp;

    /**
     * fileName is the last path segment of the URL. It names both the saved file and the file
     * later checked and installed.
     */
    protected String fileName = "", fileNametemp = "";
    protected String urlStr = ""; // 请求的路径
    protected int fileSzie; // 文件总长度
    protected int fileCache; // 已缓存的文件长度

    private boolean isDownLoading;

    /**
     * Set just before the request starts and cleared on error or completion. While it is set,
     * further starts only show a toast.
     */
    private boolean isDownLoad;

    private int Tag = 1;
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A restarted service can be handed a null intent; no download is started in that case.
        if (intent == null){
            return super.onStartCommand(intent, flags, startId);
        }

        if (isDownLoad) {
            ToastUtil.showToast("正在下载");
            return super.onStartCommand(intent, flags, startId);
        }
        Log.e(TAG, "onStartCommand");
        urlStr = intent.getStringExtra("download_url");
        // Read before DownloadFile because it becomes the notification's content title.
        title = intent.getStringExtra("title");
        Log.e(TAG, "urlStr = " + urlStr);
        DownloadFile(urlStr);

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        Log.e(TAG, "onDestroy");
        super.onDestroy();
        stopSelf();
    }



    /**
     * Last percentage seen by inProgress. It lets the notification be re-posted only when the
     * percentage rises.
     */
    int preProgress = 0;

    String title = "";
    protected void DownloadFile(String downloadUrl) {
        LogUtil.LogShitou("DownloadFile -- " + downloadUrl);
        // On M and later, a missing WRITE_EXTERNAL_STORAGE permission opens PermissionsActivity
        // from MainActivity.getMainActivity() and returns. isDownLoad stays false, so a later
        // start tries again.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 检查该权限是否已经获取
            PermissionsChecker mPermissionsChecker = new PermissionsChecker(this);
            if (mPermissionsChecker.lacksPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                // 跳转到授权页面
                PermissionsActivity.startActivityForResult(MainActivity.getMainActivity(), 0, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                return;
            }
        }
        // For a URL ending in /files/app.apk, lastIndexOf gives the index of the last slash and +1
        // leaves app.apk. With no slash the index is -1, so +1 yields 0 and the whole URL is kept.
        fileName = downloadUrl.substring(downloadUrl.lastIndexOf("/")+1); // 取出下载文件名
        fileNametemp = "download.tmp"; // 给缓存文件一个默认名（这玩意没什么用了）
        downloaddir = new File(fileRootPath+fileDownloadPath); // 创建下载路径，括号里的东西是默认的下载路径
        downloadfile = new File(fileRootPath+fileDownloadPath+fileName); // 创建下载文件
        downloadfiletemp = new File(fileRootPath+fileDownloadPath+fileNametemp); // 暂时不用

        if (!downloaddir.exists()) {
            downloaddir.mkdirs(); // 创建默认目录
        }

        // Any exception from the size lookup or the check is only logged. If it comes from the
        // size lookup, checkAppFull is not reached and the existing file is kept.
        try {
            long fileSize = GetFileSizeUtil.getInstance().getFileSizes(downloadfile);
            LogUtil.LogShitou("文件大小 -- " + fileSize);
            // A file PackageManager cannot read as a package is deleted, so the existence test
            // below falls through to a fresh download.
            boolean canUze = checkAppFull();
            if (!canUze){
                downloadfile.delete();
            }
        } catch (Exception e) {
            LogUtil.LogShitou(e.toString());
            e.printStackTrace();
        }

        if (downloadfile.exists()) { // 文件已经下载好，启动程序
            installApp(this, downloadfile.getPath());
        }else {

            // The builder and manager are static, so they are shared by every instance of this
            // service and are replaced on each new download.
            mNotifyManager = (NotificationManager) getSystemService(android.content.Context.NOTIFICATION_SERVICE); //实例化对象
            mBuilder = new NotificationCompat.Builder(this);
            mBuilder.setContentTitle(title) // 标题(字符串)
                    .setContentText("正在下载···") // 内容(字符串)
                    .setProgress(100,0,false) // 设置进度条，最大(值)，已有(值)，是否不确定
                    .setSmallIcon(android.R.drawable.stat_sys_download) // 设置图标
            ;

            ToastUtil.showToast("开始下载");
            // Set before the request so that starts arriving during the download only show a
            // toast.
            isDownLoad = true;
            //开始下载
            OkHttpUtils.get().
                    url(downloadUrl).build().connTimeOut(10*1000)
                    .execute(new FileCallBack(fileRootPath+fileDownloadPath, fileName) {
                        @Override
                        public void inProgress(float progress) {//计算下载的百分比，并打印
                            // progress is a fraction from 0 to 1; for example, 0.427 becomes 42.7
                            // and the int cast drops it to 42.
                            int pro = (int) (progress * 100);
                            LogUtil.LogShitou("progress : " + pro);
                            isDownLoad = true;
                            if (preProgress < pro){ // 只有进度变大时才更新进度条
                                mBuilder.setProgress(100,pro,false)
                                        .setContentText("已下载"+pro+"%");
                                mNotifyManager.notify(notifiID,mBuilder.build());
                            }
                            // Updated on every callback, so a smaller value also becomes the
                            // baseline for the next comparison.
                            preProgress = pro;
                        }
                        @Override
                        public void onError(Request request, Exception e) {
                            LogUtil.LogShitou("下载出错");
                            // Removes any partial file so the next attempt does not find a
                            // half-written file and try to install it.
                            downloadfile.delete(); // 删除下载文件
                            ToastUtil.showToast("下载出错，请重新下载");
                            mBuilder.setContentText("下载出错，请重新下载");
                            mNotifyManager.notify(notifiID,mBuilder.build());
                            isDownLoad = false;
                        }

                        @Override
                        public void onResponse(File response) {
                            isDownLoad = false;
                            Toast.makeText(MyDownLoadService.this, "下载完成", Toast.LENGTH_SHORT).show();
                            mBuilder.setContentText("下载完成")
                                    .setProgress(100,0,false);  // 关闭进度条
                            // Cancelling removes the notification entirely, so the text and
                            // progress set just above are never shown.
                            mNotifyManager.cancel(notifiID); // 关闭通知
                            installApp(MyDownLoadService.this, fileRootPath+fileDownloadPath+fileName); // 安装下载的apk
                            // The installer activity is started before the service stops itself.
                            stopSelf();
                        }
                    });
        }
    }

    /**
     * On API 24 and later the file is shared through a FileProvider whose authority is the package
     * name followed by .provider. That authority must match a provider declared for this app. If
     * building the URI throws, data stays null and the intent is still started.
     */
    public void installApp(Context context, String filePath) {
        File _file = new File(filePath); // 将要安装的文件路径
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri data = null;
        try {
            // 判断版本是否在7.0以上
            if (Build.VERSION.SDK_INT >= 24) {
                data = FileProvider.getUriForFile(context,
                        String.format("%s.provider",getApplication().getPackageName()),
                        _file);
            } else {
                data = Uri.fromFile(_file);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The read grant lets the installer open the content URI from FileProvider.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); // 添加临时读权限
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); // 加上这个标识，不然service启动activity不会出安装程序
        intent.setDataAndType(data,"application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    /**
     * Returns true only when PackageManager can read package info from downloadfile. Any
     * exception, including one from a missing or unreadable archive, leaves result false.
     */
    public boolean checkAppFull(){ // 验证当前文件是否可以用
        boolean result = false;
        try {
            PackageManager pm = this.getPackageManager();
            LogUtil.LogShitou("archiveFilePath -- " + downloadfile.getPath());
            PackageInfo info = pm.getPackageArchiveInfo(downloadfile.getPath(),
                    PackageManager.GET_ACTIVITIES);

            LogUtil.LogShitou("完整性 -- " + info.toString() + " 当这句话打印出来就说明完整了");
            if (info != null) {
                result = true;
            }
        } catch (Exception e) {
        }
        return result;
    }
}
