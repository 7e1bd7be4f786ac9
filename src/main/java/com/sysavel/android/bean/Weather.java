package com.sysavel.android.bean;

/**
 * A weather answer of the weather service.
 */
public class Weather {
    private int errNum;
    private RetDataBean retData;

    public int getErrNum() {
        return errNum;
    }

    public RetDataBean getRetData() {
        return retData;
    }

    /**
     * The lowest and highest temperature.
     */
    public static class RetDataBean {
        private String l_tmp;
        private String h_tmp;

        public String getL_tmp() {
            return l_tmp;
        }

        public String getH_tmp() {
            return h_tmp;
        }
    }
}
