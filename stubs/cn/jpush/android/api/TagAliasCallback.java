// Stand-in for the JPush SDK's TagAliasCallback: a plain stand-in written from the app's calls.
// Gets the result code (0 for success), the alias and the tags now set.
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {

    void gotResult(int responseCode, String alias, Set<String> tags);
}
