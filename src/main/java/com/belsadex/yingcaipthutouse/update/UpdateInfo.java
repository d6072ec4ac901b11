package com.belsadex.yingcaipthutouse.update;

/**
 * 版本更新信息: where the new apk is, its version and what is new
 */
public class UpdateInfo {

    private String url;
    private String msg;
    private int version;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }
}
