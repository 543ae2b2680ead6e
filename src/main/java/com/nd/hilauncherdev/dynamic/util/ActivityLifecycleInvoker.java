/*
 * Drives the lifecycle callbacks of a component held by a ComponentHolder through reflection
 * instead of through the system. createInstance builds an object from its public no-argument
 * constructor. Each single-step method looks up one callback declared on the holder's class and
 * invokes it on the holder's instance. hangActivity and closeActivity chain those steps in the
 * order pause, stop and then destroy.
 */
package com.nd.hilauncherdev.dynamic.util;

import android.util.Log;

import com.nd.hilauncherdev.dynamic.clientloader.ComponentHolder;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 模拟Activity生命周期的类
 */
public class ActivityLifecycleInvoker{
	
	/**
	 * 借助于反射来创建对象
	 * @param clazz
	 * @return 创建出来的对象
	 * @throws IllegalAccessException
	 * @throws InstantiationException
	 * @throws NoSuchMethodException
	 * @throws InvocationTargetException
	 */
	public Object createInstance(Class clazz)
	        throws IllegalAccessException, InstantiationException, 
	        NoSuchMethodException, InvocationTargetException{
		// getConstructor only finds a public constructor with no parameters, so a class without
		// one fails here with NoSuchMethodException.
		Constructor constructor = clazz.getConstructor();
		return constructor.newInstance();
	}
	
	/**
	 * 借助于反射来执行对象的onPause方法
	 * @param componentHolder
	 */
	public void pauseActivity(ComponentHolder componentHolder){
		if(componentHolder != null){
			try {
				// getDeclaredMethod only sees methods declared on the component class itself, so a
				// callback that is only inherited from a superclass is reported as missing and is
				// not invoked.
				Method method = componentHolder.getComponentClass().getDeclaredMethod("onPause");
				// Needed because the lifecycle callbacks are usually protected, and invoke would
				// otherwise throw IllegalAccessException.
				method.setAccessible(true);
				method.invoke(componentHolder.getInstance());
			} catch (NoSuchMethodException e) {
				// A missing callback is only logged. Any other failure, including an exception
				// thrown inside the callback, is swallowed by the empty catch below.
				Log.e("asd", "do not need to call onPause!!!");
			} catch (Exception e) {
				
			}
		}
	}
	
	/**
	 * 借助于反射来执行对象的onStart方法
	 * @param componentHolder
	 */
	public void startActivity(ComponentHolder componentHolder){
		if(componentHolder != null){
			try {
				Method method = componentHolder.getComponentClass().getDeclaredMethod("onStart");
				method.setAccessible(true);
				method.invoke(componentHolder.getInstance());
			} catch (NoSuchMethodException e) {
			    Log.e("asd", "do not need to call onStart!!!");
			} catch (Exception e) {
				
			}
		}
	}
	
	/**
	 * 借助于反射来执行对象的onResume方法
	 * @param componentHolder
	 */
	public void resumeActivity(ComponentHolder componentHolder){
		if(componentHolder != null){
			try {
				Method method = componentHolder.getComponentClass().getDeclaredMethod("onResume");
				method.setAccessible(true);
				method.invoke(componentHolder.getInstance());
			} catch (NoSuchMethodException e) {
			    Log.e("asd", "do not need to call onResume!!!");
			} catch (Exception e) {
				
			}
		}
	}
	
	/**
	 * 借助于反射来执行对象的onStop方法
	 * @param componentHolder
	 */
	public void stopActivity(ComponentHolder componentHolder){
		if(componentHolder != null){
			try {
				Method method = componentHolder.getComponentClass().getDeclaredMethod("onStop");
				method.setAccessible(true);
				method.invoke(componentHolder.getInstance());
			} catch (NoSuchMethodException e) {
			    Log.e("asd", "do not need to call onStop!!!");
			} catch (Exception e) {
				
			}
		}
	}
	
	/**
	 * 借助于反射来执行对象的onDestroy方法
	 * @param componentHolder
	 */
	public void destroyActivity(ComponentHolder componentHolder){
		if(componentHolder != null){
			try {
				Method method = componentHolder.getComponentClass().getDeclaredMethod("onDestroy");
				method.setAccessible(true);
				method.invoke(componentHolder.getInstance());
			} catch (NoSuchMethodException e) {
			    Log.e("asd", "do not need to call onDestroy!!!");
			} catch (Exception e) {
				
			}
		}
	}
	
	/**
	 * Sends the component to the background by calling onPause and then onStop, without destroying
	 * it. A class whose name is the empty string is skipped.
	 */
	public void hangActivity(ComponentHolder componentHolder){
		if(componentHolder != null && !"".equals(componentHolder.getComponentClass().getName())){
		    Log.e("asd", "hangLastActivity className=" + componentHolder.getComponentClass().getName());
			this.pauseActivity(componentHolder);
			this.stopActivity(componentHolder);
		}
	}
	
	/**
	 * Ends the component fully, calling pause, stop and destroy in that order so each callback
	 * sees the state the previous one left.
	 */
	public void closeActivity(ComponentHolder componentHolder){
		if(componentHolder != null && !"".equals(componentHolder.getComponentClass().getName())){
			Log.e("asd", "closeLastActivity className=" + componentHolder.getComponentClass().getName());
			this.pauseActivity(componentHolder);
			this.stopActivity(componentHolder);
			this.destroyActivity(componentHolder);
		}
	}
}
