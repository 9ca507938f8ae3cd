/*
 * Push contract: alias and tag management, plus starting and stopping delivery.
 */
package com.branoro.framework;

import java.util.HashSet;

public interface LxInterfacePush {

	void setAlias(String alias);
	void setTags(HashSet<String> tags);
	void delAlias(String alias);
	void delTags(HashSet<String> tags);

	void startPush();
	void closePush();
}
