/*
 * Builds one static Retrofit instance over OkHttp with an in-memory cookie jar, Gson conversion
 * and RxJava call adapters, all rooted at Config.ROOT_URL. Each getXService method creates its
 * Retrofit interface on first call and reuses it from mServiceMap afterwards, so all callers share
 * one client and one cookie store. checkNetwork reports connectivity and, when offline, posts a
 * notice to the main thread. getImageUrl turns server-relative image paths into absolute URLs.
 */
package com.sysavel.android.app.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.sysavel.android.app.net.api.ClubService;
import com.sysavel.android.app.net.api.ContentService;
import com.sysavel.android.app.net.api.MatchService;
import com.sysavel.android.app.net.api.PayService;
import com.sysavel.android.app.net.api.SportService;
import com.sysavel.android.app.net.api.UserService;
import com.sysavel.android.app.net.api.WeatherService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class Server {
    /**
     * Builds a new proxy on every call; the getters below cache the result.
     */
    public static <T> T create(Class<T> clazz) {
        return RETROFIT.create(clazz);
    }

    /**
     * Keyed by service interface class and filled lazily by the getters.
     */
    private static Map<Class, Object> mServiceMap = new HashMap<>();


    private static final Retrofit RETROFIT;

    static {
        // Runs once when the class is first loaded, so the client exists before any service is
        // created.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .cookieJar(new CookieJar() {
                    // Cookies are kept per host, in memory only, and are gone when the process
                    // ends.
                    private final HashMap<String, List<Cookie>> cookieStore = new HashMap<>();

                    @Override
                    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
                        List<Cookie> merged = new ArrayList<>();
                        List<Cookie> old = cookieStore.get(url.host());
                        if (old != null) {
                            for (Cookie o : old) {
                                boolean replaced = false;
                                for (Cookie c : cookies) {
                                    if (c.name().equals(o.name()) && c.domain().equals(o.domain())
                                            && c.path().equals(o.path())) {
                                        replaced = true;
                                        break;
                                    }
                                }
                                if (!replaced) {
                                    merged.add(o);
                                }
                            }
                        }
                        merged.addAll(cookies);
                        cookieStore.put(url.host(), merged);
                    }

                    @Override
                    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
                        List<Cookie> cookies = cookieStore.get(url.host());
                        return cookies != null ? cookies : new ArrayList<Cookie>();
                    }
                })
                .build();
        RETROFIT = new Retrofit.Builder()
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(Config.ROOT_URL)
                .build();
    }

    public static String getImageUrl(String imageUri) {
        return Config.ROOT_URL + imageUri;
    }

    public static boolean checkNetwork(final Context context) {
        boolean hasConnection;
        // Any exception during the lookup is treated as offline. The result is true only when an
        // active network exists and reports connected.
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm != null) {
                NetworkInfo ni = cm.getActiveNetworkInfo();
                if (ni != null && ni.isConnected() && ni.getState() == NetworkInfo.State.CONNECTED) {
                    hasConnection = true;
                } else {
                    hasConnection = false;
                }
            } else {
                hasConnection = false;
            }
        } catch (Exception e) {
            hasConnection = false;
        }

        if (!hasConnection) {
            // Posting to the main looper lets this be called from worker threads while T.show
            // still runs on the UI thread.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    com.sysavel.android.util.T.show(context, "网络连接异常,请检查后重试");
                }
            });
        }
        return hasConnection;
    }

    /**
     * Checks the cache first, otherwise creates and stores the service; the remaining getters
     * repeat this pattern for their own interface.
     */
    public static UserService getUserService() {
        UserService userService = null;
        if (mServiceMap.containsKey(UserService.class)) {
            userService = (UserService) mServiceMap.get(UserService.class);
        } else {
            userService = Server.create(UserService.class);
            mServiceMap.put(UserService.class, userService);
        }
        return userService;
    }

    public static ContentService getContentService() {
        ContentService contentService = null;
        if (mServiceMap.containsKey(ContentService.class)) {
            contentService = (ContentService) mServiceMap.get(ContentService.class);
        } else {
            contentService = Server.create(ContentService.class);
            mServiceMap.put(ContentService.class, contentService);
        }
        return contentService;
    }

    public static ClubService getClubService() {
        ClubService service = null;
        if (mServiceMap.containsKey(ClubService.class)) {
            service = (ClubService) mServiceMap.get(ClubService.class);
        } else {
            service = Server.create(ClubService.class);
            mServiceMap.put(ClubService.class, service);
        }
        return service;
    }

    public static MatchService getMatchService() {
        MatchService service = null;
        if (mServiceMap.containsKey(MatchService.class)) {
            service = (MatchService) mServiceMap.get(MatchService.class);
        } else {
            service = Server.create(MatchService.class);
            mServiceMap.put(MatchService.class, service);
        }
        return service;
    }

    public static WeatherService getWeatherService() {
        WeatherService service = null;
        if (mServiceMap.containsKey(WeatherService.class)) {
            service = (WeatherService) mServiceMap.get(WeatherService.class);
        } else {
            service = Server.create(WeatherService.class);
            mServiceMap.put(WeatherService.class, service);
        }
        return service;
    }

    public static SportService getSportService() {
        SportService service = null;
        if (mServiceMap.containsKey(SportService.class)) {
            service = (SportService) mServiceMap.get(SportService.class);
        } else {
            service = Server.create(SportService.class);
            mServiceMap.put(SportService.class, service);
        }
        return service;
    }

    public static PayService getPayService() {
        PayService service = null;
        if (mServiceMap.containsKey(PayService.class)) {
            service = (PayService) mServiceMap.get(PayService.class);
        } else {
            service = Server.create(PayService.class);
            mServiceMap.put(PayService.class, service);
        }
        return service;
    }
}
