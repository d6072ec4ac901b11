package com.belsadex.yingcaipthutouse.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belsadex.yingcaipthutouse.R;

/**
 * 用户协议
 */
public class UserDealActivity extends BaseActivity {

    @BindView(R.id.back)
    TextView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.deal_content)
    TextView dealContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_deal);
        ButterKnife.bind(this);
        back.setText("返回");
        title.setText("用户协议");
        dealContent.setText(R.string.user_deal_content);
    }

    @OnClick(R.id.back)
    public void onClick(View view) {
        finish();
    }
}
