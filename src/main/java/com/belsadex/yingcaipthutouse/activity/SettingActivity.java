package com.belsadex.yingcaipthutouse.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belsadex.yingcaipthutouse.R;
import com.belsadex.yingcaipthutouse.openDoor.LightScreenLockService;
import com.belsadex.yingcaipthutouse.utils.ACache;
import com.belsadex.yingcaipthutouse.utils.SharedPreferencesUtil;

/**
 * 设置: 关于我们, 亮屏自动开门, 退出登录
 */
public class SettingActivity extends BaseActivity {

    @BindView(R.id.back)
    TextView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.rl_about)
    RelativeLayout rlAbout;
    @BindView(R.id.btn_logout)
    Button btnLogout;
    @BindView(R.id.cb_auto_open)
    CheckBox cbAutoOpen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        back.setText("返回");
        title.setText("设置");
        //亮屏自动开门: 开关记在 ischeck, 由亮屏开门服务读取
        cbAutoOpen.setChecked("on".equals(ACache.get(this).getAsString("ischeck")));
        cbAutoOpen.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ACache.get(SettingActivity.this).put("ischeck", isChecked ? "on" : "off");
                Intent service = new Intent(SettingActivity.this, LightScreenLockService.class);
                if (isChecked) {
                    startService(service);
                } else {
                    stopService(service);
                }
            }
        });
    }

    @OnClick({R.id.back, R.id.rl_about, R.id.btn_logout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.rl_about:
                startActivity(AboutOurActivity.class);
                break;
            case R.id.btn_logout:
                //退出登录: 清除登录信息, 通知"我的"页面刷新
                SharedPreferencesUtil.cleanInfo(this);
                ACache.get(this).clear();
                sendBroadcast(new Intent("com.dragon.modifyUserInfor"));
                showToast("已退出登录");
                finish();
                break;
        }
    }
}
