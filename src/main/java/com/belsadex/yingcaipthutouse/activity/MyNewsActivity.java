package com.belsadex.yingcaipthutouse.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belsadex.yingcaipthutouse.R;
import com.belsadex.yingcaipthutouse.utils.ACache;

public class MyNewsActivity extends BaseActivity {

    @BindView(R.id.mBack)
    ImageView mBack;
    @BindView(R.id.mOperator)
    TextView mOperator;
    @BindView(R.id.mTitle)
    TextView mTitle;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.wuye_bottomLine)
    View wuye_bottomLine;
    @BindView(R.id.tousu_bottomLine)
    View tousu_bottomLine;
    @BindView(R.id.rl_1)
    RelativeLayout rl1;
    @BindView(R.id.rl_2)
    RelativeLayout rl2;
    @BindView(R.id.rl_3)
    RelativeLayout rl3;
    @BindView(R.id.rl_4)
    RelativeLayout rl4;
    @BindView(R.id.rl_5)
    RelativeLayout rl5;
    @BindView(R.id.iv_point1)
    ImageView ivPoint1;
    @BindView(R.id.iv_point2)
    ImageView ivPoint2;
    @BindView(R.id.iv_point3)
    ImageView ivPoint3;
    @BindView(R.id.iv_point4)
    ImageView ivPoint4;
    @BindView(R.id.iv_point5)
    ImageView ivPoint5;
    private int type = 0;
    Intent intent;
    private int memType;

    @BindView(R.id.activity_my_news)
    LinearLayout activityMyNews;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_news);
        ButterKnife.bind(this);
        intent = getIntent();
        initView();
    }

    private void initView() {
        mTitle.setText("我的消息");
        memType = intent.getIntExtra("memType", 0);
        if (TextUtils.isEmpty(intent.getStringExtra("house_id")) ||
                TextUtils.equals("", (intent.getStringExtra("house_id")))) {
            rl1.setVisibility(View.GONE);
            rl2.setVisibility(View.GONE);
            rl4.setVisibility(View.GONE);
        }
        type = Integer.parseInt((TextUtils.isEmpty(ACache.get(this).getAsString("msgType")) ? "0" :
                ACache.get(this).getAsString("msgType")));
        if (type == 11 || type == 12) {
            ivPoint2.setVisibility(View.VISIBLE);
        } else {
            ivPoint2.setVisibility(View.GONE);
        }
        if (type == 21 || type == 22) {
            ivPoint1.setVisibility(View.VISIBLE);
        } else {
            ivPoint1.setVisibility(View.GONE);
        }
        if (type == 3) {
            ivPoint3.setVisibility(View.VISIBLE);
        } else {
            ivPoint3.setVisibility(View.GONE);
        }
        if (type == 4 || type == 5) {
            ivPoint4.setVisibility(View.VISIBLE);
        } else {
            ivPoint4.setVisibility(View.GONE);
        }
        if (type == 6) {
            ivPoint5.setVisibility(View.VISIBLE);
        } else {
            ivPoint5.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.mBack, R.id.rl_1, R.id.rl_2, R.id.rl_3, R.id.rl_4, R.id.rl_5})
    public void onClick(View view) {
        Intent i;
        switch (view.getId()) {
            case R.id.mBack:
                finish();
                break;
            case R.id.rl_1:
                ACache.get(this).put("msgType", "");
                ivPoint1.setVisibility(View.GONE);
                if (memType == 2 || memType == 23) {
                    //物业报修
                    i = new Intent(this, RepairRecordActivity.class);
                    i.putExtra("houseId", ACache.get(this).getAsString("house_id"));
                    i.putExtra("spId", ACache.get(this).getAsString("sqId"));
                    startActivity(i);
                } else if (memType == 22 || memType == 24) {
                    startActivity(new Intent(this, PropertyRepairNewsActivity.class));//物业处报修消息
                }
                break;
            case R.id.rl_2:
                ACache.get(this).put("msgType", "");
                ivPoint2.setVisibility(View.GONE);
                if (memType == 2 || memType == 23) {
                    //物业投诉建议
                    i = new Intent(this, ComplainsRecordsActivity.class);
                    i.putExtra("houseId", ACache.get(this).getAsString("house_id"));
                    i.putExtra("spId", ACache.get(this).getAsString("sqId"));
                    startActivity(i);
                } else if (memType == 22 || memType == 24) {
                    startActivity(new Intent(this, ComplaintProposalNewsActivity.class));//物业处投诉消息
                }

                break;
            case R.id.rl_3:
                ACache.get(this).put("msgType", "");
                ivPoint3.setVisibility(View.GONE);
                startActivity(new Intent(this, MyAllOrderActivity.class));
                break;
            case R.id.rl_4:
                ACache.get(this).put("msgType", "");
                ivPoint4.setVisibility(View.GONE);
                i = new Intent(this, CommunityNoticeActivity.class);
                i.putExtra("keyType", 7);
                startActivity(i);
                break;

            case R.id.rl_5:
                ACache.get(this).put("msgType", "");
                ivPoint5.setVisibility(View.GONE);
                startActivity(new Intent(this, PropertyPaymentActivity2.class));  //物业缴费列表
                break;
        }
    }
}
