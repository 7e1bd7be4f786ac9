package com.sysavel.android.main.sport;

/**
 * Sport type codes 1–4, passed to TodaySportFragment.createInstance to pick a page.
 */
public interface Constant
{
    /**
     * 标记type 跑步
     */
    int TYPE_RUN=1;

    /**
     * 标记type 走路
     */
    int TYPE_WALK=2;

    /**
     * 标记type 骑车
     */
    int TYPE_CYCLING=3;

    /**
     * 标记type 爬山
     */
    int TYPE_CLIMB=4;
}
