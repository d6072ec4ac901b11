/*
 * Binds a withdrawal payee account and real name to the member's wallet account. On creation it
 * binds views, sets the title and asks the server for the member's wallet account id, which it
 * keeps in memberAccountId. The submit button checks that both fields are filled and posts them
 * together with that id. On httpCode 200 it broadcasts a user-info-changed action and closes. Both
 * requests send the cached member serial number as the memberSn header, or an empty string when
 * none is cached.
 */
package com.belsadex.yingcaipthutouse.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.belsadex.yingcaipthutouse.R;
import com.belsadex.yingcaipthutouse.bean.TxEntity;
import com.belsadex.yingcaipthutouse.bean.UserWallet;
import com.belsadex.yingcaipthutouse.utils.ACache;
import com.belsadex.yingcaipthutouse.utils.LogUtil;
import com.belsadex.yingcaipthutouse.utils.ToastUtil;
import com.belsadex.yingcaipthutouse.utils.emoji.NOPasteEditText;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

public class BindCardActivity extends BaseActivity {

    @BindView(R.id.back)
    TextView back;
    @BindView(R.id.function)
    TextView function;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.title_layout)
    LinearLayout titleLayout;
    @BindView(R.id.top_line)
    View topLine;
    @BindView(R.id.mNumber)
    EditText mNumber;
    @BindView(R.id.mName)
    NOPasteEditText mName;
    @BindView(R.id.mComplete)
    Button mComplete;

    /**
     * Filled asynchronously by getMemberId. It stays null if the lookup fails or returns no
     * account, and submit then sends an empty string.
     */
    String memberAccountId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bindcard);
        ButterKnife.bind(this);
        initUI();
        // The lookup is asynchronous, so a submit tapped before its reply arrives posts an empty
        // memberAccountId.
        getMemberId();
    }

    private void getMemberId() {
        // Asks for page 1 with an empty pageSize and the cached member id.
        OkHttpUtils.post()
                .url("https://api.community.example//appWalletAccountApi//read/queryMemberAcountByMemberId")
                .addHeader("memberSn", ACache.get(this).getAsString("sn") == null? "": ACache.get(this).getAsString("sn"))
                .addParams("pageNum", "1")
                .addParams("pageSize", "")
                .addParams("memberId", ACache.get(this).getAsString("id"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        // Only shows the exception text; memberAccountId keeps whatever value it
                        // had.
                        if (e != null){
                            ToastUtil.showToast(e.toString());
                        }
                    }

                    @Override
                    public void onResponse(String response) {
                        LogUtil.LogShitou("获取用户钱包ID"+response);
                        // An empty body is ignored. Each nested null check guards one level of the
                        // parsed UserWallet, so a missing data, memberAcount or id leaves the
                        // field unchanged.
                        if (response.length() > 0){
                            UserWallet mUserWallet = new Gson().fromJson(response,UserWallet.class);
                            if (mUserWallet.getData() != null){
                                if (mUserWallet.getData().getMemberAcount() != null){
                                    if (mUserWallet.getData().getMemberAcount().getId() != null){
                                        memberAccountId = mUserWallet.getData().getMemberAcount().getId();
                                    }
                                }
                            }
                        }
                    }
                });
    }

    private void initUI() {
        title.setText("绑定支付宝");
        function.setVisibility(View.INVISIBLE);
    }

    @OnClick({R.id.back, R.id.mComplete})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.mComplete:
                // Both inputs must be non-empty before any request is sent; the first empty one
                // shows its prompt and stops the handler.
                if (TextUtils.isEmpty(mNumber.getText())){
                    ToastUtil.showToast("请输入支付宝账号!");
                    return;
                }
                if (TextUtils.isEmpty(mName.getText())){
                    ToastUtil.showToast("请输入真实姓名!");
                    return;
                }
                OkHttpUtils.post()
                        .url("https://api.community.example//appWalletAccountApi/update/updateAliWithdrawalConfig")
                        .addHeader("memberSn", ACache.get(this).getAsString("sn") == null? "": ACache.get(this).getAsString("sn"))
                        .addParams("memberAccountId", TextUtils.isEmpty(memberAccountId)? "": memberAccountId)
                        .addParams("payeeAccount", mNumber.getText().toString())
                        .addParams("payeeRealName", mName.getText().toString())
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Request request, Exception e) {
                                if (e != null) {
                                    ToastUtil.showToast(e.toString());
                                }
                            }

                            @Override
                            public void onResponse(String response) {
                                LogUtil.LogShitou("申请提现的数据"+response);
                                if (response.length() > 0){
                                    TxEntity mTxEntity = new Gson().fromJson(response,TxEntity.class);
                                    // The server message is shown whatever the code. Only 200 also
                                    // broadcasts and finishes, so on failure the user can correct
                                    // the input and retry.
                                    if (mTxEntity.getHttpCode() == 200){
                                        ToastUtil.showToast(mTxEntity.getMsg());
                                        // Calls the no-argument helper below, not the Activity
                                        // method that takes an Intent.
                                        sendBroadcast();
                                        finish();
                                    }else {
                                        ToastUtil.showToast(mTxEntity.getMsg());
                                    }
                                }
                            }
                        });
                break;
        }
    }

    /**
     * Sends an implicit broadcast with the action com.dragon.modifyUserInfor and no extras, so
     * receivers registered for that action can reload user data.
     */
    void sendBroadcast() {
        Intent intent = new Intent();
        intent.setAction("com.dragon.modifyUserInfor");
        sendBroadcast(intent);
    }

}
