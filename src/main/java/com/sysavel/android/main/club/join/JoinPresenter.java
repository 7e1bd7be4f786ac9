/*
 * A fragment with no view that fetches the club screen's support data and sends the join request
 * for JoinClubActivity. In onCreate it loads three values over the network: the service phone, the
 * online-submit link and the club-introduction link. It hands each one to the attached
 * ViewCallback on the main thread. joinClub sends the code with the logged-in user's data and
 * reports success or failure through the same callback. attach must be called before any response
 * arrives, because every callback path uses mViewCallback without a null check.
 */
package com.sysavel.android.main.club.join;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.sysavel.android.app.account.AccountController;
import com.sysavel.android.app.net.Server;
import com.sysavel.android.app.net.api.ClubService;
import com.sysavel.android.app.net.result.Result;
import com.sysavel.android.bean.User;
import com.sysavel.android.common.network.GsonMapper;
import com.sysavel.android.common.network.NetworkClient;
import com.sysavel.android.common.network.NetworkRequest;
import com.sysavel.android.common.network.Response;
import com.google.gson.reflect.TypeToken;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class JoinPresenter extends Fragment implements JoinProtocol.Presenter {
    private JoinProtocol.ViewCallback mViewCallback;
    private ClubService mClubService;
    private NetworkClient networkClient;
    private AccountController accountController;

    /**
     * Only the service proxy and the request client are built here. The account controller needs a
     * Context, which is available once onCreate runs.
     */
    public JoinPresenter() {
        mClubService = Server.create(ClubService.class);
        networkClient = new NetworkClient();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        accountController = AccountController.get(getContext());
        loadUrlAndPhone();
    }

    /**
     * Fires three independent requests at once, so their callbacks can arrive in any order. Each
     * network error is swallowed. A response that is not successful, or whose Result is not
     * successful, leaves its view untouched.
     */
    private void loadUrlAndPhone() {
        NetworkRequest request = networkClient.newRequest()
                .url("http://app.example/Public/GetServiceTel")
                .build();
        // Work runs on a new thread and results are delivered on the main thread, so the callback
        // can change views directly.
        request.request()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Action1<Response>() {
                    @Override
                    public void call(Response response) {
                        if (response.isSuccess()) {
                            // The anonymous TypeToken subclass keeps the generic type
                            // Result<String>, which erasure would otherwise lose, so Gson can
                            // decode the payload's result as a string.
                            GsonMapper<Result<String>> mapper = new GsonMapper<Result<String>>(new TypeToken<Result<String>>() {}.getType());
                            Result<String> stringResult = mapper.map(response.getRawByte(), response.getCharset());
                            if (stringResult.isSuccess()) {
                                // An empty number becomes the fixed text that JoinClubActivity's
                                // phone click handler checks for and refuses to dial.
                                mViewCallback.onPhone(TextUtils.isEmpty(stringResult.getResult()) ? "000-0000-0000" : stringResult.getResult());
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });

         request = networkClient.newRequest()
                .url("http://app.example/Public/GetConfig")
                .method("POST")
                .fieldString("config", "club_url")
                .build();
        request.request()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Action1<Response>() {
                    @Override
                    public void call(Response response) {
                        if (response.isSuccess()) {
                            GsonMapper<Result<String>> mapper = new GsonMapper<Result<String>>(new TypeToken<Result<String>>() {}.getType());
                            Result<String> stringResult = mapper.map(response.getRawByte(), response.getCharset());
                            if (stringResult.isSuccess()) {
                                // An empty link is replaced by a fixed text, which the activity
                                // still wraps in a clickable span that opens a web intent.
                                mViewCallback.onUrl(TextUtils.isEmpty(stringResult.getResult()) ? "---.---.---" : stringResult.getResult());
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });

        request = networkClient.newRequest()
                .url("http://app.example/Public/GetConfig")
                .method("POST")
                .fieldString("config", "clubinstro_url")
                .build();
        request.request()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Action1<Response>() {
                    @Override
                    public void call(Response response) {
                        if (response.isSuccess()) {
                            GsonMapper<Result<String>> mapper = new GsonMapper<Result<String>>(new TypeToken<Result<String>>() {}.getType());
                            Result<String> stringResult = mapper.map(response.getRawByte(), response.getCharset());
                            if (stringResult.isSuccess()) {
                                // Unlike the other two values, the introduction link is passed on
                                // as returned, even when empty.
                                mViewCallback.onWhat(stringResult.getResult());
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }

    @Override
    public void joinClub(String code) {
        // When no user is logged in the call does nothing and neither callback method is invoked,
        // so the screen shows no feedback.
        if (accountController.hasLogined()) {
            User user = accountController.getUser();
            mClubService.joinClub(user.getJpushalias(), code)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Result<User>>() {
                        @Override
                        public void call(Result<User> userResult) {
                            if (userResult.isSuccess()) {
                                // The stored account is replaced with the user the server returns
                                // before the view is told, so anything reacting to the join sees
                                // the updated account.
                                accountController.setAccount(userResult.getResult());
                                mViewCallback.onJoinSuccess();
                            } else {
                                mViewCallback.onJoinFailure(userResult.getErr());
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // Any error in the stream reports a fixed message rather than the
                            // server's own error text.
                            mViewCallback.onJoinFailure("服务器异常");
                        }
                    });
        }
    }

    @Override
    public void attach(JoinProtocol.ViewCallback callback) {
        mViewCallback = callback;
    }
}
