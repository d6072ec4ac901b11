// Stand-in for the UMeng share SDK's SHARE_MEDIA: a small working replacement written from the
// app's calls. The platforms the share screen offers.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    SINA, WEIXIN, WEIXIN_CIRCLE, QQ, QZONE
}
