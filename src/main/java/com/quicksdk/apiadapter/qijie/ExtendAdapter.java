/*
 * Process-wide holder of a boolean and an int, starting at false and 0 until they are set; the
 * int's range is not checked.
 */
package com.quicksdk.apiadapter.qijie;

/**
 * 登录验证得到的实名与年龄信息
 */
public class ExtendAdapter {
	private static final ExtendAdapter instance = new ExtendAdapter();
	private boolean adultChannel = false;
	private int ageChannel = 0;

	public static ExtendAdapter getInstance() {
		return instance;
	}

	public boolean isAdultChannel() {
		return adultChannel;
	}

	public void setAdultChannel(boolean adultChannel) {
		this.adultChannel = adultChannel;
	}

	public int getAgeChannel() {
		return ageChannel;
	}

	public void setAgeChannel(int ageChannel) {
		this.ageChannel = ageChannel;
	}
}
