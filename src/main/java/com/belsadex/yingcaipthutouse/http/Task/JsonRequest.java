/*
 * Runs JsonParserUtil's blocking post on the inherited thread pool and hands the parsed entity to
 * the callback through a Handler, so the request stays off the calling thread.
 */
package com.belsadex.yingcaipthutouse.http.Task;

import android.os.Handler;

import com.belsadex.yingcaipthutouse.bean.BaseEntity;
import com.belsadex.yingcaipthutouse.http.HttpCallBack;

import java.util.Map;

public class JsonRequest extends HttpTask {
    private Class<? extends BaseEntity> clazz;
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs this request, so
     * it must be built on a thread that has a Looper.
     */
    private Handler handler = new Handler();

    public JsonRequest(Class<? extends BaseEntity> clazz) {
        this.clazz = clazz;
    }

    @Override
    public <T extends BaseEntity> void executeSeries(final Map<String, String> postParams,final String url ,final HttpCallBack callBack) {
        service.execute(new Runnable() {
            @Override
            public void run() {
                final T t = JsonParserUtil.instance().post(postParams,url ,clazz);
                // deliver the result on the handler's thread
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.update(t);
                    }
                });
            }
        });
    }
}
