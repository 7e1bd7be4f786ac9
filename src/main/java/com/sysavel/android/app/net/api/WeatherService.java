/*
 * Declares two GET calls at full URLs, bypassing the base URL. Each sends the API key as a header
 * and the city as a query parameter, and parses the reply straight into Pm or Weather, with no
 * Result wrapper.
 */
package com.sysavel.android.app.net.api;

import com.sysavel.android.bean.Pm;
import com.sysavel.android.bean.Weather;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

import rx.Observable;

public interface WeatherService {
    @GET("http://apis.baidu.com/apistore/aqiservice/aqi")
    Observable<Pm> getPm25(@Header("apikey") String apikey, @Query("city") String city);

    @GET("http://apis.baidu.com/apistore/weatherservice/cityname")
    Observable<Weather> getWeather(@Header("apikey") String apikey, @Query("cityname") String cityName);

}
