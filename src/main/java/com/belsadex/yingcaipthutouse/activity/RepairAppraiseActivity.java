/*
 * Collects and submits a written evaluation for one repair record. The repair id, spId and the
 * three display strings arrive as intent extras; houseId, description and content only fill the
 * header views. Submitting trims the text, rejects empty input and posts spId, repairId and the
 * text with the member's "sn" from ACache as the memberSn header. An accepted response hands the
 * repair id back with result code 11 and closes the screen. A failure shows AppUtils' message when
 * it provides one.
 */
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
import com.belsadex.yingcaipthutouse.utils.AppUtils;
import com.belsadex.yingcaipthutouse.utils.CommonUtil;
import com.belsadex.yingcaipthutouse.utils.LogUtil;
import com.belsadex.yingcaipthutouse.utils.ToastUtil;
import com.belsadex.yingcaipthutouse.utils.emoji.NOPasteEditText;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

public class RepairAppraiseActivity extends BaseActivity {

    @BindView(R.id.mBack)
    ImageView mBack;
    @BindView(R.id.mTitle)
    TextView mTitle;
    @BindView(R.id.mOperator)
    TextView mOperator;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_description)
    TextView tvDescription;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.et_appraise)
    NOPasteEditText etAppraise;
    @BindView(R.id.activity_repair_appraise)
    LinearLayout activityRepairAppraise;

    /**
     * Non-empty defaults, but onCreate overwrites each with getStringExtra, which yields null for
     * any extra the caller omits.
     */
    private String id = "";
    private String spId = "";
    private String houseId = "";
    private String description = "";
    private String content = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repair_appraise);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        id = intent.getStringExtra("id");
        spId = intent.getStringExtra("spId");
        houseId = intent.getStringExtra("houseId");
        description = intent.getStringExtra("description");
        content = intent.getStringExtra("content");
        LogUtil.LogShitou("报修id -- " + id);
        initView();
    }

    private void initView() {
        mTitle.setText("评价");
        mOperator.setText("提交");
        mOperator.setTextColor(CommonUtil.getColor(R.color.j_f73737));
        tvTitle.setText(houseId);
        tvDescription.setText(description);
        tvContent.setText(content);
    }

    @OnClick({R.id.mBack, R.id.mOperator})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mBack:
                finish();
                break;
            case R.id.mOperator:
                String trim = etAppraise.getText().toString().trim();
                // Trimming first makes whitespace-only input count as empty, so "   " triggers the
                // prompt instead of a request.
                if (TextUtils.isEmpty(trim) | TextUtils.equals("", trim)) {
                    ToastUtil.showToast("请输入评价");
                    return;
                }
                submit(trim);
                break;
        }
    }

    private void submit(String trim) {
        OkHttpUtils.post()
                .url("https://www.app-server.example/appEstatelc/add/addRepairComment")
                .addHeader("memberSn", ACache.get(this).getAsString("sn") == null ? "" : ACache.get(this).getAsString("sn"))
                .addParams("spId", spId)
                .addParams("repairId", id)
                .addParams("evaluaContent", trim)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        LogUtil.LogShitou(e.toString());
                        // AppUtils.Err turns the exception into a user message; a null result
                        // means nothing is shown.
                        String err = AppUtils.Err(e);
                        if (err != null) {
                            ToastUtil.showToast(err);
                        }
                    }

                    @Override
                    public void onResponse(String response) {
                        LogUtil.LogShitou(response);
                        // An empty body, or one that AppUtils.jsonCheckHttpCode does not accept,
                        // leaves the screen open without feedback here.
                        if (response.length() > 0 && AppUtils.jsonCheckHttpCode(response, RepairAppraiseActivity.this)) {
                            ToastUtil.showToast("提交成功");
                            Intent intent = new Intent();
                            intent.putExtra("id", id);
                            // The calling screen receives result code 11 with the same repair id
                            // it passed in.
                            setResult(11, intent);
                            finish();
                        }
                    }
                });
    }

}
