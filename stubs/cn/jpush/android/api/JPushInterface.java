// Stand-in for the JPush SDK's JPushInterface: a plain stand-in for the push service, written from
// the app's calls. It keeps the alias and tags this device is registered under and reports each
// change as a success (0) to the callback on the main looper. LocalPush delivers notices.
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class JPushInterface {

    private static final Set<String> tags = new LinkedHashSet<String>();
    private static String alias;

    public static void setTags(Context context, Set<String> newTags, TagAliasCallback callback) {
        synchronized (tags) {
            tags.clear();
            tags.addAll(newTags);
        }
        report(callback);
    }

    public static void setAlias(Context context, String newAlias, TagAliasCallback callback) {
        synchronized (tags) {
            alias = newAlias;
        }
        report(callback);
    }

    static boolean hasTag(String tag) {
        synchronized (tags) {
            return tags.contains(tag);
        }
    }

    private static void report(final TagAliasCallback callback) {
        final String nowAlias;
        final Set<String> nowTags;
        synchronized (tags) {
            nowAlias = alias;
            nowTags = Collections.unmodifiableSet(new LinkedHashSet<String>(tags));
        }
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.gotResult(0, nowAlias, nowTags);
            }
        });
    }
}
