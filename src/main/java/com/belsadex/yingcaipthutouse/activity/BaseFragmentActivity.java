/*
 * Base FragmentActivity that asks for the phone-state permission during creation on API 23 and
 * above. It also gives subclasses shortcuts for starting an activity by class, with or without a
 * Bundle, for showing a short toast, and for exiting after two Back presses. exitTime is the only
 * state kept between calls, and onKeyDown uses it to pair the two Back presses.
 */
package com.belsadex.yingcaipthutouse.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.belsadex.yingcaipthutouse.permission.PermissionsActivity;
import com.belsadex.yingcaipthutouse.permission.PermissionsChecker;

public class BaseFragmentActivity extends FragmentActivity {
    /**
     * Time in milliseconds of the last Back press that showed the exit prompt. Starting at 0 means
     * the first press always prompts, because the current time is far more than 2000 past it.
     */
    long exitTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs on every creation, so each subclass instance checks the permission again.
        getReadPhoneState();
    }


    /**
     * 设置状态栏颜色
     */
    private void initTital() {
        // Both the layout flags and setStatusBarColor need API 21, so older devices keep the
        // default status bar.
        if (Build.VERSION.SDK_INT >= 21) {
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }

    /**
     * 不带参数的Activity跳转
     */
    protected void startActivity(Class<? extends Activity> mActivity) {
        Intent it = new Intent(this, mActivity);
        this.startActivity(it);
    }

    /**
     * 带参数的Activity跳转
     */
    protected void startActivity(Class<? extends Activity> mActivity, Bundle bundle) {
        Intent it = new Intent(this, mActivity);
        // The bundle's entries are merged into the intent's extras before launch.
        it.putExtras(bundle);
        this.startActivity(it);
    }


    /**
     * 带参数的弹窗
     */
    protected void showToast(String msg) {
        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }


    /**
     * 连续按两次返回键就退出
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Example: a press at t=10000 with exitTime 0 prompts and stores 10000. A second press
            // at 11500 (1500 ms later) calls finishAffinity, and one at 12500 would prompt again.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                showToast("再按一次退出程序！");
                exitTime = System.currentTimeMillis();
            } else {
                // finishAffinity closes this activity and those below it in the task that share
                // its affinity.
                finishAffinity();
            }
            // Returning true consumes the Back event so the default finish does not run.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 获取手机权限
     */
    public void getReadPhoneState() {
        // Any exception from the check or the launch is caught and dropped, so onCreate always
        // continues.
        try {

            if (android.os.Build.VERSION.SDK_INT >= 23) {//当前系统版本不低于23才进行权限判断
                PermissionsChecker mPermissionsChecker = new PermissionsChecker(this);//判断权限模块的类
                if (mPermissionsChecker.lacksPermissions(Manifest.permission.READ_PHONE_STATE)) {
                    //如果没有对应的权限则申请，请求码为0
                    PermissionsActivity.startActivityForResult(this, 0, Manifest.permission.READ_PHONE_STATE);
                }
            }
        } catch (Exception e) {

        }
    }

}
