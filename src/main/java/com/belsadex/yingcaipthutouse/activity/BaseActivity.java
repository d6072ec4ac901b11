package com.belsadex.yingcaipthutouse.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.belsadex.yingcaipthutouse.utils.LoadingUtils;

/**
 * Base of the app's AppCompat screens: page jumps, toasts and the loading dialog of LoadingUtils.
 */
public abstract class BaseActivity extends AppCompatActivity {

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
     * 显示默认文字的加载框
     */
    protected void showLoading() {
        LoadingUtils.showLoading(this, "加载中...");
    }

    /**
     * 显示指定文字的加载框
     */
    protected void showLoading(String msg) {
        LoadingUtils.showLoading(this, msg);
    }

    /**
     * 关闭加载框
     */
    protected void dissmissLoading() {
        LoadingUtils.dissmissLoading();
    }
}
