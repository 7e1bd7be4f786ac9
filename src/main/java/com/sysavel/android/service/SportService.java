/*
 * Counts the day's steps and records workouts in a sticky foreground service. Steps come from the
 * hardware step counter, the step detector or an accelerometer-based detector, and go into a
 * per-user, per-day StepTable row. That row is saved on a repeating timer and on screen and power
 * events. The static helpers send start intents that onStartCommand dispatches as launch, pause,
 * continue and stop commands. A workout's live figures sit in SportController's shared
 * ServiceData, which a one-second Rx ticker and location fixes both update; stopping folds them
 * into that day's run, walk, cycling or climb row. On destroy the workout state is packed into a
 * resume intent sent back to this service, so a new instance can restart a workout that was in
 * WORK status.
 */
package com.sysavel.android.service;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.PowerManager;
import android.support.v7.app.NotificationCompat;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMapUtils;
import com.amap.api.maps2d.model.LatLng;
import com.sysavel.android.R;
import com.sysavel.android.app.account.AccountController;
import com.sysavel.android.bean.User;
import com.sysavel.android.main.sport.data.SportDataActivity;
import com.sysavel.android.service.table.ClimbTable;
import com.sysavel.android.service.table.ClimbTable_Table;
import com.sysavel.android.service.table.CyclingTable;
import com.sysavel.android.service.table.CyclingTable_Table;
import com.sysavel.android.service.table.RunTable;
import com.sysavel.android.service.table.RunTable_Table;
import com.sysavel.android.service.table.StepTable;
import com.sysavel.android.service.table.StepTable_Table;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.Where;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;

/**
 * 运动服务：计步、定位以及运动数据的记录与保存
 */
public class SportService extends Service implements SensorEventListener, AMapLocationListener, Handler.Callback, AccountController.AccountStatusListener, StepDcretor.OnStepListener {

    /**
     * Sport type codes, passed as plain ints in intents and stored in SportController. The
     * switches below act only on RUN, WALK, CYCLING and CLIMB, so NONE and MIX start no workout
     * and earn no calories.
     */
    public @interface Type {
        int WALK = 2;
        int RUN = 1;
        int CYCLING = 3;
        int CLIMB = 4;
        int MIX = 5;
        int NONE = 0;
    }

    private SportDataGroup mSportDataGroup = new SportDataGroup();

    /**
     * Gates only the workout trace logs; the other Log calls print regardless.
     */
    private static final boolean DEBUG = true;

    private static final String TAG = "SportService";

    /**
     * Sends no command extra, so onHandleCmd reads CMD_NO and does nothing. On the first start
     * only onCreate's setup runs.
     */
    public static void startStepService(Context context) {
        Intent intent = new Intent(context, SportService.class);
        context.startService(intent);
    }

    /**
     * Stopping the service runs onDestroy, which saves the workout state before the instance goes
     * away.
     */
    public static void stopStepService(Context context) {
        Intent intent = new Intent(context, SportService.class);
        context.stopService(intent);
        Log.i(TAG, "停止运动服务");
    }

    private static final String KEY_INTENT = "intent";
    private static final String KEY_CMD = "cmd";
    private static final String KEY_LAUNCH_TYPE = "launch_type";
    private static final String KEY_MATCH_FLAG = "match_flag";
    private static final String KEY_MATCH_ID = "match_id";
    private static final String KEY_MATCH_ITEM_ID = "match_item_id";
    /**
     * CMD_NO is the default when an intent carries no command. CMD_RESUME is only put on intents
     * by onSaveStatus and is handled by onResumeStatus, not by onHandleCmd.
     */
    private static final int CMD_LAUNCH = 1;
    private static final int CMD_PAUSE = 2;
    private static final int CMD_STOP = 3;
    private static final int CMD_CONTINUE = 4;
    private static final int CMD_NO = 7;
    private static final int CMD_RESUME = 5;

    /**
     * After the workout starts, onHandleCmd fires the attached PendingIntent to open
     * SportDataActivity.
     */
    public static void launchSport(Context context, @Type int type) {
        Intent intent = new Intent(context, SportService.class);
        intent.putExtra(KEY_CMD, CMD_LAUNCH);
        intent.putExtra(KEY_LAUNCH_TYPE, type);
        intent.putExtra(KEY_INTENT, getPendingIntent(context));
        context.startService(intent);
    }

    /**
     * The match flag and both ids are copied into SportController's MatchInfo by onHandleCmd. A
     * plain launch without the flag resets MatchInfo instead.
     */
    public static void launchMatch(Context context, int type, long matchId, long matchItemId) {
        Intent intent = new Intent(context, SportService.class);
        intent.putExtra(KEY_CMD, CMD_LAUNCH);
        intent.putExtra(KEY_LAUNCH_TYPE, type);
        intent.putExtra(KEY_MATCH_FLAG, true);
        intent.putExtra(KEY_MATCH_ID, matchId);
        intent.putExtra(KEY_MATCH_ITEM_ID, matchItemId);
        intent.putExtra(KEY_INTENT, getPendingIntent(context));
        context.startService(intent);
    }

    /**
     * Request code 0 with FLAG_CANCEL_CURRENT means each call cancels any earlier PendingIntent
     * for the same activity intent and hands back a fresh one.
     */
    private static PendingIntent getPendingIntent(Context context) {
        Intent resultIntent = new Intent();
        resultIntent.setClass(context, SportDataActivity.class);
        resultIntent.setAction(Intent.ACTION_VIEW);
        resultIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return PendingIntent.getActivity(context, 0, resultIntent, PendingIntent.FLAG_CANCEL_CURRENT);
    }

    /**
     * Pause, continue and stop carry only a command code; they act on whatever workout
     * SportController currently holds.
     */
    public static void pauseSport(Context context) {
        Intent intent = new Intent(context, SportService.class);
        intent.putExtra(KEY_CMD, CMD_PAUSE);
        context.startService(intent);
    }

    public static void continueSport(Context context) {
        Intent intent = new Intent(context, SportService.class);
        intent.putExtra(KEY_CMD, CMD_CONTINUE);
        context.startService(intent);
    }

    public static void stopSport(Context context) {
        Intent intent = new Intent(context, SportService.class);
        intent.putExtra(KEY_CMD, CMD_STOP);
        context.startService(intent);
    }


    private static final int INTERVAL = 1;

    /**
     * Length in milliseconds of each save countdown. Screen-off sets it to 60000 and unlock sets
     * it back to 30000. It is read only when startTimeCount builds a new timer, so a change takes
     * effect from the next cycle.
     */
    private static int duration = 30000; // 30s

    /**
     * Chooses the branch in onSensorChanged: 0 means the step counter, 1 means the step detector.
     * Only addCountStepListener sets it; otherwise it stays as it was and the accelerometer
     * StepDcretor counts steps. Being static, it lasts as long as the process does, not just this
     * instance.
     */
    private static int stepSensor = -1;

    private SensorManager sensorManager;

    /**
     * Non-null only on the accelerometer path, where it is registered as its own sensor listener.
     */
    private StepDcretor stepDetector;

    private BroadcastReceiver mSystemEventReceiver;

    private BroadcastReceiver mReceiver;

    private TimeCount timeCount;

    private NotificationCompat.Builder builder;

    private NotificationManager nm;

    private Subscription subscription;

    /**
     * onBind returns this binder. Its handler is this service, whose handleMessage accepts every
     * message and does nothing with it.
     */
    private Messenger messenger = new Messenger(new Handler(this));

    private PowerManager.WakeLock mWakeLock;

    /**
     * Today's step row for the current user, replaced by initTodayData. save writes CURRENT_STEP
     * into it, and the counter path stores its baseline reading in it as startStep.
     */
    private StepTable mStepTable;

    private AMapLocationClient mapLocationClient;

    /**
     * Last raw counter reading, or -1 until the first event after initTodayData or resetSport. It
     * turns the counter's running total into per-event deltas for the workout.
     */
    private long tempLastStep = -1;

    @Override
    public void onCreate() {
        super.onCreate();
        // initTodayData must run before the sensors are registered, because onSensorChanged
        // dereferences mStepTable.
        initBroadcastReceiver();
        initLocationClient();
        initTodayData();
        // Sensor registration and wake-lock acquisition run off the main thread; getLock is
        // synchronized.
        new Thread(new Runnable() {
            @Override
            public void run() {
                startStepDetector();
            }
        }).start();

        // register TimeCount
        startTimeCount();

        // Subscribes to login changes, so onStatus can swap the day's row when the user changes.
        initCurrentData();

        // The first startForeground call makes the service foreground, showing the count loaded
        // from the stored row.
        updateNotification("今日累计运动步数：" + StepDcretor.CURRENT_STEP + " 步");

        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.SCREEN_ON");
        filter.addAction("android.intent.action.SCREEN_OFF");
        // A second receiver, separate from mSystemEventReceiver, that opens LockActivity on screen
        // changes during a workout.
        mReceiver = new ScreenReceiver();
        registerReceiver(mReceiver, filter);

        Log.i(TAG, "运动服务已启动");
    }

    @Override
    public IBinder onBind(Intent intent) {
        return messenger.getBinder();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // The system passes a null intent when it recreates a sticky service with no pending
        // starts. Resume is checked first; a resume intent carries CMD_RESUME, which onHandleCmd
        // then ignores.
        if (intent != null) {
            onResumeStatus(intent);
            onHandleCmd(intent);
        }

        // START_STICKY asks the system to recreate the service after its process is killed.
        return START_STICKY;
    }

    @Override
    public boolean onUnbind(Intent intent) {

        /**
         * return true时，下次绑定时会调用onRebind
         */
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        // Unregisters the service itself, which listens on the step counter or detector; the
        // accelerometer detector is unregistered separately below.
        sensorManager.unregisterListener(this);
        if (stepDetector != null) sensorManager.unregisterListener(stepDetector);
        if (timeCount != null) timeCount.cancel();
        if (mDoSubscription != null && !mDoSubscription.isUnsubscribed()) mDoSubscription.unsubscribe();
        mDoSubscription = null;
        stopForeground(true);
        unregisterReceiver(mReceiver);
        unregisterReceiver(mSystemEventReceiver);

        // mapLocationClient is created in onCreate, so it is always set by the time onDestroy
        // runs.
        mapLocationClient.stopLocation();
        mapLocationClient.onDestroy();

        AccountController accountController = AccountController.get(this);
        accountController.unsubscribeLoginState(this);

        // Packs the workout data, type, status and match info into a CMD_RESUME intent and starts
        // this service class with it.
        onSaveStatus();
        // The status is set to STOP after onSaveStatus reads it.
        SportController.get().changeStatus(Status.STOP);

        super.onDestroy();
        Log.i(TAG, "服务被销毁");
    }

    @Override
    public void onStatus(@AccountController.Status int status) {
        // On logging in or out, today's steps are saved under the current user's row before
        // initTodayData loads the other user's row. initTodayData replaces mStepTable and the
        // count, so the order matters.
        switch (status) {
            case AccountController.STATUS_LOGIN:
                save();
                initTodayData();
                break;
            case AccountController.STATUS_LOGOUT:
                save();
                initTodayData();
                break;
        }
    }

    /**
     * 定位变化时累计里程、爬升高度，并计算配速
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Fixes are ignored unless a workout is working, so neither the distance nor the stored
        // track grows while paused or stopped.
        if (SportController.get().mStatus == Status.PAUSE || SportController.get().mStatus == Status.STOP) {
            return;
        }

        if (aMapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {

            // With no stored fix yet, the first fix is kept only if it reports a nonzero accuracy.
            // It becomes the reference, and no distance is added for it.
            if (SportController.get().mServiceData.mLocationList.size() != 0) {
                AMapLocation lastLocation = SportController.get().mServiceData.mLocationList.get(SportController.get().mServiceData.mLocationList.size() - 1);
                // 计算距离
                LatLng startLatlng = new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude());
                LatLng endLatlng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                float distance = AMapUtils.calculateLineDistance(startLatlng, endLatlng);// 单位为米
                // A move counts only when it exceeds the previous stored fix's accuracy radius in
                // metres. For example, with accuracy 15, a fix 10 m away is dropped, while one 40
                // m away adds 0.04 km and becomes the new reference. A dropped fix leaves the old
                // reference in place, so small steps add up against it until one exceeds the
                // radius.
                if (lastLocation.getAccuracy() != 0 && distance > lastLocation.getAccuracy()) {
                    SportController.get().mServiceData.mMileage += distance / 1000;
                    SportController.get().mServiceData.mLocationList.add(aMapLocation);
                }
                // 计算高度
                if (SportController.get().getSportType() == Type.CLIMB) {
                    double high = aMapLocation.getAltitude();
                    double tempHigh = lastLocation.getAltitude();
                    // Only rises of more than 2 m over the previous stored fix count toward
                    // height. An altitude of 105.5 after 103 adds 2.5; drops and smaller rises add
                    // nothing.
                    if (high - tempHigh > 2) {
                        SportController.get().mServiceData.height += high - tempHigh;
                        if (lastLocation != aMapLocation) {
                            SportController.get().mServiceData.mLocationList.add(aMapLocation);
                        }
                    }
                }
            }else if (aMapLocation.getAccuracy() != 0) {
                SportController.get().mServiceData.mLocationList.add(aMapLocation);
            }

            // time counts seconds and mMileage counts kilometres, so pace is seconds per
            // kilometre. For example, 600 s over 2.0 km gives 300. Zero mileage gives 0 rather
            // than dividing by zero.
            SportController.get().mServiceData.pace = SportController.get().mServiceData.mMileage == 0 ? 0 : (long) (SportController.get().mServiceData.time / SportController.get().mServiceData.mMileage);
            // 计算最大最小配速
            if (SportController.get().mServiceData.mLocationList.size() >= 3) {
                SportController.get().mServiceData.minPace = SportController.get().mServiceData.minPace == 0 ? SportController.get().mServiceData.pace : Math.min(SportController.get().mServiceData.pace, SportController.get().mServiceData.minPace);
                SportController.get().mServiceData.maxPace = SportController.get().mServiceData.maxPace == 0 ? SportController.get().mServiceData.pace : Math.max(SportController.get().mServiceData.pace, SportController.get().mServiceData.maxPace);
            }
        }

    }

    /**
     * Consumes every message sent through the Messenger without acting on it.
     */
    @Override
    public boolean handleMessage(Message msg) {
        return true;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        SportController sportController = SportController.get();

        // The step counter reports total steps since boot. With no baseline yet, or a row for
        // another day, the current reading becomes startStep. Today's count is the reading minus
        // that baseline: baseline 12000 and reading 12350 give 350.
        if (stepSensor == 0) {
            Calendar calendar = Calendar.getInstance();
            String today = String.format("%s.%s.%s", calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
            if (mStepTable.getStartStep() <= 0 || !mStepTable.getToday().equals(today)) {
                mStepTable.setStartStep((int) event.values[0]);
                mStepTable.update();
            }
            int stepNow = (int) event.values[0];
            StepDcretor.CURRENT_STEP = stepNow - mStepTable.getStartStep();

            // The first event after a reset only sets the reference, so no delta is counted for
            // it. After that, a reading of 12350 following 12340 adds 10 to a working walk.
            if (tempLastStep == -1) {// 第一次启动
                tempLastStep = (long) event.values[0];
            }
            if(sportController.getSportType() == Type.WALK && sportController.getServiceStatus() == Status.WORK) {
                int step = (int) (event.values[0] - tempLastStep);
                sportController.mServiceData.step += step;
            }
            // The reference moves on every event, even when no walk is running. Steps taken while
            // paused or doing another sport are therefore never added to the walk later.
            tempLastStep = (long) event.values[0];
        } else if (stepSensor == 1) {
            StepDcretor.CURRENT_STEP++;
            if(sportController.getSportType() == Type.WALK && sportController.getServiceStatus() == Status.WORK) {
                sportController.mServiceData.step++;

            }
        }
        // Each sensor event rebuilds the foreground notification through updateNotification.
        updateNotification("今日步数：" + StepDcretor.CURRENT_STEP + " 步");
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public void onStep(int step) {
        SportController sportController = SportController.get();

        if(sportController.getSportType() == Type.WALK && sportController.getServiceStatus() == Status.WORK) {
            sportController.mServiceData.step += step;

        }
    }

    /**
     * 1.保存数据
     * 2.重置类型与状态
     * 3.清空临时步数
     * 4.清空数据
     */
    private void resetSport() {
        // This save writes only today's step row. stopSport has already stored the workout totals
        // through handleSportData before calling here.
        save();
        setType(Type.NONE);
        setStatus(Status.STOP);

        tempLastStep = -1;

        // Clears the shared ServiceData, so any later tick or fix starts from zero.
        SportController.get().mServiceData.reset();
    }

    private void _launchSport(boolean resume, @Type int type, ValueRunnable runnable) {
        // A resume keeps the restored ServiceData and its start time and only restarts the ticker.
        // A fresh launch first runs stopSport, which stores and clears any current workout, then
        // stamps a new start time.
        if (resume) {
            doSport(runnable);
            setType(type);
            // Type and status are set after the ticker is subscribed; the ticker checks only for
            // PAUSE, so a tick before this line still counts.
            setStatus(Status.WORK);
        } else{
            stopSport();
            SportController.get().mServiceData.startTime = System.currentTimeMillis();
            doSport(runnable);
            setType(type);
            setStatus(Status.WORK);
        }

    }

    private void launchSport(boolean resume, @Type int type) {
        // Each runnable runs on every tick. Run, cycling and climb zero the step total each
        // second, so only a walk builds up steps. Unknown types start nothing, even though
        // onHandleCmd has already started location.
        switch (type) {
            case Type.RUN:
                _launchSport(resume, Type.RUN, new ValueRunnable() {
                    @Override
                    public void run(long value) {
                        SportController.get().mServiceData.step = 0;
                    }
                });

                if (DEBUG) Log.i(TAG, "启动跑步运动");
                break;
            case Type.WALK:
                _launchSport(resume, Type.WALK, new ValueRunnable() {
                    @Override
                    public void run(long value) {

                    }
                });

                if (DEBUG) Log.i(TAG, "启动步行运动");
                break;
            case Type.CYCLING:
                _launchSport(resume, Type.CYCLING, new ValueRunnable() {
                    @Override
                    public void run(long value) {
                        SportController.get().mServiceData.step = 0;
                    }
                });

                if (DEBUG) Log.i(TAG, "启动骑行运动");
                break;
            case Type.CLIMB:
                _launchSport(resume, Type.CLIMB, new ValueRunnable() {
                    @Override
                    public void run(long value) {
                        SportController.get().mServiceData.step = 0;
                    }
                });

                if (DEBUG) Log.i(TAG, "启动登山运动");
                break;
        }
    }

    private void setStatus(Status mStatus) {
        SportController.get().changeStatus(mStatus);
    }

    private void setType(int type) {
        SportController.get().changeType(type);
    }

    /**
     * The one-second workout ticker, cancelled in stopSport and onDestroy.
     */
    private Subscription mDoSubscription;

    private void doSport(final ValueRunnable runnable) {
        // In RxJava 1, interval emits on the computation scheduler: at once, then every second.
        // This callback therefore updates ServiceData off the main thread.
        mDoSubscription = Observable.interval(0, 1, TimeUnit.SECONDS)
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        // While paused the ticker keeps running but skips the tick, so time counts
                        // only working seconds. Calories are recomputed from the current totals on
                        // each tick.
                        if (SportController.get().mStatus != Status.PAUSE) {
                            SportController.get().mServiceData.time += 1;
                            SportController.get().mServiceData.calories = calculateCalorie();
                            runnable.run(SportController.get().mServiceData.time);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.e(TAG, "数据处理发生了异常", throwable);
                    }
                });
    }

    private void stopSport() {
        // When a workout is active, its totals are snapshotted before resetSport clears them.
        if (SportController.get().mStatus != Status.STOP) {

            SportData sportData = new SportData();
            sportData.sportType = SportController.get().getSportType();

            sportData.time = SportController.get().mServiceData.time;
            sportData.calories = SportController.get().mServiceData.calories;
            sportData.startTime = SportController.get().mServiceData.startTime;
            sportData.endTime = System.currentTimeMillis();
            sportData.pace = SportController.get().mServiceData.pace;
            sportData.maxPace = SportController.get().mServiceData.maxPace;
            sportData.minPace = SportController.get().mServiceData.minPace;
            sportData.mMileage = SportController.get().mServiceData.mMileage;
            sportData.height = SportController.get().mServiceData.height;
            sportData.step = SportController.get().mServiceData.step;

            // 运动距离与步数都为0时不保存运动数据
            if(sportData.mMileage != 0 || sportData.step != 0){
                handleSportData(sportData);
            }

            SportController.get().notifyHandleSportData(sportData);
        }

        // Runs even when already stopped, so a fresh launch also saves the step row and resets
        // type, status and data.
        resetSport();

        // 成绩计算完才调用
        if (mDoSubscription != null && !mDoSubscription.isUnsubscribed()) mDoSubscription.unsubscribe();
        mDoSubscription = null;
        SportController.get().changeStatus(Status.STOP);

        if (DEBUG) Log.i(TAG, "停止运动");
    }

    /**
     * Adds a finished workout to the matching sport table. The row is keyed by user id, which is
     * -1 when logged out, and by the day the workout started.
     */
    private void handleSportData(SportData sportData) {
        AccountController accountController = AccountController.get(this);
        long userId = -1;
        if(accountController.hasLogined()) {
            User user = accountController.getUser();
            userId = user.getId();
        }
        switch (sportData.sportType) {
            case Type.RUN:

                // The day key is year.month.day without zero padding; Calendar's zero-based month
                // is shifted by one. A workout that crosses midnight goes to the day it started.
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(sportData.startTime);

                RunTable runTable;
                Where<RunTable> where = new Select()
                        .from(RunTable.class)
                        .where(RunTable_Table.userId.eq(userId))
                        .and(RunTable_Table.today.eq(String.format("%s.%s.%s", calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH))));
                // An existing row for that user and day gets the workout's time, mileage and
                // calories added. Otherwise a new row is filled from the workout alone.
                if (where.hasData()) {
                    runTable = where.querySingle();

                    runTable.setTime(runTable.getTime() + sportData.time);
                    runTable.setMileage(runTable.getMileage() + sportData.mMileage);
                    runTable.setCalories(runTable.getCalories() + sportData.calories);
                } else {
                    runTable = new RunTable();

                    runTable.setUserId(userId);
                    runTable.setToday(String.format("%s.%s.%s", calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH)));
                    runTable.setTime(sportData.time);
                    runTable.setMileage(sportData.mMileage);
                    runTable.setCalories(sportData.calories);
                }
                if (runTable != null) runTable.save();
                break;
            case Type.WALK:

                calendar = Calendar.getInstance();
                calendar.setTimeInMillis(sportData.startTime);

                StepTable stepTab;
                Where<StepTable> stepTableWhere = new Select()
                        .from(StepTable.class)
                        .where(StepTable_Table.userId.eq(userId))
                        .and(StepTable_Table.today.eq(String.format("%s.%s.%s", calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH))));
                // The day's row that the service holds takes the walk, as save() writes that row again.
                boolean heldRow = mStepTable != null && mStepTable.getUserId() == userId
                        && mStepTable.getToday().equals(String.format("%s.%s.%s", calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH)));
                if (heldRow || stepTableWhere.hasData()) {
                    stepTab = heldRow ? mStepTable : stepTableWhere.querySingle();

                    // StepTable keeps time as an int, so the long seconds are narrowed here.
                    stepTab.setTime((int) (stepTab.getTime() + sportData.time));
                    stepTab.setMileage(stepTab.getMileage() + sportData.mMileage);
                    stepTab.setCalories(stepTab.getCalories() + sportData.calories);
                    stepTab.setStep(stepTab.getStep() + sportData.step);
                } else {
                    stepTab = new StepTable();

                    stepTab.setUserId(userId);
                    stepTab.setToday(String.format("%s.%s.%s", calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH)));
                    stepTab.setTime((int) sportData.time);
                    stepTab.setMileage(sportData.mMileage);
                    stepTab.setCalories(sportData.calories);
                    stepTab.setStep(stepTab.getStep() + sportData.step);
                }
                // When the held row is used, this saves mStepTable itself, so the service's copy
                // keeps the added time, mileage and calories.
                if (stepTab != null) stepTab.save();
                break;
            case Type.CYCLING:

                calendar = Calendar.getInstance();
                calendar.setTimeInMillis(sportData.startTime);

                CyclingTable cyclingTable;
                Where<CyclingTable> cyclingTableWhere = new Select()
                        .from(CyclingTable.class)
                        .where(CyclingTable_Table.userId.eq(userId))
                        .and(CyclingTable_Table.today.eq(String.format("%s.%s.%s", calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH))));
                if (cyclingTableWhere.hasData()) {
                    cyclingTable = cyclingTableWhere.querySingle();

                    cyclingTable.setTime(cyclingTable.getTime() + sportData.time);
                    cyclingTable.setMileage(cyclingTable.getMileage() + sportData.mMileage);
                    cyclingTable.setCalories(cyclingTable.getCalories() + sportData.calories);
                } else {
                    cyclingTable = new CyclingTable();

                    cyclingTable.setUserId(userId);
                    cyclingTable.setToday(String.format("%s.%s.%s", calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH)));
                    cyclingTable.setTime(sportData.time);
                    cyclingTable.setMileage(sportData.mMileage);
                    cyclingTable.setCalories(sportData.calories);
                }
                if (cyclingTable != null) cyclingTable.save();
                break;
            case Type.CLIMB:

                calendar = Calendar.getInstance();
                calendar.setTimeInMillis(sportData.startTime);

                ClimbTable climbTable;
                Where<ClimbTable> climbTableWhere = new Select()
                        .from(ClimbTable.class)
                        .where(ClimbTable_Table.userId.eq(userId))
                        .and(ClimbTable_Table.today.eq(String.format("%s.%s.%s", calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH))));
                if (climbTableWhere.hasData()) {
                    climbTable = climbTableWhere.querySingle();

                    // Climb rows also build up height, which the other sport tables do not track.
                    climbTable.setTime(climbTable.getTime() + sportData.time);
                    climbTable.setMileage(climbTable.getMileage() + sportData.mMileage);
                    climbTable.setHeight(climbTable.getHeight() + sportData.height);
                    climbTable.setCalories(climbTable.getCalories() + sportData.calories);
                } else {
                    climbTable = new ClimbTable();

                    climbTable.setUserId(userId);
                    climbTable.setToday(String.format("%s.%s.%s", calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH)));
                    climbTable.setTime(sportData.time);
                    climbTable.setMileage(sportData.mMileage);
                    climbTable.setHeight(sportData.height);
                    climbTable.setCalories(sportData.calories);
                }
                if (climbTable != null) climbTable.save();
                break;
        }
    }

    private void pauseSport() {
        // Only a working workout can be paused. The ticker stays subscribed but adds nothing until
        // the status returns to WORK.
        if (SportController.get().mStatus == Status.WORK) {
            setStatus(Status.PAUSE);
            if (DEBUG) Log.i(TAG, "运动暂停");
        }
    }

    private void continueSport() {
        // Only a paused workout continues; onHandleCmd has already restarted location.
        if (SportController.get().mStatus == Status.PAUSE) {
            setStatus(Status.WORK);
            if (DEBUG) Log.i(TAG, "运动继续");
        }
    }

    /**
     * init today step data
     */
    private void initTodayData() {
        StepDcretor.CURRENT_STEP = 0;
        // The next counter event only sets the reference again, so the switch of row adds no steps
        // to the walk.
        tempLastStep = -1;

        AccountController accountController = AccountController.get(this);
        // Logged-out steps are kept under user id -1, apart from any account's row.
        long userId = -1;
        if(accountController.hasLogined()) {
            User user = accountController.getUser();
            userId = user.getId();
        }

        Calendar calendar = Calendar.getInstance();
        String today = String.format("%s.%s.%s", calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
        Where<StepTable> stepTableWhere = new Select()
                .from(StepTable.class)
                .where(StepTable_Table.today.eq(today))
                .and(StepTable_Table.userId.eq(userId));

        if (stepTableWhere.hasData()) {
            mStepTable = stepTableWhere.querySingle();
        } else {
            mStepTable = new StepTable();

            mStepTable.setToday(today);
            mStepTable.setUserId(userId);
        }
        // Seeds the displayed count from the stored steps. On the counter path, the next event
        // recomputes it from the row's baseline.
        StepDcretor.CURRENT_STEP = mStepTable.getStep();
    }


    /**
     * 登录状态
     */
    private void initCurrentData() {
        AccountController accountController = AccountController.get(this);
        // After this, onStatus is called on login and logout for as long as the service runs.
        accountController.subscribeLoginState(SportService.this);
    }

    /**
     * 注册广播
     */
    private void initBroadcastReceiver() {
        final IntentFilter filter = new IntentFilter();
        // 屏幕灭屏广播
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        // 关机广播
        filter.addAction(Intent.ACTION_SHUTDOWN);
        // 屏幕亮屏广播
        filter.addAction(Intent.ACTION_SCREEN_ON);
        // 屏幕解锁广播
        filter.addAction(Intent.ACTION_USER_PRESENT);
        // 当长按电源键弹出“关机”对话或者锁屏时系统会发出这个广播
        filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        // 监听日期变化
        filter.addAction(Intent.ACTION_DATE_CHANGED);

        mSystemEventReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (Intent.ACTION_SCREEN_ON.equals(action)) {
                    if (DEBUG) Log.d(TAG, "screen on");
                } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                    if (DEBUG) Log.d(TAG, "screen off");

                    // 灭屏时延长保存间隔
                    duration = 60000;
                } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
                    if (DEBUG) Log.d(TAG, "screen unlock");
                    save();

                    duration = 30000;
                } else if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())) {
                    Log.i(TAG, " receive Intent.ACTION_CLOSE_SYSTEM_DIALOGS");
                    // The power dialog and shutdown both save immediately, so the count reaches
                    // the database before the device may go down.
                    save();
                } else if (Intent.ACTION_SHUTDOWN.equals(intent.getAction())) {
                    Log.i(TAG, " receive ACTION_SHUTDOWN");
                    save();
                } else if (Intent.ACTION_DATE_CHANGED.equals(intent.getAction())) {
                    Log.v(TAG, " receive ACTION_TIME_CHANGED");
                    // On a date change the count is zeroed and the new day's row is loaded or
                    // created for the current user.
                    clearStepData();
                    initTodayData();
                }
            }
        };
        registerReceiver(mSystemEventReceiver, filter);
    }

    private void clearStepData() {
        // Only the in-memory count and the notification are cleared; the stored row is not
        // touched.
        StepDcretor.CURRENT_STEP = 0;
        updateNotification("今日步数：" + StepDcretor.CURRENT_STEP + " 步");
        Log.v(TAG, "clearStepData");
    }

    /**
     * 初始化定位客户端
     */
    private void initLocationClient() {
        mapLocationClient = new AMapLocationClient(getApplicationContext());
        AMapLocationClientOption option = new AMapLocationClientOption();
        // Asks for continuous fixes from device sensors, without addresses, with the cache off and
        // mock locations allowed. The client only runs between a launch or continue and a pause or
        // stop.
        option.setOnceLocation(false);
        option.setNeedAddress(false);
        option.setMockEnable(true);
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Device_Sensors);
        option.setLocationCacheEnable(false);
        mapLocationClient.setLocationOption(option);
        mapLocationClient.setLocationListener(this);
    }

    /**
     * start time count
     */
    private void startTimeCount() {
        // Each countdown lasts duration milliseconds and ticks every second; only onFinish does
        // any work. The field always holds the latest timer, so onDestroy cancels whichever cycle
        // is running.
        timeCount = new TimeCount(duration, 1000);
        timeCount.start();
    }

    /**
     * 保存数据到数据库
     */
    private void save() {
        Log.i(TAG, "保存数据");

        // Copies the current daily count, the only field this method changes on the row.
        int tempStep = StepDcretor.CURRENT_STEP;
        long userId = -1;
        Calendar calendar = Calendar.getInstance();
        String today = String.format("%s.%s.%s", calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
        if(AccountController.get(getApplicationContext()).hasLogined()) {
            User user = AccountController.get(getApplicationContext()).getUser();
            userId = user.getId();
        }

        // Fallback for when no row is held: it looks up today's row by date alone, without the
        // user filter that initTodayData uses.
        if (mStepTable == null) {
            Where<StepTable> stepTableWhere = new Select()
                    .from(StepTable.class)
                    .where(StepTable_Table.today.eq(today));
            if (stepTableWhere.hasData()) {
                mStepTable = stepTableWhere.querySingle();
            } else {
                mStepTable = new StepTable();
                mStepTable.setUserId(userId);
                mStepTable.setToday(today);
            }
        }

        mStepTable.setStep(tempStep);
        // Writes to the held row whatever day it belongs to; the date computed above is used only
        // in the fallback.
        mStepTable.save();
    }

    private void updateNotification(String content) {
        // Builds a fresh minimum-priority notification each time. startForeground with id 1
        // replaces the one shown before and keeps the service in the foreground.
        builder = new NotificationCompat.Builder(this);
        builder.setPriority(Notification.PRIORITY_MIN);
        builder.setSmallIcon(R.mipmap.ic_launcher);
        builder.setTicker("每日计步进行中");
        builder.setContentTitle("城市毅行");
        builder.setOngoing(true);
        builder.setContentText(content);
        Notification notification = builder.build();
        startForeground(1, notification);
    }

    private void onHandleCmd(Intent intent) {
        // An intent with no command reads as CMD_NO and matches no case; CMD_RESUME also has no
        // case here.
        int cmd = intent.getIntExtra(KEY_CMD, CMD_NO);
        switch (cmd) {
            case CMD_LAUNCH:
                // Location starts before the workout launches, so fixes are gathered from the
                // first tick.
                mapLocationClient.startLocation();
                int type = intent.getIntExtra(KEY_LAUNCH_TYPE, Type.NONE);
                SportController.MatchInfo matchInfo = SportController.get().getMatchInfo();
                // Match info is set or reset before launchSport, whose stopSport reports any
                // previous workout.
                if(intent.getBooleanExtra(KEY_MATCH_FLAG, false)) {
                    long id = intent.getLongExtra(KEY_MATCH_ID, -1);
                    long itemId = intent.getLongExtra(KEY_MATCH_ITEM_ID, -1);
                    matchInfo.setMatch(true);
                    matchInfo.setMatchId(id);
                    matchInfo.setMatchItemId(itemId);
                } else {
                    matchInfo.reset();
                }

                launchSport(false, type);
                if (intent.hasExtra(KEY_INTENT)) {
                    PendingIntent pendingIntent = intent.getParcelableExtra(KEY_INTENT);
                    // A cancelled PendingIntent only prints a stack trace; the workout keeps
                    // running.
                    try {
                        pendingIntent.send();
                    } catch (PendingIntent.CanceledException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case CMD_PAUSE:
                // Pause and stop both stop location updates, so no distance is gathered while not
                // working.
                mapLocationClient.stopLocation();
                pauseSport();
                break;
            case CMD_STOP:
                mapLocationClient.stopLocation();
                stopSport();
                break;
            case CMD_CONTINUE:
                mapLocationClient.startLocation();
                continueSport();
                break;
        }
    }

    /**
     * 注册计步传感器，API 19 以上优先使用系统计步传感器
     */
    private void startStepDetector() {
        // On a repeat call, an existing accelerometer detector is unregistered before a new one is
        // chosen.
        if (sensorManager != null && stepDetector != null) {
            sensorManager.unregisterListener(stepDetector);
            sensorManager = null;
            stepDetector = null;
        }
        // Takes a timed partial wake lock; see getLock for how long it lasts.
        getLock(SportService.this);
        sensorManager = (SensorManager) this.getSystemService(SENSOR_SERVICE);
        // API 19 and up tries the hardware counter and detector first; older versions go straight
        // to the accelerometer.
        if (Build.VERSION.SDK_INT >= 19) {
            addCountStepListener();
        } else {
            addBasePedoListener();
        }

    }

    /**
     * 计步传感器
     */
    @TargetApi(19)
    private void addCountStepListener() {
        Sensor detectorSensor = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_DETECTOR);
        Sensor countSensor = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        // Prefers the step counter, then the step detector, then the accelerometer detector. The
        // counter path needs a baseline, the detector path counts one event per step.
        if (countSensor != null) {
            stepSensor = 0;
            Log.v("base", "countSensor");
            sensorManager.registerListener(SportService.this, countSensor, SensorManager.SENSOR_DELAY_UI);
        } else if (detectorSensor != null) {
            stepSensor = 1;
            Log.v("base", "detector");
            sensorManager.registerListener(SportService.this, detectorSensor, SensorManager.SENSOR_DELAY_UI);
        } else {
            Log.v("xf", "Count sensor not available!");
            addBasePedoListener();
        }
        String type;
        if (stepSensor == 0) {
            type = "countSensor";
        } else if (stepSensor == 1) {
            type = "detector";
        } else {
            type = "custom";
        }
        builder = new NotificationCompat.Builder(this);
        builder.setPriority(Notification.PRIORITY_MIN);
        builder.setSmallIcon(R.mipmap.ic_launcher);
        builder.setTicker("传感器类型:" + type);
        builder.setContentTitle("城市毅行");
        builder.setOngoing(true);
        builder.setContentText("传感器类型:" + type);
        Notification notification = builder.build();
        // Posts a separate notification, keyed by the app-name resource id, showing which sensor
        // was chosen. It is apart from the foreground notification with id 1.
        nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        nm.notify(R.string.app_name, notification);
    }

    /**
     * 基础计步
     */
    private void addBasePedoListener() {
        // The detector reports steps through onStep, because this service is its OnStepListener.
        stepDetector = new StepDcretor(this, this);
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        sensorManager.registerListener(stepDetector, sensor, SensorManager.SENSOR_DELAY_UI);
        // Each sensor change from the detector refreshes the foreground notification with the
        // current daily count.
        stepDetector.setOnSensorChangeListener(new StepDcretor.OnSensorChangeListener() {
            @Override
            public void onChange() {
                updateNotification("今日步数：" + StepDcretor.CURRENT_STEP + " 步");
            }
        });

    }

    /**
     * 发起当前状态
     */
    private final void onSaveStatus() {
        // Status and MatchInfo are stored as Serializable so onResumeStatus can cast them back.
        // The intent is addressed to this service class.
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_CMD, CMD_RESUME);
        bundle.putSerializable("data", SportController.get().getServiceData());
        bundle.putInt("sport_type", SportController.get().getSportType());
        bundle.putSerializable("sport_status", SportController.get().getServiceStatus());
        bundle.putSerializable("sport_match_info",SportController.get().getMatchInfo());

        Intent intent = new Intent(this, SportService.class);
        intent.putExtras(bundle);
        startService(intent);
    }

    /**
     * 恢复
     *
     * @param intent
     */
    protected void onResumeStatus(Intent intent) {
        // Writes straight into SportController's fields, without going through changeType or
        // changeStatus. Only a snapshot in WORK status relaunches; a paused or stopped one just
        // has its values restored.
        if (intent.getIntExtra(KEY_CMD, CMD_NO) == CMD_RESUME) {
            SportController.get().mServiceData.set((ServiceData) intent.getSerializableExtra("data"));
            SportController.get().mType = intent.getIntExtra("sport_type", Type.NONE);
            SportController.get().mStatus = (Status) intent.getSerializableExtra("sport_status");
            SportController.get().getMatchInfo().set((SportController.MatchInfo) intent.getSerializableExtra("sport_match_info"));
            if (SportController.get().mStatus == Status.WORK)
                launchSport(true, SportController.get().mType);
        }
    }

    /**
     * 计算卡路里
     */
    private float calculateCalorie() {
        float calorie = 0.0f;
        // Running uses mMileage times 62.16, so 5 km gives 310.8. Walking uses steps over 20, so
        // 2000 steps give 100. Cycling uses mMileage times 36. Other types give 0.
        switch (SportController.get().getSportType()) {
            case Type.RUN:
                calorie = SportController.get().mServiceData.mMileage * 62.16f;
                break;
            case Type.WALK:
                calorie = SportController.get().mServiceData.step * 1.0f / 20.0f;
                break;
            case Type.CYCLING:
                calorie = SportController.get().mServiceData.mMileage * 36.0f;
                break;
            case Type.CLIMB:
                // Climbing adds height times 588 over 4.18 over 1000 to the running formula, so
                // 100 m of height gives about 14.07 plus 62.16 per km.
                float climb = SportController.get().mServiceData.height * 588 / 4.18f / 1000;
                float run = SportController.get().mServiceData.mMileage * 62.16f;
                calorie = climb + run;
                break;
        }
        return calorie;
    }

    private synchronized PowerManager.WakeLock getLock(Context context) {
        // An earlier lock is released, if still held, and dropped before a new one is made.
        if (mWakeLock != null) {
            if (mWakeLock.isHeld())
                mWakeLock.release();
            mWakeLock = null;
        }

        PowerManager mgr = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        mWakeLock = mgr.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, SportService.class.getName());
        mWakeLock.setReferenceCounted(true);
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(System.currentTimeMillis());
        int hour = c.get(Calendar.HOUR_OF_DAY);
        // The lock ends on its own: 5 seconds when the hour is 23 or between 0 and 6, otherwise
        // 300000 ms. At 22:59 the hour is 22, so it lasts five minutes.
        if (hour >= 23 || hour <= 6) {
            mWakeLock.acquire(5000);
        } else {
            mWakeLock.acquire(300000);
        }
        return mWakeLock;
    }

    /**
     * Holds one data object for each of the four sport types.
     */
    class SportDataGroup {
        WalkData walkData = new WalkData();
        RunData runData = new RunData();
        CyclingData cyclingData = new CyclingData();
        ClimbData climbData = new ClimbData();
    }

    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {// 计时结束时保存数据并重新开始计时
            // Saves the step row, then starts a new countdown with the current duration. This loop
            // repeats until onDestroy cancels it.
            cancel();
            save();
            startTimeCount();
        }

        @Override
        public void onTick(long millisUntilFinished) {

        }

    }

    class ScreenReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Only during a working workout does screen on or off open LockActivity.
            // FLAG_ACTIVITY_NEW_TASK is required to start an activity from a receiver context.
            if (SportController.get().mStatus == Status.WORK && (action.equals(Intent.ACTION_SCREEN_OFF) || action.equals(Intent.ACTION_SCREEN_ON))) {
                Intent ni = new Intent(context, LockActivity.class);
                ni.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ni.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(ni);
            }
        }
    }
}
