/*
 * Turns dotted resource paths of the form "prefix.type.name" into Android resource values.
 * getIdentifier asks Resources.getIdentifier, while getResource and getResourceArray read a public
 * static field of the app's generated R class by reflection, which also reaches int array fields.
 * Only the second part (type) and third part (name) are used, and any path that does not split
 * into exactly three parts yields 0 or an empty array.
 */
package com.cw.sdk.utils;

import android.content.Context;

import java.lang.reflect.Field;

public class ResourceHelper {

    public static int getIdentifier(Context context, String layoutPath){
		if(layoutPath == null) {
    		return 0;
    	}
    	// The split limit of 3 keeps later dots inside the name, so "R.layout.a.b" gives type
    	// "layout" and name "a.b", while "layout.main" gives only two parts and returns 0.
    	String[] paths = layoutPath.split("\\.", 3);
        if( paths.length == 3){
        	return context.getResources().getIdentifier(paths[2], paths[1], context.getPackageName());
        }
        return 0;
	}
	
	public static int[] getResourceArray(Context context, String layoutPath) {
		int[] result = new int[0];
		String[] paths = layoutPath.split("\\.", 3);
        if( paths.length == 3){
        	Object obj = getResourceId(context, paths[2], paths[1]);
        	if( obj == null) {
        		result = new int[0];
        	} else {
        		// The field must hold an int[]; a field of any other type makes this cast throw.
        		result = (int[])obj;
        	}
        }
    	return result;
	}
	
	public static int getResource(Context context, String layoutPath) {
		int result = 0;
		String[] paths = layoutPath.split("\\.", 3);
        if( paths.length == 3){
        	Object obj = getResourceId(context, paths[2], paths[1]);
        	if( obj != null ) {
        		result = (Integer)obj;
        	}
        }
        return result;
	}
	
	/**
	 * Finds the nested class of <package>.R whose simple name equals the type and returns the
	 * static field with that name. It returns null when the class or field is missing, and any
	 * reflection failure is printed and swallowed.
	 */
	private static Object getResourceId(Context context,String resourceName, String resourceType){
    	Object resource = null;
        String rClassName = context.getPackageName() + ".R";
        try {
            Class<?> rClass = Class.forName(rClassName);
            for (Class<?> clazz : rClass.getClasses()) {
                if (clazz.getSimpleName().equals(resourceType)) {
                	for (Field f : clazz.getFields()) {
                    	if (f.getName().equals(resourceName)) {
                    		return f.get(null);
                    	} 
                    }
                }  
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        return resource;
    }
}
