/*
 * Base for background request tasks: each instance creates its own fixed thread pool, and
 * subclasses run executeSeries on it.
 */
package com.belsadex.yingcaipthutouse.http.Task;

import com.belsadex.yingcaipthutouse.bean.BaseEntity;
import com.belsadex.yingcaipthutouse.http.HttpCallBack;
import com.belsadex.yingcaipthutouse.utils.AppUtils;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class HttpTask {
    public  ExecutorService service;
    public HttpTask() {
        if (this.service == null) {
            // Pool size is twice the core count reported by AppUtils, for example 8 threads on 4
            // cores.
            this.service = Executors.newFixedThreadPool(AppUtils.getNumCores() * 2);
        }
    }
    public abstract <T extends BaseEntity> void executeSeries(Map<String, String> postParams,final String url,final HttpCallBack callBack);

}
