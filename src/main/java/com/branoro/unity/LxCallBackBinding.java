package com.branoro.unity;

public class LxCallBackBinding
{
	private String mGameObjectName;

	public String getFunctionName()
	{
		return mFunctionName;
	}
	
	public String getGameObjectName()
	{
		return mGameObjectName;
	}
	
	private String mFunctionName;
	
	/**
	 * Package-private: only com.branoro.unity code can create bindings, and both names are fixed
	 * afterwards.
	 */
	LxCallBackBinding(String gameObjectName, String functionName)
	{
		mGameObjectName = gameObjectName;
		mFunctionName = functionName;
	}
}
