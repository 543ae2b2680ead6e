/*
 * Has no logic; packages and name describe the uid. Of the numeric slots, only level and usage can
 * be read back here, while voltage, current, temperature and health can only be set.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery.model;

/**
 * A stored battery snapshot of one uid. BatteryUsageManager keeps the uid in level, the cpu use in
 * voltage, the service use in current, the data use in temperature, the sensor use in health and
 * their sum in usage.
 */
public class BatteryStats2 {

	private int level;

	private String[] packages;

	private String name;

	private double voltage;

	private double current;

	private int capacity;

	private double temperature;

	private double health;

	/**
	 * Nothing here computes or checks this sum against the four slots.
	 */
	private double usage;

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public String[] getPackages() {
		return packages;
	}

	public void setPackages(String[] packages) {
		this.packages = packages;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setVoltage(double voltage) {
		this.voltage = voltage;
	}

	public void setCurrent(double current) {
		this.current = current;
	}

	public void setCapacity(int capacity) {
		this.capacity = capacity;
	}

	public void setTemperature(double temperature) {
		this.temperature = temperature;
	}

	public void setHealth(double health) {
		this.health = health;
	}

	public double getUsage() {
		return usage;
	}

	public void setUsage(double usage) {
		this.usage = usage;
	}
}
