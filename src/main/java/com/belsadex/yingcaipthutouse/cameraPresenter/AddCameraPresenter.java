/*
 * Registers a camera with a remote service and reports the result through AddCameraView or a
 * toast. addCamera checks the network, shows a loading dialog, then posts the form fields with a
 * memberSn header taken from the cached "sn" value. The asynchronous callback dismisses the dialog
 * on both error and response, then parses the body with Gson into a CameraEntity: httpCode 200
 * calls addcameraSuccess, while any other code with a non-null msg shows that msg as a toast.
 */
package com.belsadex.yingcaipthutouse.cameraPresenter;

import android.content.Context;

import com.google.gson.Gson;
import com.belsadex.yingcaipthutouse.bean.CameraEntity;
import com.belsadex.yingcaipthutouse.utils.ACache;
import com.belsadex.yingcaipthutouse.utils.AppUtils;
import com.belsadex.yingcaipthutouse.utils.LoadingUtil;
import com.belsadex.yingcaipthutouse.utils.LogUtil;
import com.belsadex.yingcaipthutouse.utils.ToastUtil;
import com.belsadex.yingcaipthutouse.view.AddCameraView;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class AddCameraPresenter {
    Context context;
    AddCameraView addCameraView;
    public AddCameraPresenter(Context context, AddCameraView addCameraView) {

        this.context=context;
        this.addCameraView=addCameraView;
    }

    public void addCamera(final String key, final String verificationCode, final String place, final int privilegedStatus, final String spId, final String communityId, final String memberId) {
        // Offline, the method toasts and returns before the dialog appears, so nothing needs
        // dismissing and the view is not called.
        if(!AppUtils.isNetworkAvailable(context))
        {
            ToastUtil.showToast("请检查网络");
            return;
        }

        LoadingUtil.show(context);
        // When the cache holds no "sn" value, the header is sent as an empty string instead of
        // null; privilegedStatus goes through String.valueOf, so 1 becomes "1".
        OkHttpUtils
                .post()
                .url("https://www.camera-service.example/appCamera/add/camera")
                .addHeader("memberSn", ACache.get(context).getAsString("sn")==null?"":ACache.get(context).getAsString("sn"))
                .addParams("key", key)
                .addParams("verificationCode",verificationCode)
                .addParams("place",place)
                .addParams("privilegedStatus",String.valueOf(privilegedStatus))
                .addParams("spId","201706050922514346")
                .addParams("communityId",communityId)
                .addParams("memberId",memberId)
                .build()
                .execute(
                        new StringCallback() {

                            @Override
                            public void onError(Request request, Exception e) {
                                // Errors are only logged; the view gets no call and the user sees
                                // no toast.
                                LoadingUtil.dismissDialog();
                                LogUtil.LogShitou(e.toString());
                            }

                            @Override
                            public void onResponse(String response) {
                                LogUtil.LogShitou(response+"获取的结果");
                                LoadingUtil.dismissDialog();
                                // An empty body skips parsing, leaving only the dismissed dialog.
                                if (response.length() > 0) {
                                    Gson gson = new Gson();
                                    CameraEntity  cameraEntity = gson.fromJson(response, CameraEntity.class);

                                        // Only httpCode 200 is success; a null entity matches no
                                        // branch and shows nothing.
                                        if (cameraEntity != null && cameraEntity.getHttpCode() == 200) {
                                            addCameraView.addcameraSuccess();
                                        } else if (cameraEntity != null && cameraEntity.getMsg() != null && cameraEntity.getMsg().startsWith("{") && cameraEntity.getMsg().endsWith("}")) {
                                            // the error message may itself be a JSON object carrying the real text
                                            try {
                                                // For a msg like {"msg":"Bad key"}, the toast shows
                                                // Bad key; if parsing fails or msg is missing, the
                                                // raw text is shown.
                                                JSONObject jsonObject = new JSONObject(cameraEntity.getMsg());
                                                String mmsg = jsonObject.getString("msg");
                                                ToastUtil.showToast(mmsg);
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                                ToastUtil.showToast(cameraEntity.getMsg());
                                            }
                                        } else if (cameraEntity != null && cameraEntity.getMsg() != null) {
                                            ToastUtil.showToast(cameraEntity.getMsg());
                                        }
                                    }
                                }

                        });
    }
}
