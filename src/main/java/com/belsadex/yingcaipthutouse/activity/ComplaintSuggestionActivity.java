package com.belsadex.yingcaipthutouse.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belsadex.yingcaipthutouse.R;
import com.belsadex.yingcaipthutouse.bean.BaseEntity;
import com.belsadex.yingcaipthutouse.utils.ACache;
import com.belsadex.yingcaipthutouse.utils.AppUtils;
import com.belsadex.yingcaipthutouse.utils.LogUtil;
import com.belsadex.yingcaipthutouse.utils.ToastUtil;
import com.belsadex.yingcaipthutouse.utils.emoji.NOPasteEditText;
import com.google.gson.Gson;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

/**
 * 物业投诉与建议: 住户为当前房屋(ACache house_id / sqId)提交投诉或建议, 右上角进入投诉建议记录
 */
public class ComplaintSuggestionActivity extends BaseActivity {

    @BindView(R.id.mTitle)
    TextView mTitle;
    @BindView(R.id.mOperator)
    TextView mOperator;
    @BindView(R.id.rg_type)
    RadioGroup rgType;
    @BindView(R.id.et_content)
    NOPasteEditText etContent;

    private String houseId;
    private String spId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complaint_suggestion);
        ButterKnife.bind(this);
        houseId = ACache.get(this).getAsString("house_id");
        spId = ACache.get(this).getAsString("sqId");
        mTitle.setText("投诉建议");
        mOperator.setText("记录");
    }

    @OnClick({R.id.mBack, R.id.mOperator, R.id.bt_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mBack:
                finish();
                break;
            case R.id.mOperator:
                openRecords();
                break;
            case R.id.bt_submit:
                String content = etContent.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    ToastUtil.showToast("请输入投诉建议内容");
                    return;
                }
                if (TextUtils.isEmpty(houseId)) {
                    ToastUtil.showToast("您还没有认证房屋");
                    return;
                }
                submit(((RadioButton) findViewById(rgType.getCheckedRadioButtonId())).getText().toString(), content);
                break;
        }
    }

    private void openRecords() {
        Intent intent = new Intent(this, ComplainsRecordsActivity.class);
        intent.putExtra("houseId", houseId);
        intent.putExtra("spId", spId);
        startActivity(intent);
    }

    private void submit(final String type, final String content) {
        OkHttpUtils.post()
                .url("https://api.example/appEstatelc/add/opinionSuggestion")
                .addHeader("memberSn", ACache.get(this).getAsString("sn") == null ? "" : ACache.get(this).getAsString("sn"))
                .addParams("memberId", ACache.get(this).getAsString("id"))
                .addParams("spId", spId == null ? "" : spId)
                .addParams("houseId", houseId)
                .addParams("equipmentName", type)
                .addParams("content", content)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        String err = AppUtils.Err(e);
                        if (err != null) {
                            ToastUtil.showToast(err);
                        }
                    }

                    @Override
                    public void onResponse(String response) {
                        LogUtil.LogShitou("投诉建议提交 -- " + response);
                        if (response.length() == 0) {
                            ToastUtil.showToast("提交结果未知, 请在记录中查看");
                        } else if (AppUtils.jsonCheckHttpCode(response, ComplaintSuggestionActivity.this)) {
                            BaseEntity entity = new Gson().fromJson(response, BaseEntity.class);
                            ToastUtil.showToast(entity.getMsg());
                            if (entity.getHttpCode() == 200) {
                                openRecords();
                                finish();
                            }
                        }
                    }
                });
    }
}
