/*
 * Lets the user write a reply of up to 400 characters to one complaint and post it to the estate
 * opinion endpoint. onCreate reads the complaint id from the intent and sets up the input, and the
 * title-bar operator button calls initData to validate and send the reply. The id field is set in
 * onCreate and read in initData. When the server answers with httpCode 200, a refresh broadcast is
 * sent and the screen closes.
 */
package com.belsadex.yingcaipthutouse.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.belsadex.yingcaipthutouse.R;
import com.belsadex.yingcaipthutouse.bean.ComplaintDisposeBean;
import com.belsadex.yingcaipthutouse.utils.ACache;
import com.belsadex.yingcaipthutouse.utils.AppUtils;
import com.belsadex.yingcaipthutouse.utils.LogUtil;
import com.belsadex.yingcaipthutouse.utils.ToastUtil;
import com.belsadex.yingcaipthutouse.utils.emoji.NOPasteEditText;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class ComplaintDisposeActivity extends BaseActivity {
    @BindView(R.id.mBack)
    ImageView mBack;
    @BindView(R.id.mTitle)
    TextView mTitle;
    @BindView(R.id.mOperator)
    TextView mOperator;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.edt_input)
    NOPasteEditText edtInput;
    @BindView(R.id.tv_size)
    TextView tvSize;
    private String id;
    private ComplaintDisposeBean dataBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complaint_dispose);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        // The starting intent must carry extras holding an "id" string, which initData later sends
        // as opinionId.
        id = intent.getExtras().getString("id");
        LogUtil.LogShitou("id----"+id);

        initView();
    }
    private void initView() {
        mTitle.setText("投诉处理");
        mOperator.setText("提交");
        // LengthFilter caps the text at 400 characters, whether typed or pasted.
        edtInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(400)});
        edtInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // With the 400-character filter in place the length stays below 401, so the
                // counter shows the current count on every edit; for example, typing 12 characters
                // shows "12".
                if (edtInput.getText().length() != 401) {
                    tvSize.setText(edtInput.getText().length() + "");
                }
            }
        });
    }
    private void initData() {
        RequestParams params = new RequestParams("https://service.example/appEstatelc/add/estateOpinionEvalua");
        // The member header and the spId body value come from values stored in ACache under "sn"
        // and "sqId".
        params.addHeader("memberSn", ACache.get(this).getAsString("sn"));
        params.addBodyParameter("spId", ACache.get(this).getAsString("sqId"));
        params.addBodyParameter("appSpId", "YOUR_APP_SP_ID");
        LogUtil.LogShitou("id________"+id);
        params.addBodyParameter("opinionId", id);
        // The check runs after the params are built but before showLoading, so empty input only
        // shows a toast: no request is sent and no loading dialog opens.
        if (TextUtils.isEmpty(edtInput.getText().toString())) {
            ToastUtil.showToast("请输入处理回复内容");
            return;
        }
        params.addBodyParameter("replyDetails", edtInput.getText().toString());
        // The dialog is dismissed in onSuccess or onError and again in onFinished.
        showLoading();
        x.http().post(params, new Callback.CacheCallback<String>() {
            @Override
            public void onSuccess(String result) {
                dissmissLoading();
                // An empty response is reported to the user, who can submit again
                if (result.equals("")) {
                    ToastUtil.showToast("提交失败，请重试");
                } else {

                    LogUtil.LogShitou(result);
                    // The response is parsed only when jsonCheckHttpCode accepts it; otherwise
                    // this callback shows nothing further.
                    if (AppUtils.jsonCheckHttpCode(result, ComplaintDisposeActivity.this)) {
                        dataBean = new Gson().fromJson(result, ComplaintDisposeBean.class);
                        if (dataBean.getHttpCode() == 200) {
                            Intent intent = new Intent();
                            // Receivers registered for this action can reload their complaint
                            // lists; the broadcast is sent before finish().
                            intent.setAction("com.liao.refresh");
                            sendBroadcast(intent);
                            ToastUtil.showToast("提交完成");
                            ComplaintDisposeActivity.this.finish();
                        } else {
                            // For any httpCode other than 200, the server message is shown and the
                            // screen stays open, so the reply can be edited and sent again.
                            ToastUtil.showToast(dataBean.getMsg());

                        }
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                dissmissLoading();
                ToastUtil.showToast("提交失败，请重试");
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                dissmissLoading();
            }

            @Override
            public boolean onCache(String result) {
                // Returning false declines any cached response, so the result comes from the
                // network request.
                return false;
            }
        });
    }

    @OnClick({R.id.mBack, R.id.mOperator})
    public void onClick(View view) {
        // The back button closes the screen, and the operator button ("提交") submits through
        // initData.
        switch (view.getId()) {
            case R.id.mBack:
                finish();
                break;
            case R.id.mOperator:
                initData();
                break;
            default:
                break;
        }
    }
}
