/*
 * Read-only weather of a day: an index as a whole number plus a nested WeatherBean holding text
 * values. Both types are Serializable, because writing the outer object writes the nested one too.
 * The temperature is text, not a number, so it is shown as it came.
 */
package com.sysavel.android.bean;

import java.io.Serializable;

/**
 * Today's weather of a city.
 */
public class TodayWeather implements Serializable {
    private int pm2d5;
    private WeatherBean weather;

    public int getPm2d5() {
        return pm2d5;
    }

    public WeatherBean getWeather() {
        return weather;
    }

    /**
     * The weather text, temperature and icon.
     */
    public static class WeatherBean implements Serializable {
        private String weather;
        private String temperature;
        private String dayPictureUrl;

        public String getWeather() {
            return weather;
        }

        public String getTemperature() {
            return temperature;
        }

        public String getDayPictureUrl() {
            return dayPictureUrl;
        }
    }
}
