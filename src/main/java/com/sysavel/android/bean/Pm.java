package com.sysavel.android.bean;

/**
 * An air quality answer of the weather service.
 */
public class Pm {
    private int errNum;
    private RetDataBean retData;

    public int getErrNum() {
        return errNum;
    }

    public RetDataBean getRetData() {
        return retData;
    }

    /**
     * The air quality index.
     */
    public static class RetDataBean {
        private int aqi;

        public int getAqi() {
            return aqi;
        }
    }
}
