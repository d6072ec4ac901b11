/*
 * Posts xUtils request parameters asynchronously and turns each outcome into an instance of the
 * caller's BaseEntity subclass, which is handed to an HttpCallBack. On success, the body is first
 * inspected with org.json to decide between full Gson parsing and copying only msg and httpCode.
 * On error, a fresh entity carries a network failure message instead. The class keeps no state, so
 * every call is independent of the others.
 */
package com.belsadex.yingcaipthutouse.http;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.belsadex.yingcaipthutouse.bean.BaseEntity;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class HttpClient {

    /**
     * Returns a new, stateless client on each call rather than a shared one.
     */
    public static HttpClient getInstance(){
        return  new HttpClient();
    }
    /**
     * clazz needs an accessible no-argument constructor, because both outcome paths create the
     * entity reflectively before filling it in; T serves only as the cast target.
     */
    public <T extends BaseEntity> void post(RequestParams params, final Class<? extends BaseEntity> clazz, final HttpCallBack callBack) {
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e("HttpClient.post():", result.length()+"---"+result);
                T t = null;
                try {
                    t = (T) clazz.newInstance();
                    // An empty body skips parsing, so the callback gets the newly constructed
                    // entity with whatever defaults it has.
                    if (result != null && !result.equals("")) {
                        JSONObject jsonRes = new JSONObject(result);
                        if (jsonRes.has("data")) {
                            String data;
                            // an empty "data" field is treated as missing
                            if (jsonRes.getString("data").equals("")) {
                                data = null;
                            }else {
                                data = jsonRes.getString("data");
                            }
                            // Example: {"data":"","msg":"bad","httpCode":500} takes the else
                            // branch, giving msg "bad" and code 500 without Gson; a non-empty data
                            // value makes Gson map the whole body, not just data, onto clazz.
                            if (data != null) {
                                t = (T) new Gson().fromJson(result, clazz);
                            } else {
                                // An absent msg or httpCode throws JSONException, which sets
                                // success false and msg 解析异常 below.
                                String msg = jsonRes.getString("msg");
                                int httpCode = jsonRes.getInt("httpCode");
                                t.setMsg(msg);
                                t.setHttpCode(httpCode);
                            }
                        }else {
                            t = (T) new Gson().fromJson(result, clazz);
                        }
                        // success is only ever set true here, for a code of exactly 200; other
                        // codes leave it at the entity's default.
                        if (t.getHttpCode() == 200) {
                            t.setSuccess(true);
                        }
                    }
                } catch (InstantiationException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    t.setSuccess(false);
                    t.setMsg("解析异常");
                } catch (JSONException e) {
                    t.setSuccess(false);
                    t.setMsg("解析异常");
                }
                callBack.update(t);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                try {
                    T t = (T) clazz.newInstance();
                    t.setSuccess(false);
                    String failMsg = handleFailException(ex);
                    // Every failure notifies the callback with the message of handleFailException.
                    t.setMsg(failMsg);
                    callBack.update(t);
                } catch (InstantiationException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                Log.e("TAG",ex+"134");
            }

            // Cancellation only logs; the callback is not notified.
            @Override
            public void onCancelled(CancelledException cex) {
                Log.e("TAG",cex+"13456");
            }

            @Override
            public void onFinished() {

            }
        });
    }
    /**
     * Maps a timeout to its own message and every other failure (no connection, unknown host, an
     * error status) to 网络异常.
     */
    private String handleFailException(Throwable t) {
        if (t instanceof SocketTimeoutException) {
            return "网络连接超时";
        } else if (t instanceof ConnectException) {
            return "网络异常";
        }
        return "网络异常";
    }


}
