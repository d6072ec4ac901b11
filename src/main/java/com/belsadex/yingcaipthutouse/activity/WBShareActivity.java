/*
 * Reuses the Umeng share callback activity unchanged, adding no members.
 */
package com.belsadex.yingcaipthutouse.activity;

import com.umeng.socialize.media.WBShareCallBackActivity;

public class WBShareActivity extends WBShareCallBackActivity {
}
