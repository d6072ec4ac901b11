/*
 * Maps a reply holding httpCode, msg, timestamp and a list of entries, each with text content, an
 * id, a spId and an integer state; in the sample every state is 0 and some spId values are empty
 * strings.
 */
package com.belsadex.yingcaipthutouse.bean;

import java.util.List;

public class RepairBean {


    /**
     * data : [{"content":"过分担心","id":"394163576082816512","spId":"201706050922514346","state":0},{"content":"风大","id":"394640595547963392","spId":"","state":0},{"content":"以为","id":"401007314772963328","spId":"","state":0},{"content":"test","id":"418120583523381248","spId":"","state":0}]
     * httpCode : 200
     * msg : success
     * timestamp : 1528804067061
     */

    public int httpCode;
    public String msg;
    public long timestamp;
    public List<DataBean> data;

    public static class DataBean {
        /**
         * content : 过分担心
         * id : 394163576082816512
         * spId : 201706050922514346
         * state : 0
         */

        public String content;
        public String id;
        public String spId;
        public int state;
    }
}
