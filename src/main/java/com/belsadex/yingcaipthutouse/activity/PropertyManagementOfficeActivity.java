/*
 * Collects a name and a mobile number for a house and posts them, together with cached member and
 * community ids, to a house-validation endpoint. onCreate sizes and labels the title bar and reads
 * unitId from the intent, and initView caps the input lengths. The title bar's function text calls
 * initData, which checks the inputs before posting. On a 200 response it clears a cached door
 * value, sends two broadcasts and closes.
 */
package com.belsadex.yingcaipthutouse.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.belsadex.yingcaipthutouse.utils.StringUtils;
import com.belsadex.yingcaipthutouse.utils.ToastUtil;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class PropertyManagementOfficeActivity extends BaseActivity {

    @BindView(R.id.edt_manager_name)
    EditText edtManagerName;
    @BindView(R.id.edt_manager_phone)
    EditText edtManagerPhone;
    @BindView(R.id.btn_sure)
    Button btnSure;
    @BindView(R.id.include_title_bar)
    View titleBarInfo;
    @BindView(R.id.mReturn)
    ImageView mReturn;
    @BindView(R.id.mTitle)
    TextView mTitle;
    @BindView(R.id.mFunction)
    TextView mFunction;
    private ACache mACache;
    private ValidateHouseMasterBean validateHouseMasterBean;
    String unitId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_property_management_office);
        ButterKnife.bind(this);
        mACache = ACache.get(this);
        Intent intent = getIntent();
        // The extras must be present; unitId is posted as houseId.
        unitId = intent.getExtras().getString("unitId");
        ViewGroup.LayoutParams layoutParams = titleBarInfo.getLayoutParams();
        int[] wh = AppUtils.getScreenHW(PropertyManagementOfficeActivity.this);
        layoutParams.width = wh[0];
        // The title bar is one fourteenth of wh[1] by integer division: 1920 gives 137.
        layoutParams.height = wh[1] / 14;
        mTitle.setText("物业办公室");
        titleBarInfo.setBackgroundColor(CommonUtil.getColor(R.color.white));
        mTitle.setTextColor(CommonUtil.getColor(R.color.j_333333));
        mReturn.setImageResource(R.drawable.back_black);
        mFunction.setVisibility(View.VISIBLE);
        mFunction.setText("确认");
        mFunction.setTextColor(CommonUtil.getColor(R.color.j_f73737));

        initView();
    }

    /**
     * 输入框的字数限制*/
    public void initView() {
        //输入框的字数限制
        edtManagerPhone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        // setFilters replaces any filters the field already had, so these length caps are the only
        // filters on each field.
        edtManagerName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});

    }

    /**
     * Checks for an empty name, then an empty phone, then StringUtils.isMobileNo; the first
     * failure shows a toast and nothing is sent.
     */
    private void initData() {
        final String name = edtManagerName.getText().toString();
        final String phone = edtManagerPhone.getText().toString();
        // This is true only for the exact empty string, so a name made only of spaces passes.
        if (name.equals("") && TextUtils.isEmpty(name)) {
            showToast("姓名不能为空");
        } else if (phone.equals("") && TextUtils.isEmpty(phone)) {
            showToast("手机不能为空");
        } else if (!StringUtils.isMobileNo(phone)) {
            showToast("输入的手机号码有误");
        } else {
            RequestParams params = new RequestParams("https://www.shop.example/appEstateDoor/read/phoneCodeValidateHouse");
            params.addHeader("memberSn", ACache.get(this).getAsString("sn"));
            // spId comes from the cached "sqId" and memberId from the cached "id"; the header
            // reads "sn" from the same ACache.
            params.addBodyParameter("spId", mACache.getAsString("sqId"));
            params.addBodyParameter("memberId", mACache.getAsString("id"));
            params.addBodyParameter("houseId", unitId);
            params.addBodyParameter("memberPhone", phone);
            params.addBodyParameter("memberName", name);
            // onError only shows a toast; the dialog is dismissed by onSuccess and by onFinished.
            showLoading();
            x.http().post(params, new Callback.CacheCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    dissmissLoading();
                    if (result.equals("")) {
                        ToastUtil.showToast("网络异常，请稍后重试");
                    } else {
                        // A failed code check returns before parsing, so the activity stays open.
                        if (!AppUtils.jsonCheckHttpCode(result, PropertyManagementOfficeActivity.this))
                            return;
                        validateHouseMasterBean = new Gson().fromJson(result, ValidateHouseMasterBean.class);
                        if (validateHouseMasterBean.getHttpCode() == 200) {
                            // On success the cached "ledeviceDoor" value is cleared and two
                            // broadcast actions are sent before the server message shows and the
                            // activity finishes.
                            ACache.get(PropertyManagementOfficeActivity.this).put("ledeviceDoor", "");
                            Intent intent1 = new Intent();
                            intent1.setAction("com.liao.closeActivity");
                            PropertyManagementOfficeActivity.this.sendBroadcast(intent1);

                            Intent intent = new Intent();
                            intent.setAction("com.sample.refreshActivity");
                            PropertyManagementOfficeActivity.this.sendBroadcast(intent);

                            ToastUtil.showToast(validateHouseMasterBean.getMsg());
                            finish();
                        } else {
                            ToastUtil.showToast(validateHouseMasterBean.getMsg());
                        }
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    ToastUtil.showToast("网络异常，请稍后重试");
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
                    return false;
                }
            });
        }

    }

    @OnClick({R.id.mReturn, R.id.mFunction})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mReturn:
                finish();
                break;
            // The title bar's "确认" text is what submits the form.
            case R.id.mFunction:
                initData();
                break;
        }
    }
}
