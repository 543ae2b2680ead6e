/*
 * LuckyView calls this once per spin when it ends, whether the wheel braked to a stop or hit the
 * turn limit.
 */
package com.nd.hilauncherdev.menu.personal.lucky;

public abstract interface SpinListener {

	  public abstract void onFinished();
	}
