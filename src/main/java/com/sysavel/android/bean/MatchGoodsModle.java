/*
 * Tracks the chosen quantity of each good in countCache, keyed by the good's list index. A good
 * without models holds an Integer count. A good with models holds a HashMap from model index to
 * count. The constructor fixes each entry's shape, and every accessor branches on that shape with
 * instanceof.
 */
package com.sysavel.android.bean;

import java.util.HashMap;
import java.util.List;

/**
 * 参加抽奖的商品信息model 用于展示商品选择和提交所用
 * 
 * 缓存方式 countCache 
 * key值为商品下标 
 * value为：
 *   --如果商品没有型号则存的是一个int value为该商品对应的数目
 *   --如果有型号 则存放的是一个hashMap 内部子key为型号下标 value为对应型号数目 
 */

public class MatchGoodsModle {

	private List<MatchGood> matchGoods;

	private HashMap<Integer, Object> countCache;

	/**
	 * Example: a good with no models and a good with three models, with number 1, give {0: 1, 1:
	 * {0: 0, 1: 0, 2: 0}}.
	 */
	public MatchGoodsModle(List<MatchGood> matchGoods, int number) {
		this.matchGoods = matchGoods;
		this.countCache = new HashMap<>();
		if (matchGoods != null) {
			for (int i = 0; i < matchGoods.size(); i++) {
				MatchGood matchGood = matchGoods.get(i);
				List<MatchGood.GoodsmodelBean> goodsModles = matchGood.getGoodsmodel();
				// 商品没有型号的情况
				if (goodsModles == null || goodsModles.size() == 0) {
					countCache.put(i, number);
				} else {
					HashMap<Integer, Integer> map = new HashMap<>();
					for (int j = 0; j < goodsModles.size(); j++) {
						map.put(j, 0);
					}
					countCache.put(i, map);
				}
			}
		}
	}

	public int getCount() {
		return matchGoods == null ? 0 : matchGoods.size();
	}

	/** 取得商品**/
	public MatchGood getGood(int goodsIndex) {
		return matchGoods.get(goodsIndex);
	}

	// ~----------------根据商品index来有无型号分别操作--------------
	/** 商品有型号时候的型号及数目**/
	public void setGoodModelCount(int goodsIndex, int modlesIndex, int number) {
		Object object = countCache.get(goodsIndex);
		// Edits the stored map in place, so no re-put is needed; goods without models are left
		// unchanged.
		if (object instanceof HashMap) {
			HashMap<Integer, Integer> map = (HashMap<Integer, Integer>) object;
			map.put(modlesIndex, number);
		}

	}

	/** 商品没有型号的情况下的数量 **/
	public void setGoodModelCount(int goodsIndex, int number) {
		Object object = countCache.get(goodsIndex);
		// Ignores goods with models, so their entry stays a map.
		if (object instanceof Integer) {
			countCache.put(goodsIndex, number);
		}
	}

	/**
	 * Overwrites whatever shape was stored before.
	 */
	public void setGoodModelCount(int goodsIndex, HashMap<Integer, Integer> map) {
		countCache.put(goodsIndex, map);
	}

	/** 某个商品购买数量 **/
	public int getGoodModleCount(int goodsIndex) {
		// Sums the model counts, so {0: 2, 1: 3} gives 5; goodsIndex must already have an entry.
		Object object = countCache.get(goodsIndex);
		int count;
		if (object instanceof Integer) {
			count = (int) object;
		} else {
			count = 0;
			HashMap<Integer, Integer> map = (HashMap<Integer, Integer>) object;
			for (int number : map.values()) {
				count += number;
			}
		}
		return count;
	}

	/** 商品不同型号对应的购买量**/
	public int getGoodModleCount(int goodsIndex, int modleIndex) {
		int count = 0;
		Object object = countCache.get(goodsIndex);
		if (object instanceof HashMap) {
			HashMap<Integer, Integer> map = (HashMap) object;
			// modleIndex must already be a key in the map, because its value is unboxed.
			count = map.get(modleIndex);
		}
		return count;
	}

	/**
	 * Returns the live stored map, or a new empty map that is not stored for goods without models.
	 */
	public HashMap<Integer, Integer> getModelCountMap(int groupIndex) {
		Object object = countCache.get(groupIndex);
		HashMap<Integer, Integer> modelCountMap;
		if (object instanceof HashMap) {
			modelCountMap = (HashMap<Integer, Integer>) object;
		} else {
			modelCountMap = new HashMap<Integer, Integer>();
		}
		return modelCountMap;
	}

}
