/*
 * Shows an about screen: it sets the title, hides the function view and displays the installed
 * version name read from the package manager. Clicks on its rows go back, open a web page, show an
 * up-to-date toast or open the user agreement screen. The support-phone row first checks the call
 * permission on Android 6.0 and later. If the permission is missing it opens a permission screen;
 * otherwise it asks for confirmation in an AlertView, whose confirm button places the call through
 * callUp.
 */
package com.belsadex.yingcaipthutouse.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belsadex.yingcaipthutouse.R;
import com.belsadex.yingcaipthutouse.permission.PermissionsActivity;
import com.belsadex.yingcaipthutouse.permission.PermissionsChecker;
import com.belsadex.yingcaipthutouse.utils.ToastUtil;
import com.belsadex.yingcaipthutouse.utils.UiUtil;
import com.belsadex.yingcaipthutouse.view.alertview.AlertView;
import com.belsadex.yingcaipthutouse.view.alertview.OnItemClickListener;

public class AboutOurActivity extends BaseActivity implements OnItemClickListener {
    /**
     * Request code for the permission screen; onActivityResult matches on it to know the result
     * came from there.
     */
    private static final int REQUEST_CODE = 0;
    /**
     * Permissions needed before the support number can be dialed; passed both to the checker and
     * to the permission screen.
     */
    static final String[] PERMISSIONS = new String[]{
            android.Manifest.permission.CALL_PHONE
    };
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.back)
    TextView back;
    @BindView(R.id.title_layout)
    LinearLayout titleLayout;
    @BindView(R.id.function)
    TextView function;
    @BindView(R.id.versions)
    TextView versions;
    @BindView(R.id.versions_name)
    TextView versions_name;
    @BindView(R.id.version)
    RelativeLayout version;
    @BindView(R.id.user_deal)
    RelativeLayout userDeal;
    @BindView(R.id.user_phone)
    LinearLayout user_phone;
    /**
     * Number dialed by callUp and shown in the confirmation dialog.
     */
    String servicePhone = "028-00000000";
    private PermissionsChecker mPermissionsChecker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_our);
        mPermissionsChecker = new PermissionsChecker(this);
        ButterKnife.bind(this);
        Setting();
        Obtain_version();
    }

    void Setting() {
        title.setText("关于我们");
        function.setVisibility(View.INVISIBLE);
    }

    /**
     * Reads versionName for this app's own package (flags 0) and puts it after the label and "V",
     * so versionName "1.2" ends in "V1.2".
     */
    private void Obtain_version() {
        PackageManager pm = getPackageManager();
        PackageInfo pi = null;
        try {
            pi = pm.getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String versionName = pi.versionName;
        versions_name.setText("人人乐购 V" + versionName);
    }

    @OnClick({R.id.back, R.id.versions, R.id.version, R.id.user_deal, R.id.user_phone})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.versions:
                UiUtil.startWebIntent(this, "http://www.company.example/");
                break;
            case R.id.version:
                ToastUtil.showToast("已经是最新版本了!");
                break;
            case R.id.user_deal:
                startActivity(new Intent(this, UserDealActivity.class));
                break;
            case R.id.user_phone:
                // Runtime permissions exist only from Android 6.0, so older versions skip the
                // check and go straight to the dialog.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    //检测权限
                    if (mPermissionsChecker.lacksPermissions(PERMISSIONS)) {
                        startPermissionsActivity();
                        return;
                    }
                }
                // Buttons are cancel at index 0 and confirm at index 1; this activity is the item
                // listener, so onItemClick receives that index.
                new AlertView("即将进行通话", "拨打客服：" + servicePhone, null, new String[]{"取消", "确认"}, null, AboutOurActivity.this, AlertView.Style.Alert, AboutOurActivity.this).show();
                break;
        }
    }

    @Override
    public void onItemClick(Object o, int position) {
        // Only position 1, the confirm button, dials; cancel matches no case and does nothing.
        switch (position) {
            case 1:
                callUp();
                break;
        }
    }

    private void startPermissionsActivity() {
        PermissionsActivity.startActivityForResult(this, REQUEST_CODE, PERMISSIONS);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 权限被拒绝时关闭页面
        if (requestCode == REQUEST_CODE) {
            if (resultCode == 1) {
                finish();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);

    }

    void callUp() {
        // Checks again right before dialing, because ACTION_CALL needs CALL_PHONE granted; if it
        // is not granted, nothing happens and no call starts.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M ||
                this.checkSelfPermission(android.Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            startActivity(new Intent(Intent.ACTION_CALL,
                    Uri.parse("tel:" + servicePhone)));
        }
    }


}
