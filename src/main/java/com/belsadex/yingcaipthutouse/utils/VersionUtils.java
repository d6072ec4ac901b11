/*
 * Holds a version-check reply (status code, message, timestamp and nested version data) as a plain
 * bean, and separately fetches share and invite links for the logged-in member. getQueryShareUrl
 * reads the member id from ACache, posts it to a remote endpoint, and on a 200 reply writes both
 * links back into the same cache under "shareUrl" and "registerUrl". The static retriedOnEmpty
 * flag is shared by every call and caps the retry on empty bodies.
 */
package com.belsadex.yingcaipthutouse.utils;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.belsadex.yingcaipthutouse.bean.H5ShareUrlBean;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

public class VersionUtils {

    /**
     * Static, so one flag serves all calls and threads: set to true just before a retry and reset
     * to false by any non-empty body.
     */
    private static boolean retriedOnEmpty;

    private String httpCode;
    private String msg;
    private Data data;
    private String timestamp;

    public void setData(Data data) {
        this.data = data;
    }

    public Data getData() {
        return data;
    }

    public void setHttpCode(String httpCode) {
        this.httpCode = httpCode;
    }

    public String getHttpCode() {
        return httpCode;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getTimestamp() {
        return timestamp;
    }

    /**
     * Non-static inner class, so each instance belongs to an enclosing VersionUtils; downloadUrl
     * is public with no accessors, unlike the other fields.
     */
    public class Data {

        private String id;
        private String upTime;
        private String versionNo;
        private String spId;
        private String descr;
        private int versionNum;
        public String downloadUrl;

        public int getVersionNum() {
            return versionNum;
        }

        public void setVersionNum(int versionNum) {
            this.versionNum = versionNum;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }

        public void setUpTime(String upTime) {
            this.upTime = upTime;
        }

        public String getUpTime() {
            return upTime;
        }

        public void setVersionNo(String versionNo) {
            this.versionNo = versionNo;
        }

        public String getVersionNo() {
            return versionNo;
        }

        public void setSpId(String spId) {
            this.spId = spId;
        }

        public String getSpId() {
            return spId;
        }

        public void setDescr(String descr) {
            this.descr = descr;
        }

        public String getDescr() {
            return descr;
        }
    }


    /**
     * Falls back to MyApp.mContext when given null. The reply arrives asynchronously, so the
     * cached links are not yet updated when this method returns.
     */
    public static void getQueryShareUrl(Context mContext) {
        if (mContext == null) {
            mContext = MyApp.mContext;
        }
        final ACache aCache = ACache.get(mContext);
        // mContext is reassigned above, so the anonymous callback cannot capture it; this copy is
        // what the retry passes back in.
        final Context finalContext = mContext;
        String memberId = aCache.getAsString("id");

        // With no cached member id, nothing is sent and the cache keeps its old links.
        if (!TextUtils.isEmpty(memberId)) {
            OkHttpUtils.post()
                    .url("https://www.share-host.example/appMemberIntegral/read/queryShareUrl")
                    .addParams("agencyId", "201706050922514346")
                    .addParams("memberId", aCache.getAsString("id") == null ? "" : aCache.getAsString("id"))
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Request request, Exception e) {
                            // Failures are only logged: no retry and no cache change.
                            LogUtil.LogShitou(e.toString());
                        }

                        @Override
                        public void onResponse(String s) {
                            LogUtil.LogShitou("获取的分享地址 -- " + s);
                            // An empty body sends the same request again once; a second empty
                            // body in a row is not retried.
                            if (s.length() > 0) {
                                retriedOnEmpty = false;
                                // A body carrying this error text is not parsed, though the retry
                                // flag has already been reset.
                                if (!s.contains("INTERNAL SERVER ERROR")) {
                                    H5ShareUrlBean shareUrlBean = new Gson().fromJson(s, H5ShareUrlBean.class);
                                    if (shareUrlBean.httpCode == 200) {
                                        //分享链接
                                        aCache.put("shareUrl", shareUrlBean.data.shareUrl == null
                                                ? ""
                                                : (shareUrlBean.data.shareUrl.contains("http://") || shareUrlBean.data.shareUrl.contains("https://")
                                                ? shareUrlBean.data.shareUrl
                                                : "http://www.share-host.example/" + shareUrlBean.data.shareUrl));
                                        //注册链接(邀请)
                                        aCache.put("registerUrl", shareUrlBean.data.registerUrl == null
                                                ? ""
                                                : (shareUrlBean.data.registerUrl.contains("http://") || shareUrlBean.data.registerUrl.contains("https://")
                                                ? shareUrlBean.data.registerUrl
                                                : "http://www.share-host.example/" + shareUrlBean.data.registerUrl));

                                    }
                                }
                            } else if (!retriedOnEmpty) {
                                // empty response: request again
                                retriedOnEmpty = true;
                                // Recursive call with the same context; because the flag is
                                // already true, a second empty body ends here.
                                getQueryShareUrl(finalContext);
                            }
                        }
                    });
        }

    }
}
