/*
 * Lets the user edit their nickname, starting from the "mName" intent extra and showing a live
 * character count. Tapping the title's function button posts the trimmed-nothing text with the
 * cached member id and sn through xUtils, and refuses an empty name. On a 200 reply it returns
 * result code 1 with the new name as "Nick", sends the "com.dragon.modifyUserInfor" broadcast and
 * finishes.
 */
package com.belsadex.yingcaipthutouse.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.belsadex.yingcaipthutouse.R;
import com.belsadex.yingcaipthutouse.bean.BaseEntity;
import com.belsadex.yingcaipthutouse.utils.ACache;
import com.belsadex.yingcaipthutouse.utils.AppUtils;
import com.belsadex.yingcaipthutouse.utils.emoji.NOPasteEditText;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/*修改名称界面*/
public class UpdateNameActivity extends BaseActivity {

    @BindView(R.id.back)
    TextView back;
    @BindView(R.id.function)
    TextView function;
    @BindView(R.id.title)
    TextView title;
    /**
     * Captured in onCreate before Setting runs, since Setting reads the starting nickname from it.
     */
    Intent intent;
    @BindView(R.id.name_Text)
    NOPasteEditText name_Text;

    @BindView(R.id.text_num)
    TextView text_num;
    private ACache mCache;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_updatename);
        ButterKnife.bind(this);
        mCache = ACache.get(this);
        intent = getIntent();
        // Added before Setting fills in the field, so the prefilled name also updates the counter.
        name_Text.addTextChangedListener(textWatcher);
        Setting();


    }

    void Setting() {

        title.setText("昵称");

        function.setText("完成");

        name_Text.setText(intent.getStringExtra("mName"));


    }

    TextWatcher textWatcher = new TextWatcher() {
        private CharSequence temp;
        private int editStart;
        private int editEnd;

        public void afterTextChanged(Editable s) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            temp = s;  //将输入的内容复制给temp
            // Shows the whole field's current length, read from the view.
            text_num.setText("" + name_Text.getText().length());
        }

    };

    @OnClick({R.id.back, R.id.function})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.back:
                finish();
                break;
            case R.id.function:
                // The request parameters are built first, but the request is sent only when the
                // name is non-empty.
                final String name_text = name_Text.getText().toString();
                RequestParams params = new RequestParams("https://www.app-host.example/appmember/member/nickName");
                params.addHeader("memberSn", ACache.get(UpdateNameActivity.this).getAsString("sn"));
                params.addBodyParameter("id", mCache.getAsString("id"));
                params.addBodyParameter("spId", "201706050922514346");
                params.addBodyParameter("nickName", name_text);
                if (name_text == null || name_text.equals("")) {
                    Toast.makeText(getApplicationContext(), "昵称不能为空", Toast.LENGTH_SHORT).show();

                } else {
                    showLoading("数据请求中...");
                    x.http().post(params, new Callback.CommonCallback<String>() {

                        @Override
                        public void onSuccess(String result) {
                            dissmissLoading();
                            Log.e("onSuccess", "" + result);
                            Log.e("id", "" + mCache.getAsString("id"));
                            // The body is parsed into BaseEntity only when
                            // AppUtils.jsonCheckHttpCode accepts the raw result.
                            if (AppUtils.jsonCheckHttpCode(result, UpdateNameActivity.this)) {
                                Gson gson = new Gson();
                                BaseEntity baseEntity = gson.fromJson(result, BaseEntity.class);
                                if (baseEntity.getHttpCode() == 200) {
                                    Intent mIntent = new Intent();
                                    mIntent.putExtra("Nick", name_text);
                                    // Result code 1 with the "Nick" extra gives the calling screen
                                    // the new name without another request.
                                    setResult(1, mIntent);
                                    sendBroadcast();
                                    Toast.makeText(getApplicationContext(), "修改成功", Toast.LENGTH_SHORT).show();
                                    finish();
                                } else {
                                    Toast.makeText(getApplicationContext(), baseEntity.getMsg(), Toast.LENGTH_SHORT).show();

                                }
                            }
                        }

                        @Override
                        public void onError(Throwable ex, boolean isOnCallback) {
                            Log.e("onError", ex.toString());
                            // Closes the loading dialog opened before the post and tells the user
                            // the nickname was not saved.
                            dissmissLoading();
                            Toast.makeText(getApplicationContext(), "网络异常，昵称未保存", Toast.LENGTH_SHORT).show();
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
        }
    }

    /**
     * A no-argument helper; the inner call takes an Intent, so it goes to the framework's
     * sendBroadcast and reaches any receiver registered for this action.
     */
    void sendBroadcast() {
        Intent intent = new Intent();
        intent.setAction("com.dragon.modifyUserInfor");
        sendBroadcast(intent);
    }
}
