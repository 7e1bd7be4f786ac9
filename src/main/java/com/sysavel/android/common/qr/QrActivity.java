/*
 * Extends the zxing capture screen with two modes, chosen by the boolean extra "match". In plain
 * mode the decoded text goes back to the caller in the "qr" extra and the screen closes. In match
 * mode, a logged-in user who scans a code with exactly two "|"-separated parts starts a
 * high-accuracy location fix. onLocationChanged then sends both parts and the coordinates to the
 * match sign-in service, and either launches the match or resumes scanning. The user, the split
 * parts and the location client carry state from onCreate through the scan to the location
 * callback.
 */
package com.sysavel.android.common.qr;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.sysavel.android.app.account.AccountController;
import com.sysavel.android.app.net.Server;
import com.sysavel.android.bean.SignInDTO;
import com.sysavel.android.bean.User;
import com.sysavel.android.common.dialog.LoadingDialog;
import com.sysavel.android.service.SportService;
import com.sysavel.android.util.T;
import com.sysavel.zxing.CaptureActivity;
import com.google.zxing.Result;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class QrActivity extends CaptureActivity implements AMapLocationListener {

    /**
     * Set in onCreate only when an account is logged in. If it stays null, signInMatch rejects
     * every scan.
     */
    private User user;
    /**
     * 二维码内容按“|”拆分出的两段，签到时依次提交
     */
    private String[] strings;
    /**
     * Created only in match mode, the same mode that reaches signInMatch and starts locating.
     */
    private AMapLocationClient mapLocationClient;

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        if (AccountController.get(this).hasLogined()) {
            user = AccountController.get(this).getUser();
        }

        if (getIntent().getBooleanExtra("match", false)) {
            mapLocationClient = new AMapLocationClient(this);
            AMapLocationClientOption option = new AMapLocationClientOption();
            // Mock locations are refused and GPS is preferred, so the sign-in coordinates come
            // from a real fix. No address is requested because only longitude and latitude are
            // sent.
            option.setMockEnable(false);
            option.setNeedAddress(false);
            option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            option.setGpsFirst(true);
            option.setHttpTimeOut(10);
            mapLocationClient.setLocationOption(option);
            mapLocationClient.setLocationListener(this);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mapLocationClient != null) {
            // Unregisters the listener before destroying the client so that no location callback
            // reaches a closed screen.
            mapLocationClient.unRegisterLocationListener(this);
            mapLocationClient.onDestroy();
        }
    }

    @Override
    public void handleDecode(Result rawResult, Bitmap barcode, float scaleFactor) {
        // The same extra that decided in onCreate whether to build the location client also picks
        // the mode here.
        if (getIntent().getBooleanExtra("match", false)) {
            signInMatch(rawResult);
        } else {
            Intent intent = new Intent();
            intent.putExtra("qr", rawResult.getText());
            // In plain mode the raw text goes back under "qr" to whatever started this screen for
            // a result.
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    protected void signInMatch(Result rawResult) {
        if (user == null) {
            //没有登录
            strings = null;
        } else {
            String s = rawResult.getText();
            // A rejected scan only clears strings: no location is started and no message is shown.
            if (!s.contains("|")) {
                //不是合格的二维码
                strings = null;
            } else {
                // split takes a regex, so the bar is escaped. "12|34" gives ["12","34"] and is
                // accepted. "1|2|3" gives three parts and "abc|" gives one, because trailing empty
                // strings are dropped, so both are rejected.
                String[] strs = s.split("\\|");
                if (strs.length != 2) {
                    //不是合格的二维码
                    strings = null;
                } else {
                    strings = strs;
                    // The loading dialog stays up until the server call in onLocationChanged
                    // answers.
                    LoadingDialog.showLoading(getSupportFragmentManager(), false);
                    mapLocationClient.startLocation();
                }
            }
        }
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Error code 0 marks a successful fix. On any other code nothing happens here and the
        // client keeps locating.
        if (aMapLocation.getErrorCode() == 0) {
            // 定位成功,停止定位并开始签到
            mapLocationClient.stopLocation();
            // Stopping first keeps later fixes from sending more sign-ins. The request runs on a
            // new thread and its answer is handled on the main thread, where the dialog and toasts
            // are touched.
            Server.getMatchService().SignInMatchById(
                    user.getJpushalias(),
                    strings[0],
                    strings[1],
                    aMapLocation.getLongitude(),
                    aMapLocation.getLatitude())
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<com.sysavel.android.app.net.result.Result<SignInDTO>>() {
                        @Override
                        public void call(com.sysavel.android.app.net.result.Result<SignInDTO> signInResult) {
                            LoadingDialog.dismiss(getSupportFragmentManager());
                            if (signInResult.isSuccess()) {
                                T.show(QrActivity.this, "签到成功,启动比赛");
                                int type = signInResult.getResult().getSporttype();
                                long matchId = signInResult.getResult().getId();
                                long matchItemId = signInResult.getResult().getCompetitionitemid();
                                // The sport type, match id and item id from the sign-in result
                                // start the match after this screen finishes.
                                finish();
                                SportService.launchMatch(QrActivity.this, type, matchId, matchItemId);
                            } else {
                                T.show(QrActivity.this, signInResult.getErr());
                                // A refused sign-in restarts the decoder so the user can scan
                                // again.
                                handler.restartPreviewAndDecode();
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            LoadingDialog.dismiss(getSupportFragmentManager());
                            T.show(QrActivity.this, "签到服务区响应失败");
                            // A network or parsing failure also resumes scanning after the dialog
                            // is dismissed.
                            handler.restartPreviewAndDecode();
                        }
                    });
        }
    }

    public static void openQr(Fragment fragment, int requestCode) {
        // Unlike the activity variant, the fragment variant sets no prompt message.
        Intent intent = new Intent(fragment.getContext(), QrActivity.class);
        intent.setAction("com.google.zxing.client.android.SCAN");
        intent.putExtra("SCAN_MODE", "QR_CODE_MODE");
        fragment.startActivityForResult(intent, requestCode);
    }

    public static void openQr(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, QrActivity.class);
        intent.setAction("com.google.zxing.client.android.SCAN");
        intent.putExtra("SCAN_MODE", "QR_CODE_MODE");
        intent.putExtra("PROMPT_MESSAGE", "请将二维码置于扫描区域内。");
        activity.startActivityForResult(intent, requestCode);
    }

    public static void scanMatch(Context context) {
        Intent intent = new Intent(context, QrActivity.class);
        intent.setAction("com.google.zxing.client.android.SCAN");
        intent.putExtra("SCAN_MODE", "QR_CODE_MODE");
        intent.putExtra("match", true);
        intent.putExtra("PROMPT_MESSAGE", "扫描现场二维码进行签到");
        // Started without asking for a result, because match mode ends by launching the match
        // rather than returning a value.
        context.startActivity(intent);
    }
}
