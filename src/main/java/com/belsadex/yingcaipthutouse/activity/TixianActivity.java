/*
 * Lets the member withdraw an amount to the Alipay account tied to their wallet. On create and on
 * every resume it looks up the wallet account id, then reads the withdrawal config to show the
 * payee account, so on first launch both lookups run. The amount field accepts at most two decimal
 * places. Submitting posts the account id, member id, amount, withdrawal way "2" and a fixed
 * agency id, and a success opens the record screen. The edit link opens BindCardActivity, and the
 * payee account is reloaded by the onResume that follows.
 */
package com.belsadex.yingcaipthutouse.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.belsadex.yingcaipthutouse.R;
import com.belsadex.yingcaipthutouse.bean.Cards;
import com.belsadex.yingcaipthutouse.bean.UserWallet;
import com.belsadex.yingcaipthutouse.utils.ACache;
import com.belsadex.yingcaipthutouse.utils.LogUtil;
import com.belsadex.yingcaipthutouse.utils.ToastUtil;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的提现界面
 */
public class TixianActivity extends BaseActivity {


    /**
     * Filled in by ButterKnife.bind in onCreate.
     */
    @BindView(R.id.back)
    TextView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.function)
    TextView function;
    @BindView(R.id.title_layout)
    LinearLayout titleLayout;

    @BindView(R.id.mMoney)
    EditText mMoney;
    @BindView(R.id.top_line)
    View topLine;
    @BindView(R.id.zf_Way)
    LinearLayout zf_Way;
    //修改支付宝
    @BindView(R.id.mUpdate)
    TextView mUpdate;
    @BindView(R.id.next)
    ImageView next;
    @BindView(R.id.mTixian)
    Button mTixian;
    @BindView(R.id.mPayeeAccount)
    TextView mPayeeAccount;
    /**
     * Null until a lookup succeeds; a withdrawal submitted before that sends an empty account id.
     */
    String memberAccountId;
    /**
     * Limits getCard to one retry after an empty response; it is cleared before each call that a
     * lookup triggers.
     */
    private boolean cardRetried;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tixian);
        ButterKnife.bind(this);
        initUi();
        getMemberId();
    }
    private void initUi() {
        title.setText("提现");
        function.setVisibility(View.INVISIBLE);


        // Returning null keeps the typed text and returning "" drops it. A lone "." in an empty
        // field becomes "0.". When the text already holds a dot, the slice from the dot on has
        // length 3 once two decimals exist. For example, with "12.34" the dot is at index 2 and
        // the slice ".34" has length 3, so typing at any dstart past 2 is refused. Digits typed
        // before the dot are still accepted. Deletions still work, because their source is already
        // empty.
        mMoney.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if(source.equals(".") && dest.toString().length() == 0){
                    return "0.";
                }
                if(dest.toString().contains(".")){
                    int index = dest.toString().indexOf(".");
                    //判断小数点后两位
                        int length = dest.toString().substring(index).length();
                        if(length == 3 && dstart > index){
                            return "";
                        }
                }
                return null;
            }
        }});


    }

    /**
     * Same account lookup as the record screen, but each success resets the retry flag and reads
     * the withdrawal config for the new id.
     */
    private void getMemberId() {

        OkHttpUtils.post().url("https://www.app-host.example/appWalletAccountApi//read/queryMemberAcountByMemberId")
                .addHeader("memberSn",ACache.get(this).getAsString("sn")==null?"":ACache.get(this).getAsString("sn"))
                .addParams("pageNum","1")
                .addParams("pageSize","")
                .addParams("memberId", ACache.get(this).getAsString("id"))
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Request request, Exception e) {

                        // Shows the exception text only when there is one.
                        if(e!=null){
                            ToastUtil.showToast(e.toString());
                        }
                    }

                    @Override
                    public void onResponse(String response) {
                        if (response.length()>0) {
                            LogUtil.LogShitou("获取用户钱包ID"+response);
                            UserWallet mUserWallet = new Gson().fromJson(response, UserWallet.class);
                            if (mUserWallet.getHttpCode() == 200) {
                                if (mUserWallet.getData() != null) {
                                    if (mUserWallet.getData().getMemberAcount() != null) {
                                        if (mUserWallet.getData().getMemberAcount().getId() != null) {
                                            memberAccountId = mUserWallet.getData().getMemberAcount().getId();
                                            cardRetried = false;
                                           getCard(memberAccountId);
                                        } else {
                                            ToastUtil.showToast(mUserWallet.getMsg());
                                        }
                                    }
                                }
                            }
                        }


                    }
                });


    }

    /**
     * Runs the lookup again whenever the screen comes back, for example after returning from
     * BindCardActivity, so a changed payee account is shown.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getMemberId();
    }

    /**
     * Reads the withdrawal config and fills in the payee account only when the code is 200 and the
     * Alipay config and its account are both present. A non-200 reply shows the server message,
     * but only when data is non-null. An empty body triggers the one allowed retry.
     */
    private void getCard(final String memberAccountId) {

        OkHttpUtils.post().url("https://www.app-host.example/appWalletAccountApi/read/readWithdrawalConfig")
                .addHeader("memberSn",ACache.get(this).getAsString("sn")==null?"":ACache.get(this).getAsString("sn"))
                .addParams("memberAccountId", TextUtils.isEmpty(memberAccountId)?"":memberAccountId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {

                    }

                    @Override
                    public void onResponse(String response) {
                        LogUtil.LogShitou("获取的卡片信息"+response);
                        if(response.length()>0)
                        {
                            Cards mCards = new Gson().fromJson(response, Cards.class);
                            // The data object must be non-null before the code is checked, so a
                            // non-200 reply with no data shows nothing.
                            if(mCards.getData()!=null)
                            {
                                Cards.DataBean data=mCards.getData();

                                if(mCards.getHttpCode() ==200)

                                {   if(data!=null)
                                {

                                    if(data.getAliWithdrawalConfig()!=null)
                                    {
                                        if(data.getAliWithdrawalConfig().getPayeeAccount()!=null)
                                        {
                                            mPayeeAccount.setText(mCards.getData().getAliWithdrawalConfig().getPayeeAccount());

                                        }

                                    }

                                }


                                }
                                else
                                {
                                    ToastUtil.showToast(mCards.getMsg());
                                }
                            }


                        }else if(!cardRetried)
                        {
                            cardRetried = true;
                            getCard( memberAccountId);
                        }
                    }
                });


    }

    @OnClick({R.id.back, R.id.mTixian, R.id.mUpdate})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.back:
                finish();

                break;
            case R.id.mTixian:
                // Only an empty amount is refused here; the decimal limit comes from the input
                // filter, and the server judges the rest.
                final String money=mMoney.getText().toString();
                if(money.equals(""))
                {
                    ToastUtil.showToast("请输入金额");
                    break;
                }


                LogUtil.LogShitou("用户钱包id"+memberAccountId);
                OkHttpUtils.post().url("https://www.app-host.example/appWalletAccountApi/add/addMemberAcountWithdrawal")
                        .addHeader("memberSn",ACache.get(this).getAsString("sn")==null?"":ACache.get(this).getAsString("sn"))
                        .addParams("memberAcountId",TextUtils.isEmpty(memberAccountId)?"":memberAccountId) //便携钱包ID
                        .addParams("memberId",ACache.get(this).getAsString("id"))      //用户ID
                        .addParams("amount",money)                                     //提现金额
                        .addParams("withdrawalWay","2")                                //提现方式 2:支付宝
                        .addParams("agencyId","201706050922514346")                                  //服务中心
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Request request, Exception e) {

                               if(e!=null){
                                   ToastUtil.showToast(e.toString());
                               }
                            }

                            @Override
                            public void onResponse(String response) {
                                LogUtil.LogShitou("提现返回的数据"+response);
                                if (response.length()>0) {
                                    try {

                                        // Parsed as a raw JSONObject. A body that is not JSON, or
                                        // one missing httpCode or msg, throws JSONException, which
                                        // is only printed, so the user sees nothing.
                                        JSONObject jsonObject=new JSONObject(response);
                                        LogUtil.LogShitou("jsonObject返回的数据"+jsonObject);
                                        LogUtil.LogShitou("jsonObject返回的数据msg"+jsonObject.getString("msg"));
                                        LogUtil.LogShitou("jsonObject返回的数据httcode"+jsonObject.getInt("httpCode"));
                                        if(jsonObject.getInt("httpCode") ==200)
                                        {
                                            ToastUtil.showToast(jsonObject.getString("msg"));
                                            // On success the record screen opens on top, and this
                                            // screen stays on the back stack.
                                            Intent intent=new Intent(TixianActivity.this,TixRecordActivity.class);
                                            startActivity(intent);
                                        }else
                                        {
                                            ToastUtil.showToast(jsonObject.getString("msg"));
                                        }

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }


                                }

                            }
                        });

                break;
            case R.id.mUpdate:
                // Returning from the binding screen triggers onResume, which shows the payee
                // account again.
                startActivity(new Intent(this,BindCardActivity.class));
                break;

            default:
                break;
        }
    }

}
