/*
 * A province's code and name, with the list of its cities.
 */
package com.sysavel.android.main.discover.bean;

import java.util.List;

/**
 * 省市
 */
public class Province {
    public String code;
    public String name;
    public List<City> city;

    public class City{
        public String code;
        public String name;
    }
}
