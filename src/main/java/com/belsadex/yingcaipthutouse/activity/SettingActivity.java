package com.belsadex.yingcaipthutouse.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belsadex.yingcaipthutouse.R;
import com.belsadex.yingcaipthutouse.utils.ACache;
import com.belsadex.yingcaipthutouse.utils.SharedPreferencesUtil;

/**
 * 设置: 关于我们, 退出登录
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        back.setText("返回");
        title.setText("设置");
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
