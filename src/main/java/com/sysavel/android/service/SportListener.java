package com.sysavel.android.service;

/**
 * Every callback is empty, so a subclass overrides only the events it needs. Step, run and cycling
 * each have start, progress and finish callbacks. Finish adds startTime and endTime, and step and
 * run also report maxPace and minPace. Climb callbacks report height instead of pace. onStep
 * carries only the step count, while onActionStep carries the full step totals. onTypeChange
 * reports a change of sport type.
 */
public class SportListener {
    //服务拉取任务的监听
    //--------------------------------------------------------
    public void onTypeChange(@SportService.Type int type) {

    }

    //------------------------------------------------------------

    /**
     * 计步
     * 总步数、时间(beginTime -> endTime)、里程、卡路里
     * @param step
     */
    public void onStep(int step) {

    }

    /**
     * 开始计步动作
     */
    public void onStartActionStep() {

    }

    /**
     * 计步动作结果通知
     * @param step
     * @param mileage
     * @param pace
     * @param maxPace
     * @param minPace
     * @param time
     * @param calories
     */
    public void onActionStep(int step, float mileage, long pace, long maxPace, long minPace, long time, float calories) {

    }

    /**
     * 完成计步动作
     * @param step
     * @param mileage
     * @param pace
     * @param maxPace
     * @param minPace
     * @param time
     * @param calories
     * @param startTime
     * @param endTime
     */
    public void onFinishActionStep(int step, float mileage, long pace, long maxPace, long minPace, long time, float calories, long startTime, long endTime) {

    }

    //----------------------------------------------------

    /**
     * 跑步数据
     * 时间(beginTime -> endTime)、里程、平均配速、卡路里
     * @param mileage
     * @param pace
     * @param time
     * @param calories
     */

    public void onActionRun(float mileage, long pace, long time, float calories) {

    }

    /**
     * 开始跑步动作
     */
    public void onStartActionRun() {

    }

    /**
     * 完成跑步动作
     * @param mileage
     * @param pace
     * @param maxPace
     * @param minPace
     * @param time
     * @param calories
     * @param startTime
     * @param endTime
     */

    public void onFinishActionRun(float mileage, long pace, long maxPace, long minPace, long time, float calories, long startTime, long endTime) {

    }

    //----------------------------------------------------

    /**
     * 骑行数据
     * 时间、里程、平均配速、卡路里
     * @param mileage
     * @param pace
     * @param time
     * @param calories
     */

    public void onActionCycling(float mileage, long pace, long time, float calories) {

    }

    /**
     * 开始骑行动作
     */
    public void onStartActionCycling() {

    }

    /**
     * 完成骑行动作
     * @param mileage
     * @param pace
     * @param maxPace
     * @param minPace
     * @param time
     * @param calories
     * @param startTime
     * @param endTime
     */

    public void onFinishActionCycling(float mileage, long pace, long maxPace, long minPace, long time, float calories , long startTime , long endTime) {

    }

    //----------------------------------------------------

    /**
     * 爬山数据
     * 里程、海拔、卡路里
     * @param mileage
     * @param height
     * @param calories
     */

    public void onActionClimb(float mileage, float height, float calories) {

    }

    /**
     * 开始爬山动作
     */
    public void onStartActionClimb() {

    }

    /**
     * 完成爬山动作
     * @param mileage
     * @param height
     * @param calories
     * @param startTime
     * @param endTime
     */

    public void onFinishActionClimb(float mileage, float height, float calories, long startTime , long endTime) {

    }

    //----------------------------------------------------


}
