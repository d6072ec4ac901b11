// Stand-in for the UMeng share SDK's WBShareCallBackActivity: a small working replacement written
// from the app's calls. It is the Activity that the app's WBShareActivity extends; sharing here goes
// through ACTION_SEND, so no Weibo callback ever arrives at it.
package com.umeng.socialize.media;

import android.app.Activity;

public class WBShareCallBackActivity extends Activity {
}
