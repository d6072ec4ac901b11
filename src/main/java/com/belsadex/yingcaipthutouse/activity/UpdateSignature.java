/*
 * Lets the user edit a profile signature and save it to the server. onCreate binds the views,
 * starts a live character counter and pre-fills the field from the launching intent's mSignature
 * extra. Tapping the confirm button posts the text with the cached sn header and member id. An
 * empty text is stopped with a toast before any request is sent. On a reply with httpCode 200 the
 * screen returns result code 3, sends a user-info-changed broadcast and closes; any other code
 * shows the server's message.
 */
package com.belsadex.yingcaipthutouse.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.belsadex.yingcaipthutouse.R;
import com.belsadex.yingcaipthutouse.bean.SignEntity;
import com.belsadex.yingcaipthutouse.utils.ACache;
import com.belsadex.yingcaipthutouse.utils.AppUtils;
import com.belsadex.yingcaipthutouse.utils.emoji.NOPasteEditText;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class UpdateSignature extends BaseActivity {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.back)
    TextView back;
    @BindView(R.id.text_num)
    TextView text_num;
    @BindView(R.id.signature_Text)
    NOPasteEditText signatureText;

    @BindView(R.id.title_layout)
    LinearLayout titleLayout;
    @BindView(R.id.function)
    TextView function;
    Intent intent;
    /**
     * Opened in onCreate; supplies the member id sent with the update.
     */
    private ACache mCache;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_updatesignature);
        ButterKnife.bind(this);
        mCache = ACache.get(this);
        intent = getIntent();
        // Registered before Setting() fills the field, so the pre-filled signature also fires
        // onTextChanged and text_num shows its length from the start.
        signatureText.addTextChangedListener(textWatcher);
        Setting();
    }

    void Setting() {
        title.setText("个性签名");
        function.setText("确定");
        // getStringExtra returns null when the extra is absent, and setText(null) then leaves the
        // field empty.
        signatureText.setText(intent.getStringExtra("mSignature"));
    }

    @OnClick({R.id.back, R.id.function})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.function:
                // Read once and reused both for the empty check and for the request body.
                String sign_text = signatureText.getText().toString();
                RequestParams params = new RequestParams("https://www.service.example/appmember/member/sign");
                params.addHeader("memberSn", ACache.get(this).getAsString("sn"));
                params.addBodyParameter("id", mCache.getAsString("id"));
                params.addBodyParameter("sign", sign_text);
                // Only the empty string is rejected; a signature of spaces passes and is sent as
                // it is.
                if (sign_text == null || sign_text.equals("")){
                    Toast.makeText(getApplicationContext(), "个性签名不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }else {
                    // The loading dialog is dismissed in onSuccess and onError.
                    showLoading("数据请求中...");
                    org.xutils.x.http().post(params, new Callback.CommonCallback<String>() {
                        @Override
                        public void onSuccess(String result) {
                            Log.e("aaaaa", result);
                            dissmissLoading();
                            // When jsonCheckHttpCode returns false, this callback does nothing
                            // more and the screen stays open.
                            if (AppUtils.jsonCheckHttpCode(result, UpdateSignature.this)) {
                                Gson gson = new Gson();
                                SignEntity signEntity = gson.fromJson(result, SignEntity.class);
                                if (signEntity.getHttpCode() == 200) {

                                    Intent intent = new Intent();
                                    // The intent carries no extras, so the new signature is not
                                    // passed back with result code 3.
                                    setResult(3, intent);
                                    sendBroadcast();
                                    finish();
                                } else {
                                    Toast.makeText(getApplicationContext(), signEntity.getMsg(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable ex, boolean isOnCallback) {
                            Log.e("onError", ex.toString());
                            dissmissLoading();
                            Toast.makeText(getApplicationContext(), "网络异常，个性签名未保存", Toast.LENGTH_SHORT).show();

                        }

                        @Override
                        public void onCancelled(Callback.CancelledException cex) {
                            Log.e("onCancelled", cex.toString());

                        }

                        @Override
                        public void onFinished() {
                            Log.e("onFinished", "onFinished");
                        }
                    });
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sends an implicit broadcast with the user-info-modified action and no extras, so receivers
     * learn only that something changed.
     */
    void sendBroadcast() {
        Intent intent = new Intent();
        intent.setAction("com.dragon.modifyUserInfor");
        sendBroadcast(intent);
    }

    /**
     * Keeps text_num equal to the field's current length after every edit, including programmatic
     * setText.
     */
    TextWatcher textWatcher = new TextWatcher() {
        private CharSequence temp;
        private int editStart;
        private int editEnd;

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
            temp = s;
            // Editable length counts UTF-16 chars, so an emoji can add two to the count.
            text_num.setText(signatureText.getText().length()+"");
        }

        public void afterTextChanged(Editable s) {
        }
    };
}
