// Stand-in for LeanCloud's AVQuery: a small working replacement written from the app's calls.
// getInBackground fetches one object by class and id from the cloud's REST address (served here
// by the stand-in server) on a worker thread and reports to the callback on the main looper.
package com.avos.avoscloud;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class AVQuery<T extends AVObject> {

    static final String CLASSES_URL = "https://api.leancloud.example/1.1/classes/";

    private final String className;

    public AVQuery(String className) {
        this.className = className;
    }

    public void getInBackground(final String objectId, final GetCallback<T> callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                T object = null;
                AVException error = null;
                try {
                    object = fetch(objectId);
                } catch (AVException e) {
                    error = e;
                }
                final T result = object;
                final AVException failure = error;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.done(result, failure);
                    }
                });
            }
        }).start();
    }

    @SuppressWarnings("unchecked")
    private T fetch(String objectId) throws AVException {
        HttpURLConnection connection = null;
        int status;
        String body;
        try {
            connection = (HttpURLConnection) new URL(CLASSES_URL + className + "/" + objectId).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            status = connection.getResponseCode();
            body = read(status < 400 ? connection.getInputStream() : connection.getErrorStream());
        } catch (IOException e) {
            throw new AVException(AVException.CONNECTION_FAILED, e.toString());
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        try {
            JSONObject json = new JSONObject(body);
            if (status == HttpURLConnection.HTTP_OK) {
                return (T) new AVObject(json);
            }
            // Errors come as {"code": ..., "error": ...}.
            throw new AVException(json.optInt("code", status), json.optString("error", "HTTP " + status));
        } catch (JSONException e) {
            throw new AVException(status, "HTTP " + status + ": " + body);
        }
    }

    private static String read(InputStream in) throws IOException {
        if (in == null) {
            return "";
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        try {
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
        }
        return out.toString("UTF-8");
    }
}
