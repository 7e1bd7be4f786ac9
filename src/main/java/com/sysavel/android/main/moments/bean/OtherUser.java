/*
 * Holds another user's profile as a status and a Data record; only fansnum and isfocus are ints,
 * while counts such as focusnum, totaldays and totalkilometers stay strings.
 */
package com.sysavel.android.main.moments.bean;

public class OtherUser {

    public int status;

    public Data result;

    public class Data {

        public String id;

        public String username;

        public String headpic;

        public String companyname;

        public String deptname;

        public String focusnum;

        public int fansnum;

        public int isfocus;

        public String totaldays;

        public String signname;

        public String totalkilometers;

        public String province;

        public String city;

        public String district;
    }
}
