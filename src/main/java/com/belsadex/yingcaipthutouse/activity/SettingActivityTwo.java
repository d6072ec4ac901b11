package com.belsadex.yingcaipthutouse.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.belsadex.yingcaipthutouse.R;
import com.belsadex.yingcaipthutouse.bean.UserInforEntity;
import com.belsadex.yingcaipthutouse.utils.ACache;
import com.belsadex.yingcaipthutouse.utils.AppUtils;
import com.belsadex.yingcaipthutouse.utils.LogUtil;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 个人信息: 显示并修改昵称(UpdateNameActivity)和个性签名(UpdateSignature)
 */
public class SettingActivityTwo extends BaseActivity {

    @BindView(R.id.back)
    TextView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.rl_name)
    RelativeLayout rlName;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.rl_signature)
    RelativeLayout rlSignature;
    @BindView(R.id.tv_signature)
    TextView tvSignature;
    @BindView(R.id.tv_phone)
    TextView tvPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_two);
        ButterKnife.bind(this);
        back.setText("返回");
        title.setText("个人信息");
        tvPhone.setText(ACache.get(this).getAsString("phone"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        getUserInfor();
    }

    /**
     * 从服务器读取昵称和个性签名
     */
    void getUserInfor() {
        RequestParams params = new RequestParams("https://www.appserver.example/appEstateDoor/read/findMemberDetail");
        params.addBodyParameter("id", ACache.get(this).getAsString("id"));
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtil.LogShitou("个人信息 -- " + result);
                if (AppUtils.jsonCheckHttpCode(result, SettingActivityTwo.this)) {
                    UserInforEntity entity = new Gson().fromJson(result, UserInforEntity.class);
                    if (entity.getHttpCode() == 200) {
                        tvName.setText(entity.getData().getNickName());
                        tvSignature.setText(entity.getData().getMemberSign());
                    } else {
                        showToast(entity.getMsg());
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtil.LogShitou("个人信息 onError -- " + ex);
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    @OnClick({R.id.back, R.id.rl_name, R.id.rl_signature})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.rl_name:
                Intent name = new Intent(this, UpdateNameActivity.class);
                name.putExtra("mName", tvName.getText().toString());
                startActivityForResult(name, 1);
                break;
            case R.id.rl_signature:
                Intent signature = new Intent(this, UpdateSignature.class);
                signature.putExtra("mSignature", tvSignature.getText().toString());
                startActivityForResult(signature, 3);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //修改昵称成功(result 1)时带回新昵称; 个性签名在onResume时重新读取
        if (resultCode == 1 && data != null) {
            tvName.setText(data.getStringExtra("Nick"));
        }
    }
}
