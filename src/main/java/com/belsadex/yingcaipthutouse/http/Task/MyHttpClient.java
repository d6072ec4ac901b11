package com.belsadex.yingcaipthutouse.http.Task;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 同步的表单POST请求(在调用线程执行): 返回响应内容, 出错时返回 "网络异常" / "连接超时" / "服务器异常"
 */
public class MyHttpClient {

    private static final int TIME_OUT = 15 * 1000;
    private static MyHttpClient mInstance;

    private MyHttpClient() {
    }

    public static synchronized MyHttpClient getInstance() {
        if (mInstance == null) {
            mInstance = new MyHttpClient();
        }
        return mInstance;
    }

    public String httpPost(String url, Map<String, String> params) {
        HttpURLConnection conn = null;
        try {
            StringBuilder body = new StringBuilder();
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    if (entry.getValue() == null) {
                        continue;
                    }
                    if (body.length() > 0) {
                        body.append('&');
                    }
                    body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                            .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
                }
            }
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(TIME_OUT);
            conn.setReadTimeout(TIME_OUT);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
            OutputStream out = conn.getOutputStream();
            out.write(body.toString().getBytes("UTF-8"));
            out.close();
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return "服务器异常";
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream result = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                result.write(buffer, 0, len);
            }
            in.close();
            return result.toString("UTF-8");
        } catch (SocketTimeoutException e) {
            return "连接超时";
        } catch (IOException e) {
            return "网络异常";
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
