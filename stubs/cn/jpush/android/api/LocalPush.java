// Part of the JPush stand-in (no counterpart in the SDK): the push service's side, for tests. It
// delivers a notice to this app as the broadcasts MyReceiver matches.
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;

public final class LocalPush {

    private LocalPush() {
    }

    /** A notice pushed to tag (null: to every device) arrives; false if this device lacks the tag. */
    public static boolean receive(Context context, String tag, int notificationId, String title, String extraJson) {
        if (tag != null && !JPushInterface.hasTag(tag)) {
            return false;
        }
        context.sendBroadcast(notice(context, "cn.jpush.android.intent.NOTIFICATION_RECEIVED", notificationId, title, extraJson));
        return true;
    }

    /** The user opens a received notice. */
    public static void open(Context context, int notificationId, String title, String extraJson) {
        context.sendBroadcast(notice(context, "cn.jpush.android.intent.NOTIFICATION_OPENED", notificationId, title, extraJson));
    }

    private static Intent notice(Context context, String action, int notificationId, String title, String extraJson) {
        Intent intent = new Intent(action);
        intent.setPackage(context.getPackageName());
        intent.putExtra("cn.jpush.android.NOTIFICATION_ID", notificationId);
        intent.putExtra("cn.jpush.android.NOTIFICATION_CONTENT_TITLE", title);
        intent.putExtra("cn.jpush.android.EXTRA", extraJson);
        return intent;
    }
}
