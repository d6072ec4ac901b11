package com.belsadex.yingcaipthutouse.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belsadex.yingcaipthutouse.R;

/**
 * 钥匙授权: the keys a set-up lock can be given, keypad codes (HandDoorActivity) and cards
 * (CardDoorActivity). Each is opened with this screen's door extras and lock.
 */
public class KeyPowerActivity extends BaseActivity {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.function)
    TextView function;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_keypower);
        ButterKnife.bind(this);
        title.setText("钥匙授权");
        function.setVisibility(View.INVISIBLE);
    }

    @OnClick({R.id.back, R.id.hand_door, R.id.card_door})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.hand_door:
                startActivity(new Intent(this, HandDoorActivity.class).putExtras(getIntent()));
                break;
            case R.id.card_door:
                startActivity(new Intent(this, CardDoorActivity.class).putExtras(getIntent()));
                break;
        }
    }
}
