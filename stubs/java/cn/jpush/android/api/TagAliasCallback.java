// Stand-in for the JPush client SDK (cn.jpush.android, not served by any registry; the real one
// needs its push servers): the result of setting the alias and tags.
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    void gotResult(int responseCode, String alias, Set<String> tags);
}
