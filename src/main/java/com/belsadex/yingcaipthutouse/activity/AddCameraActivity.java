/*
 * Collects a camera's serial number, verification code and name, and passes them with the stored
 * person_id to AddCameraPresenter. The presenter reports back through the AddCameraView method
 * addcameraSuccess, which closes the screen and posts an EventBus event with code 101.
 */
package com.belsadex.yingcaipthutouse.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belsadex.yingcaipthutouse.R;
import com.belsadex.yingcaipthutouse.bean.EventBusEntity;
import com.belsadex.yingcaipthutouse.cameraPresenter.AddCameraPresenter;
import com.belsadex.yingcaipthutouse.utils.SharedPreferencesUtil;
import com.belsadex.yingcaipthutouse.utils.ToastUtil;
import com.belsadex.yingcaipthutouse.view.AddCameraView;

import org.greenrobot.eventbus.EventBus;

public class AddCameraActivity extends BaseActivity implements AddCameraView {


    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.camera_Name)
    EditText cameraName;
    @BindView(R.id.verification_Code)
    EditText verificationCode;
    @BindView(R.id.add)
    Button add;
    @BindView(R.id.serial_Number)
    EditText serialNumber;
    AddCameraPresenter addCameraPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addcamera);
        ButterKnife.bind(this);
        // The activity is passed as both the context and the view, so the presenter's success
        // report comes back to addcameraSuccess.
        addCameraPresenter = new AddCameraPresenter(this,this);
    }


    @OnClick({R.id.add, R.id.back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.add:
                // The checks run in the order serial, verification code, name. The first empty
                // field shows its toast and stops the chain, so each tap gives at most one
                // message.
                if (TextUtils.isEmpty(serialNumber.getText().toString())) {
                    ToastUtil.showToast("请输入序列号");
                } else if (TextUtils.isEmpty(verificationCode.getText().toString())) {
                    ToastUtil.showToast("请输入验证码");
                } else if (TextUtils.isEmpty(cameraName.getText().toString())) {
                    ToastUtil.showToast("请输入摄像头名称");
                } else {
                    // The 1 and the two empty strings are fixed arguments. person_id is read from
                    // shared preferences, where some other screen must have saved it.
                    addCameraPresenter.addCamera(serialNumber.getText().toString(), verificationCode.getText().toString(), cameraName.getText().toString(), 1, "", "", SharedPreferencesUtil.getSaveParm(this,"person_id"));
                }
                break;
            case R.id.back:
                finish();
                break;
        }
    }

    @Override
    public void addcameraSuccess() {
        finish();
        // finish() does not stop the method, so the event is still posted and subscribers receive
        // code 101 after the close is requested.
        EventBus.getDefault().post(new EventBusEntity(101));
    }
}
