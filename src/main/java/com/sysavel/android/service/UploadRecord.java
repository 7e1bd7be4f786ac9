/*
 * Uploads a finished workout to a remote service, either as an everyday activity or as a
 * competition entry, and reports the outcome to a Listener. Both upload methods follow the same
 * path. They check that a user is logged in, format the start and end times, and add fields chosen
 * by sport type. They then POST through the shared NetworkClient, parse the JSON reply into a
 * Result, and call the listener back on the Android main thread. get() hands out a single shared
 * instance.
 */
package com.sysavel.android.service;

import android.content.Context;

import com.sysavel.android.app.account.AccountController;
import com.sysavel.android.app.net.result.Result;
import com.sysavel.android.bean.SportUploadRecord;
import com.sysavel.android.bean.User;
import com.sysavel.android.common.network.GsonMapper;
import com.sysavel.android.common.network.NetworkClient;
import com.sysavel.android.common.network.Response;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Date;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

//上传记录
public class UploadRecord {
    /**
     * One client is reused for every request this instance sends, by both upload methods.
     */
    private NetworkClient networkClient = new NetworkClient();
    private static UploadRecord instance;

    /**
     * Lazy singleton, synchronized so that two threads calling at once cannot each create an
     * instance.
     */
    public static synchronized UploadRecord get(){
        if(instance == null)
            instance = new UploadRecord();
        return instance;
    }

    //上传普通运动
    public void uploadSport(Context c, SportData data, Listener l){
        // Copied into a final local so the anonymous subscriber classes below can capture it.
        final Listener listener = l;
        AccountController ac = AccountController.get(c);
        // With no logged-in user, no request is made and the listener is told synchronously on the
        // calling thread, in the else branch.
        if(ac.hasLogined()){
            User user = ac.getUser();

            // A new formatter is made on each call; SimpleDateFormat is not thread-safe. It
            // renders times in the device's default time zone, so a startTime of 0 ms becomes
            // 1970-01-01 08:00:00 on a UTC+8 device.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String begin = dateFormat.format(new Date(data.startTime));
            String end = dateFormat.format(new Date(data.endTime));

            // The logged-in user's push alias goes in the key field. These common fields are sent
            // on every upload, whatever the sport type.
            NetworkClient.RequestBuilder rb = networkClient.newRequest().method("POST").url("http://api.example/UserDailyResult/AddUserDailyResult")
                    .fieldString("key", user.getJpushalias())
                    .fieldInt("sporttype", data.sportType)
                    .fieldString("begintime", begin)
                    .fieldString("endtime", end)
                    .fieldString("orbitpic", data.orbitpic);

            // Only type-specific metrics are added here; a sportType that matches none of these
            // cases is posted with just the common fields above.
            switch (data.sportType){
                case SportService.Type.RUN:
                // Running and cycling fall through to the same field set.
                case SportService.Type.CYCLING:
                    rb.fieldLong("pace", data.pace)
                            .fieldLong("maxpace", data.maxPace)
                            .fieldLong("minpace", data.minPace)
                            .fieldFloat("calories", data.calories)
                            .fieldFloat("kilometers", data.mMileage)
                            .fieldLong("spendtime", data.time);
                    break;
                // Walking sends the same fields as running, plus the step count.
                case SportService.Type.WALK:
                    rb.fieldLong("pace", data.pace)
                            .fieldLong("maxpace", data.maxPace)
                            .fieldLong("minpace", data.minPace)
                            .fieldFloat("calories", data.calories)
                            .fieldFloat("kilometers", data.mMileage)
                            .fieldLong("spendtime", data.time)
                            .fieldLong("stepnum", data.step);
                    break;
                // Climbing sends no pace or distance, only calories, duration and height.
                case SportService.Type.CLIMB:
                    rb.fieldFloat("calories", data.calories)
                            .fieldLong("spendtime", data.time)
                            .fieldFloat("height", data.height);
                    break;
            }


            // The request runs on a fresh thread (subscribeOn), while both callbacks are delivered
            // on the main thread (observeOn), so listeners may update UI.
            rb.build()
                    .request()
                    .concatMap(new Func1<Response, Observable<Result<SportUploadRecord>>>() {
                        @Override
                        public Observable<Result<SportUploadRecord>> call(Response response) {
                            // A non-success response becomes an error signal, which the error
                            // callback below reports with a generic message; only a successful
                            // response is parsed.
                            if(response.isSuccess()){
                                // TypeToken keeps the full generic type Result<SportUploadRecord>
                                // so Gson can map the nested result object; a plain class literal
                                // would lose that to erasure.
                                Type type = new TypeToken<Result<SportUploadRecord>>() {}.getType();
                                Result<SportUploadRecord> result = response.map(new GsonMapper<Result<SportUploadRecord>>(type));
                                return Observable.just(result);
                            }
                            return Observable.error(new Exception());
                        }
                    }).subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Result<SportUploadRecord>>() {
                        @Override
                        public void call(Result<SportUploadRecord> result) {
                            // The exchange succeeded, but the server may still reject the upload,
                            // in which case its own error text is passed to the listener.
                            if(result.isSuccess())
                                listener.onUploaded(result.getResult());
                            else
                                listener.onUploadFail(result.getErr());
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // Any throwable ends here, whether from the network or from the parse
                            // step inside concatMap; the cause is dropped and a fixed
                            // upload-failed message is reported.
                            listener.onUploadFail("上传失败");
                        }
                    });
        } else {
            // Reports a not-logged-in message without making any network call.
            l.onUploadFail("尚未登陆");
        }
    }

    //上传运动比赛
    public void uploadMatch(Context c, long matchId, long matchItemId, SportData data, Listener l){
        // Same flow as uploadSport, but it posts to the competition endpoint with the competition
        // id and item id, and no sport type sends calories.
        final Listener listener = l;
        AccountController ac = AccountController.get(c);
        if(ac.hasLogined()){
            User user = ac.getUser();

            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String begin = dateFormat.format(new Date(data.startTime));
            String end = dateFormat.format(new Date(data.endTime));

            NetworkClient.RequestBuilder rb = networkClient.newRequest().method("POST").url("http://api.example/UserCompetition/AddResultByID")
                    .fieldString("key", user.getJpushalias())
                    .fieldLong("competitionid", matchId)
                    .fieldLong("competitionitemid", matchItemId)
                    .fieldString("attendeddate", "")
                    .fieldInt("sporttype", data.sportType)
                    .fieldString("begintime", begin)
                    .fieldString("endtime", end)
                    .fieldString("orbitpic", data.orbitpic);

            // Field sets match uploadSport minus calories; an unmatched sport type again adds
            // nothing.
            switch (data.sportType){
                case SportService.Type.RUN:
                case SportService.Type.CYCLING:
                    rb.fieldLong("pace", data.pace)
                            .fieldLong("maxpace", data.maxPace)
                            .fieldLong("minpace", data.minPace)
                            .fieldFloat("kilometers", data.mMileage)
                            .fieldLong("spendtime", data.time);
                    break;
                case SportService.Type.WALK:
                    rb.fieldLong("pace", data.pace)
                            .fieldLong("maxpace", data.maxPace)
                            .fieldLong("minpace", data.minPace)
                            .fieldFloat("kilometers", data.mMileage)
                            .fieldLong("spendtime", data.time)
                            .fieldLong("stepnum", data.step);
                    break;
                case SportService.Type.CLIMB:
                    rb.fieldLong("spendtime", data.time)
                            .fieldFloat("height", data.height);
                    break;
            }

            // Response handling and threading are the same as in uploadSport: non-success
            // responses and exceptions yield the generic failure, and server-side rejections pass
            // on their error text.
            rb
                    .build()
                    .request()
                    .concatMap(new Func1<Response, Observable<Result<SportUploadRecord>>>() {
                        @Override
                        public Observable<Result<SportUploadRecord>> call(Response response) {
                            if(response.isSuccess()){
                                Type type = new TypeToken<Result<SportUploadRecord>>() {}.getType();
                                Result<SportUploadRecord> result = response.map(new GsonMapper<Result<SportUploadRecord>>(type));
                                return Observable.just(result);
                            }
                            return Observable.error(new Exception());
                        }
                    }).subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Result<SportUploadRecord>>() {
                        @Override
                        public void call(Result<SportUploadRecord> result) {
                            if(result.isSuccess())
                                listener.onUploaded(result.getResult());
                            else
                                listener.onUploadFail(result.getErr());
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            listener.onUploadFail("上传失败");
                        }
                    });
        } else {
            l.onUploadFail("尚未登陆");
        }
    }

    /**
     * Receives an upload's outcome. After a request is sent, callbacks arrive on the main thread;
     * the not-logged-in failure arrives on the caller's thread.
     */
    public interface Listener {
        /**
         * Given the parsed record from a result the server marked successful.
         */
        public void onUploaded(SportUploadRecord record);
        /**
         * reason is either the server's error text or a fixed message for a missing login or a
         * failed request.
         */
        public void onUploadFail(String reason);
    }
}
