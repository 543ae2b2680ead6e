/*
 * Binder returned by BatteryService.onBind. It reports the service's static time-to-full estimate
 * and charging flag.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery.service;

class BatteryStateBinder extends BatteryServiceStub {

	final BatteryService service;

	BatteryStateBinder(final BatteryService service) {
		this.service = service;
	}

	@Override
	public long fetchValue() {
		return BatteryService.leftTimeMillis;
	}

	@Override
	public boolean fetchFlag() {
		return BatteryService.charging;
	}
}
