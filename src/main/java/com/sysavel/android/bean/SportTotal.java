/*
 * Mutable bean holding a total distance as a float and a total day count as an int, both read and
 * written directly.
 */
package com.sysavel.android.bean;

public class SportTotal {
	private float totalkilometers;// 单位公里
	private int totaldays;

	public float getTotalkilometers() {
		return totalkilometers;
	}

	public void setTotalkilometers(float totalkilometers) {
		this.totalkilometers = totalkilometers;
	}

	public int getTotaldays() {
		return totaldays;
	}

	public void setTotaldays(int totaldays) {
		this.totaldays = totaldays;
	}

}
