// Stand-in for the UMeng share SDK's UMShareAPI: a small working replacement written from the
// app's calls. ShareAction reports every share itself, so no activity result is awaited here.
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

public class UMShareAPI {

    private static final UMShareAPI INSTANCE = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Nothing waits for a result: the chooser's outcome was already reported by ShareAction.
    }
}
