/*
 * Submits an owner verification for a house. The user types a number of at most four characters,
 * and confirming posts it with cached member and community ids plus the house id from the
 * launching intent. On an HTTP code of 200, it clears the cached ledeviceDoor value, broadcasts
 * two actions, shows the server message and finishes. Otherwise it only shows the returned message
 * or a network error toast.
 */
package com.belsadex.yingcaipthutouse.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.belsadex.yingcaipthutouse.R;
import com.belsadex.yingcaipthutouse.bean.ValidateHouseMasterBean;
import com.belsadex.yingcaipthutouse.utils.ACache;
import com.belsadex.yingcaipthutouse.utils.AppUtils;
import com.belsadex.yingcaipthutouse.utils.CommonUtil;
import com.belsadex.yingcaipthutouse.utils.ToastUtil;

import org.xutils.http.RequestParams;
import org.xutils.x;

public class OwnerCertificationActivity extends BaseActivity {

    @BindView(R.id.include_title_bar)
    View titleBarInfo;
    @BindView(R.id.mReturn)
    ImageView mReturn;
    @BindView(R.id.mFunction)
    TextView mFunction;
    @BindView(R.id.mTitle)
    TextView mTitle;
    /**
     * Read from the launching intent's extras in onCreate. getExtras() must not be null there, or
     * onCreate throws.
     */
    String houseId;
    @BindView(R.id.edt_input)
    EditText edtInput;
    @BindView(R.id.ll_user_phone_number)
    LinearLayout llUserPhoneNumber;

    private ACache mACache;
    private ValidateHouseMasterBean validateHouseMasterBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_owner_certification);
        ButterKnife.bind(this);
        mACache = ACache.get(this);
        Intent intent = getIntent();
        houseId = intent.getExtras().getString("houseId");
        // The title bar is set to wh[0] as its width and one fourteenth of wh[1] as its height.
        // For example, 1920 gives 137 after integer division.
        ViewGroup.LayoutParams layoutParams = titleBarInfo.getLayoutParams();
        int[] wh = AppUtils.getScreenHW(this);
        layoutParams.width = wh[0];
        layoutParams.height = wh[1] / 14;
        mTitle.setText("业主认证");
        titleBarInfo.setBackgroundColor(CommonUtil.getColor(R.color.white));
        mTitle.setTextColor(CommonUtil.getColor(R.color.j_333333));
        mReturn.setImageResource(R.drawable.back_black);
        mFunction.setVisibility(View.VISIBLE);
        mFunction.setText("确定");
        mFunction.setTextColor(CommonUtil.getColor(R.color.j_f73737));

        ViewGroup.LayoutParams inputParams = edtInput.getLayoutParams();
        int[] dd = AppUtils.getScreenHW(this);
        // The input box gets half of the screen width from the same helper.
        inputParams.width = dd[0] / 2;

        // LengthFilter caps input at four characters, so the phone parameter sent is never longer
        // than that.
        edtInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
    }

    /**
     * 业主认证
     */
    private void inviteCode(String code) {
        // The request is sent only when AppUtils.isFastClick returns true; otherwise the tap is
        // ignored.
        if (AppUtils.isFastClick()) {
            RequestParams params = new RequestParams("https://www.shop-service.example/appEstateDoor/read/phoneCodeValidateHouse");
            params.addHeader("memberSn", ACache.get(this).getAsString("sn") == null ? "" : ACache.get(this).getAsString("sn"));
            params.addBodyParameter("memberId", mACache.getAsString("id"));
            // The spId parameter takes the value cached under the sqId key.
            params.addBodyParameter("spId", mACache.getAsString("sqId"));
            params.addBodyParameter("houseId", houseId);
            params.addBodyParameter("phone", code);
            showLoading();
            x.http().post(params, new org.xutils.common.Callback.CacheCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    dissmissLoading();
                    // An empty result is ignored. A non-empty one must pass jsonCheckHttpCode and
                    // then carry an HTTP code of 200 to count as success.
                    if (!result.equals("")){
                        if (AppUtils.jsonCheckHttpCode(result,OwnerCertificationActivity.this)){
                            validateHouseMasterBean = new Gson().fromJson(result, ValidateHouseMasterBean.class);
                            if (validateHouseMasterBean.getHttpCode() == 200) {
                                // The cache entry is cleared before the broadcasts, so receivers
                                // that read it see an empty string.
                                ACache.get(OwnerCertificationActivity.this).put("ledeviceDoor", "");
                                Intent intent = new Intent();
                                intent.setAction("com.liao.closeActivity");
                                sendBroadcast(intent);
                                Intent intent1 = new Intent();
                                intent1.setAction("com.sample.refreshActivity");
                                sendBroadcast(intent1);
                                ToastUtil.showToast(validateHouseMasterBean.getMsg());
                                finish();
                            } else {
                                ToastUtil.showToast(validateHouseMasterBean.getMsg());
                            }
                        }
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    // dissmissLoading runs here and again in onFinished, and the same double call
                    // also happens on success.
                    dissmissLoading();
                    ToastUtil.showToast("认证失败，请检查网络后重试");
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
                    // Returning false tells xUtils not to accept the cached result.
                    return false;
                }
            });
        }
    }


    @OnClick({R.id.mFunction, R.id.mReturn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mReturn:
                finish();
                break;
            case R.id.mFunction:
                String code = edtInput.getText().toString();
                // Only an empty string is rejected here; any one to four characters are sent.
                if (code.equals(""))
                    ToastUtil.showToast("请输入正确的号码");
                else inviteCode(code);
                break;
        }
    }
}
