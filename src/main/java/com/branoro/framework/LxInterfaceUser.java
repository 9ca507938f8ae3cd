/*
 * User contract that UserKuWan implements: login, login state, user ID, and probing for features
 * by method name.
 */
package com.branoro.framework;

public interface LxInterfaceUser {
	/**
	 * 获取userId接口。由具体渠道去实现，比如登陆完成的回调中带有userId
	 *
	 * @return String 用户id，没有则返回null
	 */
	String getUserID();

	/* 配置渠道相关信息 */
	void Init();

	void login();

	boolean isSupportFunction(String methodName);

	boolean isLogined();
}
