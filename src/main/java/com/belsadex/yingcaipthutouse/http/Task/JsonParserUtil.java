/*
 * Performs a blocking POST through MyHttpClient and converts the returned string into the caller's
 * BaseEntity subclass. Parsing mirrors HttpClient's success path but first recognises three
 * plain-text failure strings. Any JSON or Gson failure is reported as 解析异常 on the entity rather
 * than thrown. A single lazily created instance is shared by all callers.
 */
package com.belsadex.yingcaipthutouse.http.Task;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.belsadex.yingcaipthutouse.bean.BaseEntity;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonParserUtil {
    private static JsonParserUtil mInstance;
    private JsonParserUtil(){}
    public static synchronized JsonParserUtil instance() {
        if (mInstance == null) {
            synchronized (JsonParserUtil.class) {
                if (mInstance == null) {
                    mInstance = new JsonParserUtil();
                }
            }
        }
        return mInstance;
    }
    /**
     * Blocks the calling thread until MyHttpClient.httpPost returns, then parses that string;
     * JsonRequest calls it from its pool.
     */
    public <T extends BaseEntity> T post(Map<String, String> postParams,final String url,final Class<? extends BaseEntity> clazz) {
        String resultObj = MyHttpClient.getInstance().httpPost(url, postParams);
        return getJsonModel(clazz, resultObj);
    }
    private <T extends BaseEntity> T getJsonModel(Class<? extends BaseEntity> clazz, String resultObj) {
        T t = null;
        try {
            t = (T) clazz.newInstance();
            // A null or empty string returns the fresh entity unchanged.
            if (!TextUtils.isEmpty(resultObj)) {
                // these results are error messages rather than JSON
                if (resultObj.equals("网络异常") || resultObj.equals("连接超时") || resultObj.equals("服务器异常")) {
                    t.setSuccess(false);
                    t.setMsg(resultObj);
                } else {
                    JSONObject jsonRes = new JSONObject(resultObj);
                    if (jsonRes.has("data")) {
                        String data;
                        // Example: a body with "data":"" and "httpCode":401 keeps only msg and
                        // 401, leaving success unset; a non-empty data maps the whole body through
                        // Gson.
                        if (jsonRes.getString("data").equals("")) {
                            data = null;
                        } else {
                            data = jsonRes.getString("data");
                        }
                        if (data != null) {
                            t = (T) new Gson().fromJson(resultObj, clazz);
                        } else {
                            String msg = jsonRes.getString("msg");
                            int httpCode = jsonRes.getInt("httpCode");
                            t.setMsg(msg);
                            t.setHttpCode(httpCode);
                        }
                    } else {
                        t = (T) new Gson().fromJson(resultObj, clazz);
                    }
                    // Only an exact 200 marks success; any other or absent code leaves the
                    // entity's default.
                    if (t.getHttpCode() == 200) {
                        t.setSuccess(true);
                    }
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
        // Returns null when reflection fails to build the entity, since those catch blocks leave t
        // unset.
        return t;
    }
}
