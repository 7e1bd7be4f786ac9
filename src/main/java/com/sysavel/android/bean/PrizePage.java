/*
 * Holds two MyPrize lists that Gson maps from the JSON keys named in the annotations; a list stays
 * null if its key is absent.
 */
package com.sysavel.android.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PrizePage {
	@SerializedName("prize_get")
	private List<MyPrize> prizeGetList; // 获奖记录
	@SerializedName("prize_no")
	private List<MyPrize> prizeNoList; // 未获奖记录

	public List<MyPrize> getPrizeGetList() {
		return prizeGetList;
	}

	public List<MyPrize> getPrizeNoList() {
		return prizeNoList;
	}
}
