package com.branoro.framework;

import java.util.HashSet;

/**
 * Built from the comma-separated LX_PLUGIN_PUSH list. Duplicate names load only once.
 */
public interface LxInterfacePush {

	void setAlias(String Alias);
	void setTags(HashSet<String> Tags);
	void delAlias(String Alias);
	void delTags(HashSet<String> Tags);

	void startPush();
	void closePush();
}
