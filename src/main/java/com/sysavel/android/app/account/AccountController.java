/*
 * Keeps the signed-in user for the app: a login flag and mobile number in the "account"
 * preferences, the User object serialized to account.obj under the files directory, and a head
 * image URL per mobile in the "head_cache" preferences. login, setAccount and logout write that
 * state and then post a Message on RxBus. The message's what is Flags.WHAT_ACCOUNT_LOGIN_STATUS
 * and its arg1 is a status. The single instance's own bus subscription turns arg1 back into
 * onStatus calls on each registered listener. hasLogined and getUser read the state back, and the
 * company calls use them before fetching or caching CompanyInfo per user id under "company". A
 * separate listener list relays city changes into User.currentCity.
 */
package com.sysavel.android.app.account;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Message;
import android.text.TextUtils;

import com.sysavel.android.app.net.Server;
import com.sysavel.android.app.net.result.Result;
import com.sysavel.android.bean.CompanyInfo;
import com.sysavel.android.bean.User;
import com.sysavel.android.common.bus.RxBus;
import com.sysavel.android.main.me.account.login.LoginActivity;
import com.sysavel.android.util.FileUtil;
import com.sysavel.android.util.Flags;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class AccountController {
    /**
     * Status codes carried in arg1 of the bus message and handed to
     * AccountStatusListener.onStatus.
     */
    public static final int STATUS_LOGIN = 1;
    public static final int STATUS_LOGOUT = 2;
    public static final int STATUS_NEW_ACCOUNT_INFO = 3;
    public @interface Status {
    }

    private static final String SP_ACCOUNT_NAME = "account";
    private static final String KEY_MOBILE = "mobile";
    private static final String KEY_STATE = "state";
    private static final String HEAD_CACHE = "head_cache";
    /**
     * Holds the application context passed in by get, so the singleton does not keep an Activity
     * alive.
     */
    private Context mContext;
    /**
     * Points at the head_cache preferences, not the account ones; login and setAccount store head
     * image URLs here keyed by the user's mobile.
     */
    private SharedPreferences sharedPreferences;

    private static AccountController instance;

    /**
     * Lazily creates the one instance. It is synchronized so two first callers cannot build two
     * controllers, each with its own bus subscription and listener list.
     */
    public static synchronized AccountController get(Context context) {
        if (instance == null) {
            instance = new AccountController(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Reads head_cache by key and returns "" when absent. The shown writers use the user's mobile
     * as the key, so a lookup only hits for such a key.
     */
    public static String getHeadPicPathByUsername(Context context, String username) {
        return context.getSharedPreferences(HEAD_CACHE, 0).getString(username, "");
    }

    protected AccountController(Context context) {
        this.mContext = context;
        sharedPreferences = context.getSharedPreferences(HEAD_CACHE, 0);
        // The subscription lives as long as the singleton. The listener list is a field
        // initializer, so it is already built when this runs even though it is declared below.
        RxBus.getInstance().subscribe(Message.class, new Action1<Message>() {
            @Override
            public void call(Message o) {
                // arg1 of an account status message carries the status
                if (o.what == Flags.WHAT_ACCOUNT_LOGIN_STATUS) {
                    for (int i = 0; i < mAccountStatusListenerList.size(); i++) {
                        mAccountStatusListenerList.get(i).onStatus(o.arg1);
                    }
                }
            }
        });
    }

    /**
     * Listeners are called in registration order.
     */
    private List<AccountStatusListener> mAccountStatusListenerList = new ArrayList<>();

    public interface AccountStatusListener {
        void onStatus(@Status int status);
    }

    /**
     * Adding the same listener again is ignored, so each gets one onStatus per message.
     */
    public void subscribeLoginState(AccountStatusListener listener) {
        if (!mAccountStatusListenerList.contains(listener)) {
            mAccountStatusListenerList.add(listener);
        }
    }

    public void unsubscribeLoginState(AccountStatusListener listener) {
        if (mAccountStatusListenerList.contains(listener)) {
            mAccountStatusListenerList.remove(listener);
        }
    }


    public void toLogin(Context context) {
        context.startActivity(new Intent(context, LoginActivity.class));
    }

    private List<CurrentLocationChangedListener> mCurrentLocationChangedListeners = new ArrayList<>();

    public interface CurrentLocationChangedListener {
        void onChanged(String newLocation);
    }

    /**
     * User.currentCity is written only when it differs, but listeners are notified on every call,
     * even for the same city.
     */
    public void currentLocationChange(String newCity) {
        if (!TextUtils.equals(newCity, User.currentCity)) {
            User.currentCity = newCity;
        }
        for (CurrentLocationChangedListener listener : mCurrentLocationChangedListeners) {
            listener.onChanged(newCity);
        }
    }

    /**
     * Unlike subscribeLoginState there is no duplicate check; a listener added twice is called
     * twice per change.
     */
    public void addCurrentLocationChangedListener(CurrentLocationChangedListener listener) {
        mCurrentLocationChangedListeners.add(listener);
    }

    public void removeCurrentLocationChangedListener(CurrentLocationChangedListener listener) {
        mCurrentLocationChangedListeners.remove(listener);
    }

    /**
     * True only when the state key exists and is true, and account.obj deserializes to a non-null
     * User. Read or class errors count as logged out. Unlike getUser, the stored mobile is not
     * compared.
     */
    public boolean hasLogined() {
        SharedPreferences preferences = getAccountSharedPreferences(mContext);
        if (preferences.contains(KEY_STATE)) {
            boolean isLogin = preferences.getBoolean(KEY_STATE, false);
            try {
                User user = null;
                File file = FileUtil.getOrNewFile(new File(mContext.getFilesDir(), SP_ACCOUNT_NAME), "account.obj");
                user = (User) FileUtil.readObject(file);
                if (isLogin && user != null) {
                    return true;
                }
            } catch (IOException | ClassNotFoundException e) {
            }
        }
        return false;

    }

    /**
     * Returns the stored User only when the flag is true and the user's mobile is non-empty and
     * equals KEY_MOBILE. For example, a saved mobile "138" with a file mobile "139" gives null.
     * Any read failure also yields null.
     */
    public User getUser() {
        SharedPreferences preferences = getAccountSharedPreferences(mContext);
        boolean isLogin = preferences.getBoolean(KEY_STATE, false);
        if (isLogin) {
            String mobile = preferences.getString(KEY_MOBILE, "");
            try {
                File file = FileUtil.getOrNewFile(new File(mContext.getFilesDir(), SP_ACCOUNT_NAME), "account.obj");
                User user = (User) FileUtil.readObject(file);
                if (user == null || TextUtils.isEmpty(user.getMobile()) || !TextUtils.equals(user.getMobile(), mobile)) {
                    return null;
                }
                return user;
            } catch (IOException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Clears the flag and mobile, deletes account.obj, then posts STATUS_LOGOUT. The head_cache
     * entry and the company cache file are left in place.
     */
    public void logout() {
        SharedPreferences preferences = getAccountSharedPreferences(mContext);
        preferences.edit().putBoolean(KEY_STATE, false).remove(KEY_MOBILE).apply();
        try {
            File file = FileUtil.getOrNewFile(new File(mContext.getFilesDir(), SP_ACCOUNT_NAME), "account.obj");
            // Deletes only when the path is a regular file.
            if (file.exists() && file.isFile()) {
                file.delete();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        Message m = Message.obtain();
        m.what = Flags.WHAT_ACCOUNT_LOGIN_STATUS;
        m.arg1 = STATUS_LOGOUT;
        RxBus.getInstance().post(m);
    }

    /**
     * Rewrites the stored user and head URL only when already logged in, yet posts
     * STATUS_NEW_ACCOUNT_INFO for any non-null user. KEY_MOBILE is not touched here, so getUser
     * still compares against the mobile saved at login.
     */
    public void setAccount(User user) {
        if (user != null) {
            if (hasLogined()) {

                try {
                    File file = FileUtil.getOrNewFile(new File(mContext.getFilesDir(), SP_ACCOUNT_NAME), "account.obj");
                    FileUtil.writeFile(file, user);
                    sharedPreferences.edit().putString(user.getMobile(), Server.getImageUrl(user.getHeadpic())).apply();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            Message m = Message.obtain();
            m.what = Flags.WHAT_ACCOUNT_LOGIN_STATUS;
            m.arg1 = STATUS_NEW_ACCOUNT_INFO;
            RxBus.getInstance().post(m);

        }
    }

    /**
     * Fetches the current user's company by companyid. On success it writes the company to
     * company/<user id>.obj and emits it. When not logged in it emits null without a request. No
     * scheduler is set, so the caller chooses threads.
     */
    public Observable<CompanyInfo> loadCompanyInfo() {
        if (hasLogined()) {
            final User user = getUser();
            return Server.getClubService().getCompanyById(user.getCompanyid()).concatMap(new Func1<Result<CompanyInfo>, Observable<CompanyInfo>>() {
                @Override
                public Observable<CompanyInfo> call(Result<CompanyInfo> companyInfoResult) {
                    if (companyInfoResult.isSuccess()) {
                        File file = null;
                        try {
                            file = FileUtil.getOrNewFile(new File(mContext.getFilesDir(), "company"), user.getId() + ".obj");
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        FileUtil.writeFile(file, companyInfoResult.getResult());
                        return Observable.just(companyInfoResult.getResult());
                    }
                    // A failed result becomes a null item rather than an error, so subscribers
                    // must handle null.
                    return Observable.just(null);
                }
            });
        }
        return Observable.just(null);
    }

    /**
     * Emits the cached CompanyInfo for the user when the file holds one. Otherwise it falls back
     * to loadCompanyInfo, and any exception while reading also falls back to the network.
     */
    public Observable<CompanyInfo> getCompanyInfo() {
        if (hasLogined()) {
            try {
                User user = getUser();
                File file = FileUtil.getOrNewFile(new File(mContext.getFilesDir(), "company"), user.getId() + ".obj");
                CompanyInfo companyInfo = (CompanyInfo) FileUtil.readObject(file);
                if (companyInfo != null) {
                    return Observable.just(companyInfo);
                } else {
                    return loadCompanyInfo();
                }

            } catch (Exception e) {
                e.printStackTrace();
                return loadCompanyInfo();
            }
        }
        return Observable.just(null);
    }

    /**
     * The flag, mobile and user file are saved before the bus message is posted, so listeners that
     * call hasLogined or getUser in onStatus see the new state.
     */
    public void login(User user) {
        SharedPreferences preferences = getAccountSharedPreferences(mContext);
        preferences.edit().putBoolean(KEY_STATE, true).putString(KEY_MOBILE, user.getMobile()).apply();
        try {
            File file = FileUtil.getOrNewFile(new File(mContext.getFilesDir(), SP_ACCOUNT_NAME), "account.obj");
            FileUtil.writeFile(file, user);
            sharedPreferences.edit().putString(user.getMobile(), Server.getImageUrl(user.getHeadpic())).apply();
        } catch (IOException e) {
            e.printStackTrace();
        }
        Message m = Message.obtain();
        m.what = Flags.WHAT_ACCOUNT_LOGIN_STATUS;
        m.arg1 = STATUS_LOGIN;
        RxBus.getInstance().post(m);
    }

    /**
     * Refetches the user by jpush alias on a new thread and passes a successful result to
     * setAccount on the main thread, which notifies listeners with STATUS_NEW_ACCOUNT_INFO. Errors
     * are only printed.
     */
    public void syncUser() {
        if (hasLogined()) {
            User user = getUser();
            Server.getUserService().getUserInfo(user.getJpushalias())
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Result<User>>() {
                        @Override
                        public void call(Result<User> userResult) {
                            if (userResult.isSuccess()) {
                                setAccount(userResult.getResult());
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    });
        }
    }

    /**
     * Mode 0 is Context.MODE_PRIVATE.
     */
    private SharedPreferences getAccountSharedPreferences(Context context) {
        return context.getSharedPreferences(SP_ACCOUNT_NAME, 0);
    }
}
