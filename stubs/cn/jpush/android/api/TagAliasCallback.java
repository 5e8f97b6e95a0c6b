// Stand-in for the JPush client's TagAliasCallback (a push service that cannot be had here).
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    void gotResult(int code, String alias, Set<String> tags);
}
