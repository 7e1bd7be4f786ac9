/*
 * Plain holder of three String fields, uid, headpic and username, with no logic.
 */
package com.sysavel.android.main.moments.bean;

public class FavorUser {

    public String uid;

    public String headpic;

    public String username;
}
