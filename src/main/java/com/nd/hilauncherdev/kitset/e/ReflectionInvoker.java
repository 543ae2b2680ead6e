/*
 * Calls methods by reflection through a lazily created singleton. findMethod searches the class
 * and then each superclass for a declared match, makes it accessible and caches it under a key
 * built from names and argument classes. invokeMethod then calls it, logs any failure and returns
 * null in that case.
 */
package com.nd.hilauncherdev.kitset.e;

import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.WeakHashMap;

public class ReflectionInvoker {
	/**
	 * Keys look like "A#foo(java.lang.String,null)", built from the runtime classes of the
	 * arguments; only found methods are stored, so a failed lookup is searched again on every
	 * call.
	 */
	private WeakHashMap methodCache = new WeakHashMap();
	private HashMap extraCache = new HashMap();
	private static ReflectionInvoker instance;

    private ReflectionInvoker() {
		
	}
	
	public static synchronized ReflectionInvoker getInstance() {
		if (instance == null)
			instance =new ReflectionInvoker();
		return instance;
	}
	
    private Method findMethod(Class clazz, String methodName, Object[] params, Class[] paramTypes) {
    	boolean inferTypes = false;
    	// Without explicit types each argument's runtime class is used, so an int parameter only
    	// matches when paramTypes is given, because the argument arrives boxed as Integer.
    	if (paramTypes == null) {
    		paramTypes = new Class[params.length];
    		inferTypes = true;
    	}
    	
    	StringBuffer sb = new StringBuffer(clazz.getName());
    	sb.append("#");
    	sb.append(methodName);
    	sb.append("(");
    	for(int i = 0; i < params.length; i ++) {
            if (i != 0) sb.append(",");
    		if (params[i] != null) {
    			sb.append(params[i].getClass().getName());
    			if (inferTypes)
    				paramTypes[i] = params[i].getClass();
    		} else {
    			sb.append("null");
    		}
		}
    	sb.append(")");
    	String methodKey = sb.toString();
    	Method method = (Method) methodCache.get(methodKey);
    	if (!methodCache.containsKey(methodKey)) {
	    	Class currentClass = clazz;
	    	// Walking up from clazz finds a private method declared in a superclass too; each
	    	// level lacking it prints a NoSuchMethodException trace.
	    	while(method == null && currentClass != null ) {
				try {
					method = currentClass.getDeclaredMethod(methodName, paramTypes);
				} catch (NoSuchMethodException e) {
					e.printStackTrace();
				}
				currentClass = currentClass.getSuperclass();
	    	}
	    	if (method != null) {
	    		method.setAccessible(true);
	    		methodCache.put(methodKey, method);
	    	}
    	}
		return method;
	}

    /**
     * invoke a method by reflection
     */
    public Object invokeMethod(Object instance, Class clazz, String methodName, 
    						 Object[] params, Class[] paramTypes) {
        Object result = null;
        Method method = findMethod(clazz, methodName, params, paramTypes);
		if (method != null) {
			try {
			    // For a static method Method.invoke ignores the receiver, so the Class object only
			    // fills that slot.
			    if (instance == null)
			        instance = clazz;
                result = method.invoke(instance, params);
            } catch (IllegalArgumentException e) {
                Log.e("ReflectionInvoker", "error at invokeMethod-->", e);
            } catch (IllegalAccessException e) {
                Log.e("ReflectionInvoker", "error at invokeMethod-->", e);
            } catch (InvocationTargetException e) {
                Log.e("ReflectionInvoker", "error at invokeMethod-->", e);
            }
		} else {
			Log.i("ReflectionInvoker", "method : " + methodName + "not found !");
		}
        return result;
    }

}
