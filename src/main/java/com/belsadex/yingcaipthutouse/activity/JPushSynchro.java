package com.belsadex.yingcaipthutouse.activity;

import android.content.Context;

import com.belsadex.yingcaipthutouse.utils.LogUtil;

import java.util.Set;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

/**
 * 极光设备码同步: 登录后把用户标识(手机号或微信openId)设为本设备的推送别名
 */
public class JPushSynchro {

    public JPushSynchro(Context context, String alias) {
        JPushInterface.setAlias(context.getApplicationContext(), alias, new TagAliasCallback() {
            @Override
            public void gotResult(int code, String alias, Set<String> tags) {
                if (code == 0) {
                    LogUtil.LogShitou("setAlias成功：" + alias);
                } else {
                    LogUtil.LogShitou("setAlias失败：" + code);
                }
            }
        });
    }
}
