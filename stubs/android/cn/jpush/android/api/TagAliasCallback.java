/*
 * Stand-in for the JPush push service client (cn.jpush.android.api), which is not rebuilt:
 * the answer to setAliasAndTags (code 0 = success).
 */
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {

    void gotResult(int code, String alias, Set<String> tags);
}
