// Stand-in for the JPush SDK (cn.jpush.android.api, not available): the answer to
// JPushInterface.setAliasAndTags. code 0 means the alias and tags were set.
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
	void gotResult(int code, String alias, Set<String> tags);
}
