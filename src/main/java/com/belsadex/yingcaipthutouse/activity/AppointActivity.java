/*
 * Collects a contact name and phone number to assign a repair person to the record whose ID came
 * in the launching intent, then posts them to the server. WorksSizeCheckUtil watches both fields
 * and reports a flag to the listener set in initView, which turns the confirm button white or red.
 * On a click, the input is checked for emptiness and then for mobile format before designate sends
 * the request. A response with httpCode 200 sends the refresh broadcast and closes the screen; any
 * other result shows a toast.
 */
package com.belsadex.yingcaipthutouse.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.belsadex.yingcaipthutouse.R;
import com.belsadex.yingcaipthutouse.bean.AddEquipmentRepairPersonnelBean;
import com.belsadex.yingcaipthutouse.utils.ACache;
import com.belsadex.yingcaipthutouse.utils.AppUtils;
import com.belsadex.yingcaipthutouse.utils.IEditTextChangeListener;
import com.belsadex.yingcaipthutouse.utils.LogUtil;
import com.belsadex.yingcaipthutouse.utils.StringUtils;
import com.belsadex.yingcaipthutouse.utils.ToastUtil;
import com.belsadex.yingcaipthutouse.utils.WorksSizeCheckUtil;
import com.belsadex.yingcaipthutouse.utils.emoji.NOPasteEditText;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class AppointActivity extends BaseActivity {

    @BindView(R.id.tv_Return)
    TextView tvReturn;
    @BindView(R.id.edt_name)
    NOPasteEditText edtName;
    @BindView(R.id.edt_phone)
    NOPasteEditText edtPhone;
    @BindView(R.id.btn_sure)
    Button btnSure;
    /**
     * Read from the "ID" extra; getStringExtra gives null when the extra is absent.
     */
    private String id;
    private AddEquipmentRepairPersonnelBean personeBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appoint);
        ButterKnife.bind(this);
        id = getIntent().getStringExtra("ID");
        initView();

    }

    private void initView() {
        // The phone field is limited to 11 characters and the name field to 8, and these limits
        // replace any filters the fields already had.
        edtPhone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        edtName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
        WorksSizeCheckUtil.textChangeListener textChangeListener = new WorksSizeCheckUtil.textChangeListener(btnSure);
        textChangeListener.addAllEditText(edtPhone, edtName);
        // The listener is registered through a static setter on WorksSizeCheckUtil, separate from
        // the watcher instance built just above.
        WorksSizeCheckUtil.setChangeListener(new IEditTextChangeListener() {
            @Override
            public void textChange(boolean isHasContent) {
                if (isHasContent) {
                    btnSure.setTextColor(0xffffffff);
                } else {
                    btnSure.setTextColor(0xffe67474);
                }
            }
        });
    }

    @OnClick({R.id.tv_Return, R.id.btn_sure})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_Return:
                finish();
                break;
            case R.id.btn_sure:
                // Emptiness is checked first, so a blank phone shows the contact message, not the
                // format error.
                if (TextUtils.isEmpty(edtName.getText().toString()) || TextUtils.isEmpty(edtPhone.getText().toString())) {
                    ToastUtil.showToast("请输入正确的联系人和联系方式");
                    return;
                }
                if (!StringUtils.isMobileNo(edtPhone.getText().toString())) {
                    ToastUtil.showToast("输入的手机号码有误");
                    return;
                }
                designate(id, edtName.getText().toString(), edtPhone.getText().toString());
                break;
        }
    }

    private void designate(final String id, final String name, final String phone) {
        // The request is sent only when isFastClick returns true. Otherwise the click is dropped
        // silently, with no toast.
        if (AppUtils.isFastClick()) {
            RequestParams params = new RequestParams("https://www.shop.example/appEstatelc/add/addEquipmentRepairPersonnel");
            // spId comes from the "sqId" cache key, while appSpId is a fixed literal.
            params.addBodyParameter("spId", ACache.get(this).getAsString("sqId"));
            params.addBodyParameter("appSpId", "201706050922514346");
            params.addBodyParameter("id", id);
            params.addBodyParameter("phone", phone);
            params.addBodyParameter("name", name);
            //定义网络请求
            x.http().post(params, new Callback.CacheCallback<String>() {
                @Override
                public boolean onCache(String result) {
                    return false;
                }

                @Override
                public void onSuccess(String result) {

                    // An empty body is handled as a failure with the same message as onError, so
                    // Gson never parses an empty string.
                    if (result.equals("")) {
                        ToastUtil.showToast("指派失败，请检查网络后重试");
                    } else {
                        LogUtil.LogShitou(result);
                        personeBean = new Gson().fromJson(result, AddEquipmentRepairPersonnelBean.class);
                        // Success is judged by the httpCode field in the parsed body, not by the
                        // transport status that onSuccess already implies.
                        if (personeBean.getHttpCode() == 200) {
                            Intent intent = new Intent();
                            intent.setAction("com.liao.refresh");
                            // The refresh broadcast lets any receiver registered for that action
                            // reload before this screen closes.
                            sendBroadcast(intent);
                            ToastUtil.showToast("指派完成");
                            finish();
                        } else {
                            ToastUtil.showToast(personeBean.getMsg());
                        }
                    }


                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    ToastUtil.showToast("指派失败，请检查网络后重试");
                }

                // Cancellation and completion need no handling, since neither a loading dialog nor
                // a button state is waiting on them.
                @Override
                public void onCancelled(CancelledException cex) {

                }

                @Override
                public void onFinished() {
                }
            });
        }
    }
}
