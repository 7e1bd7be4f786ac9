/*
 * Process-wide singleton, obtained through get(), holding the current sport state: status, type,
 * ServiceData metrics and match info. Registered Listeners are told of each changeStatus and
 * changeType call, and SportResultHandlers of each notifyHandleSportData call. Both lists are
 * walked in registration order on the calling thread. The change methods are protected, so only
 * same-package code and subclasses drive them, while other callers read state and register
 * callbacks.
 */
package com.sysavel.android.service;

import android.util.Log;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SportController {
    private static final String TAG = "SportController";
    protected ServiceData mServiceData = new ServiceData();
    /**
     * The controller starts as STOP with type 0 until changeStatus and changeType are called.
     */
    protected Status mStatus = Status.STOP;//默认停止
    protected int mType = 0;

    /**
     * The field is written before listeners run, so a listener calling getServiceStatus sees the
     * new status. Listeners are called even when the status has not changed.
     */
    protected void changeStatus(Status status) {
        this.mStatus = status;
        for (int i = 0 ; i < mListeners.size() ; i ++) {
            mListeners.get(i).onChangeStatus(status);
        }
    }

    /**
     * Only handlers are told of sport results; plain Listeners are not.
     */
    protected void notifyHandleSportData(SportData sportData) {
        for (int i = 0 ; i < mSportResultHandlerList.size() ; i ++) {
            mSportResultHandlerList.get(i).onSportResult(sportData);
        }
    }

    /**
     * As with changeStatus, the field is set first, and listeners are called even when the type
     * has not changed.
     */
    protected void changeType(@SportService.Type int type) {
        this.mType = type;
        for (int i = 0 ; i < mListeners.size() ; i ++) {
            mListeners.get(i).onChangeType(type);
        }
    }
    /**
     * These are plain ArrayLists. The register methods keep duplicates out using contains, which
     * compares with equals.
     */
    private List<Listener> mListeners = new ArrayList<>();
    private List<SportResultHandler> mSportResultHandlerList = new ArrayList<>();
    public void registerListener(Listener listener) {
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
            Log.i(TAG, "绑定运动监听器");
        }
    }
    public void unregisterListener(Listener listener) {
        if (mListeners.contains(listener)) {
            mListeners.remove(listener);
            Log.i(TAG, "解绑运动监听器");
        }
    }
    public void registerSportResultHandler(SportResultHandler sportResultHandler) {
        if (!mSportResultHandlerList.contains(sportResultHandler)) {
            mSportResultHandlerList.add(sportResultHandler);
            Log.i(TAG, "绑定数据处理器");
        }
    }
    public void unregisterSportResultHandler(SportResultHandler sportResultHandler) {
        if (mSportResultHandlerList.contains(sportResultHandler)) {
            mSportResultHandlerList.remove(sportResultHandler);
            Log.i(TAG, "解绑数据处理器");
        }
    }
    public interface Listener {
        void onChangeStatus(Status status);
        void onChangeType(@SportService.Type int type);
    }
    public interface SportResultHandler {
        void onSportResult(SportData sportData);
    }

    public ServiceData getServiceData() {
        return mServiceData;
    }

    public Status getServiceStatus() {
        return mStatus;
    }

    private static SportController instance;

    /**
     * synchronized ensures that concurrent first calls create only one instance. The field is only
     * ever assigned here, so that instance is kept from then on.
     */
    public static synchronized SportController get() {
        if (instance == null) {
            instance = new SportController();
        }
        return instance;
    }
    /**
     * Serializable match identifiers, where -1 means no match. reset restores isMatch to false and
     * both ids to -1.
     */
    public static class MatchInfo implements Serializable {
        private boolean isMatch = false;
        private long matchId = -1;
        protected long matchItemId = -1;
        /**
         * Copies all three fields into this instance. A null argument throws NullPointerException.
         */
        public void set(MatchInfo matchInfo) {
            this.isMatch = matchInfo.isMatch;
            this.matchId = matchInfo.matchId;
            this.matchItemId = matchInfo.matchItemId;
        }

        public boolean isMatch() {
            return isMatch;
        }

        public void setMatch(boolean match) {
            isMatch = match;
        }

        public long getMatchId() {
            return matchId;
        }

        public void setMatchId(long matchId) {
            this.matchId = matchId;
        }

        public long getMatchItemId() {
            return matchItemId;
        }

        public void setMatchItemId(long matchItemId) {
            this.matchItemId = matchItemId;
        }

        public void reset() {
            this.isMatch = false;
            this.matchId = -1;
            this.matchItemId = -1;
        }
    }
    private MatchInfo mMatchInfo = new MatchInfo();
    public MatchInfo getMatchInfo() {
        return mMatchInfo;
    }

    /**
     * Replaces the held object instead of copying into it, so references taken earlier from
     * getMatchInfo keep the old instance. MatchInfo.set copies into the existing one instead.
     */
    public void setMatchInfo(MatchInfo matchInfo) {
        mMatchInfo = matchInfo;
    }

    /**
     * Returns the mType value that changeType writes, which is 0 until a type is set.
     */
    public int getSportType() {
        return mType;
    }


}
