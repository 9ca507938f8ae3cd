/*
 * Builds the channel's plugin objects from a configuration file. Every attribute of every XML tag
 * is flattened into one name-to-value map, and selected keys name classes that are built by
 * reflection with the shared Context. The user and payment keys each yield one object, while the
 * push and analytics keys hold comma-separated class lists that yield one object per distinct
 * name. Results live in a lazily created singleton, and callers read them back through the getters
 * as plain Objects to cast.
 */
package com.branoro.framework;

import android.content.Context;
import android.util.Xml;

import com.branoro.util.LxLogger;

import java.io.StringReader;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

/**
 * 读取LxPlugin.xml文件， 完成渠道的管理。
 * 
 * 利用java的反射机制，动态的生成对应的功能对象，并保存。
 * 
 */
public class BranoRoManager {

	private static BranoRoManager m_instance;

	private static final String LX_PLUGIN_USER = "LX_PLUGIN_USER";
	private static final String LX_PLUGIN_IAP = "LX_PLUGIN_IAP";
	private static final String LX_PLUGIN_ANALYTICS = "LX_PLUGIN_ANALYTICS";
	private static final String LX_PLUGIN_PUSH = "LX_PLUGIN_PUSH";

	// 用户管理， 登陆、注销、切换账号、获取用户名、密码等等操作
	private Object mPluginUser = null;

	// 支付相关
	private Object mPluginIAP = null;

	// 行为分析相关
	private ArrayList<Object> mPluginAnalytics = new ArrayList<Object>();

	private ArrayList<Object> mPluginPushs = new ArrayList<Object>();

	/**
	 * The instance is created on the first call; later calls return the same instance with the
	 * plugins it has already loaded.
	 */
	public static BranoRoManager getInstance() {
		if (m_instance == null) {
			m_instance = new BranoRoManager();
		}
		return m_instance;
	}

	/**
	 * 从xml文件读出功能实现类
	 */
	private Map<String, Object> getPluginData(Context context){
		// The map is never null; after a parse error it holds whatever attributes were collected
		// before the error.
		Map<String, Object> pPlugins = new HashMap<String, Object>();
		String xmlStr = LxWrapper.getFileStr(context, "BranoRo.xml");
		XmlPullParser parser = Xml.newPullParser();
        try {
            parser.setInput(new StringReader(LxWrapper.pluginDecode(xmlStr)));
            int event = parser.getEventType();//触发第一个事件
            while(event!=XmlPullParser.END_DOCUMENT){
                switch(event){
                    case XmlPullParser.START_TAG:
                        int pslen = parser.getAttributeCount();
                        for (int i=0; i<pslen; i++){
                            // Attribute names from all tags share one map, so a name repeated
                            // later in the file overwrites the earlier value.
                            pPlugins.put(parser.getAttributeName(i), parser.getAttributeValue(i));
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        break;

                }
                event = parser.next();
            }

        }catch (Exception e){
            e.printStackTrace();
        }

		return pPlugins;
	}

	/**
	 * 根据渠道名生成功能对象
	 */
	protected Object initPlugin(String pClassName) {
		Object obj = null;
		LxLogger.d("class name : ----" + pClassName + "----");
		Class<?> aClass = null;
		try{
			// Slashes become dots, so "com/branoro/channel/UserKuWan" loads
			// com.branoro.channel.UserKuWan.
			aClass = Class.forName(pClassName.replace('/', '.'));
		}catch (ClassNotFoundException e){
			LxLogger.e("Class " + pClassName + " not found.");
			e.printStackTrace();
			return obj;
		}
		try {
			Context context = BranoRoWrapper.getContext();
			// Needs the context from BranoRoWrapper.init. Without it, or if the constructor
			// throws, the result is null.
			if (null != context){
				// A class with no constructor taking exactly one Context throws here, and the
				// catch below turns that into a null result.
				Constructor<?> constructor = aClass.getDeclaredConstructor(Context.class);
				obj = constructor.newInstance(context);
			}else{
				LxLogger.e("Plugin " + pClassName + " wasn't initialized.");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return obj;
	}

	public Object getPluginUser() {
		return mPluginUser;
	}

	public Object getPluginIAP() {
		return mPluginIAP;
	}

	public ArrayList<Object> getPluginPush() {
		return mPluginPushs;
	}

	/**
	 * Get The Plugins for Analytics
	 * 
	 * @return Analytics plugins.
	 */
	public ArrayList<Object> getPluginAnalytics() {
		return mPluginAnalytics;
	}

	public void loadALLPlugin(Context pContext) {
		Map<String, Object> pluginData = getPluginData(pContext);
		// Returns early when the file yielded no attributes, leaving every plugin unset.
		if(pluginData == null || pluginData.isEmpty()) {
			LxLogger.d("loadALLPlugin(), Get the content of BranoRo.json : NULL");
			return;
		}

		if (pluginData.containsKey(LX_PLUGIN_USER)) {

			LxLogger.d("pluginData.containsKey(LX_PLUGIN_USER)==="+(String) pluginData.get(LX_PLUGIN_USER));

			// A failed load still stores null, replacing any user plugin loaded before.
			mPluginUser = initPlugin((String) pluginData
					.get(LX_PLUGIN_USER));
		}

		if (pluginData.containsKey(LX_PLUGIN_IAP)) {
			mPluginIAP = initPlugin((String) pluginData
					.get(LX_PLUGIN_IAP));
		}

		if (pluginData.containsKey(LX_PLUGIN_PUSH)) {
			String pushValues = (String) pluginData.get(LX_PLUGIN_PUSH);

			// Names are not trimmed, so "a.B, c.D" loads a.B but fails on " c.D" because of its
			// leading space.
			String[] pushNames = pushValues.split(",");
			// The set drops duplicates but loses the listed order: "a/B,c/D,a/B" builds two
			// objects, in hash order.
			HashSet<String> pluginsSet = new HashSet<String>();
			for (int i = 0; i < pushNames.length; i++) {
				pluginsSet.add(pushNames[i]);
			}

			for (String pluginStr : pluginsSet) {
				Object obj = initPlugin(pluginStr);
				if (obj != null) {
					// The lists are never cleared, so calling loadALLPlugin again appends a second
					// set of instances.
					mPluginPushs.add(obj);
				}
			}
		}

		if (pluginData.containsKey(LX_PLUGIN_ANALYTICS)) {
			String analyticsValues = (String) pluginData.get(LX_PLUGIN_ANALYTICS);
			String[] analyticsNames = analyticsValues
					.split(",");
			HashSet<String> pluginsSet = new HashSet<String>();
			for (int i = 0; i < analyticsNames.length; i++) {
				pluginsSet.add(analyticsNames[i]);
			}

			for (String pluginStr : pluginsSet) {
				Object obj = initPlugin(pluginStr);
				if (obj != null) {
					mPluginAnalytics.add(obj);
				}
			}
		}
	}
}
