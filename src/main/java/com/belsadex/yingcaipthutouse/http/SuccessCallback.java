package com.belsadex.yingcaipthutouse.http;

import org.xutils.common.Callback;

/**
 * An xUtils answer for screens that act only on success: failure, cancelling and the end do nothing unless overridden.
 */
public abstract class SuccessCallback implements Callback.CommonCallback<String> {
    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
    }

    @Override
    public void onCancelled(CancelledException cex) {
    }

    @Override
    public void onFinished() {
    }
}
