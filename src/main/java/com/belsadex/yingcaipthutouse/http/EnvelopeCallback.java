package com.belsadex.yingcaipthutouse.http;

import com.belsadex.yingcaipthutouse.bean.DeleteCircleMsg;
import com.belsadex.yingcaipthutouse.utils.ToastUtil;
import com.google.gson.Gson;

/**
 * An xUtils answer of the circle's bare envelope (httpCode, msg): shows msg, and on 200 calls onOk.
 */
public abstract class EnvelopeCallback extends SuccessCallback {
    @Override
    public void onSuccess(String result) {
        DeleteCircleMsg bean = new Gson().fromJson(result, DeleteCircleMsg.class);
        ToastUtil.showToast(bean.getMsg());
        if (bean.getHttpCode() == 200) {
            onOk();
        }
    }

    protected abstract void onOk();
}
