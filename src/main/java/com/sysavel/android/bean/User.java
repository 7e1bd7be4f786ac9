/*
 * Account whose fields Gson reads by name, kept whole as a Serializable object. Most fields are
 * read-only, but the follow, favourite, post and group counts and the forzen value have setters,
 * so those five can change on a loaded account. The static currentCity is never written with the
 * object, because Java serialization skips static fields.
 */
package com.sysavel.android.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The signed-in account, as the server returns it; stored in a file by AccountController.
 */
public class User implements Serializable {
    /**
     * The city the app is showing, shared by the screens; not part of the account.
     */
    public static String currentCity;

    /**
     * No serialVersionUID is declared, so Java derives one from the class's shape. Adding,
     * removing or retyping a field changes it, and a copy stored before the change then fails to
     * read back.
     */
    private long id;
    private long companyid;
    private String jpushalias;
    private String mobile;
    private String username;
    private String realname;
    private String sex;
    private String headpic;
    /**
     * Gson maps this field to the key telephone instead of its own name, so the field can be
     * renamed without touching that key.
     */
    @SerializedName("telephone")
    private String telphone;
    private String province;
    private String city;
    private String idcardnum;
    private String idcardpic;
    /**
     * Fansnum and prizenum have no setters, unlike the four counts below, so they change only when
     * a new account object is read.
     */
    private int fansnum;
    private int prizenum;
    private int focusnum;
    private int favoritenum;
    private int tiebanum;
    private int groupnum;
    /**
     * Forzen is held as text and its values are not checked here.
     */
    private String forzen;

    public long getId() {
        return id;
    }

    public long getCompanyid() {
        return companyid;
    }

    public String getJpushalias() {
        return jpushalias;
    }

    public String getMobile() {
        return mobile;
    }

    public String getUsername() {
        return username;
    }

    public String getRealname() {
        return realname;
    }

    public String getSex() {
        return sex;
    }

    public String getHeadpic() {
        return headpic;
    }

    public String getTelphone() {
        return telphone;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getIdcardnum() {
        return idcardnum;
    }

    public String getIdcardpic() {
        return idcardpic;
    }

    public int getFansnum() {
        return fansnum;
    }

    public int getPrizenum() {
        return prizenum;
    }

    public int getFocusnum() {
        return focusnum;
    }

    public void setFocusnum(int focusnum) {
        this.focusnum = focusnum;
    }

    public int getFavoritenum() {
        return favoritenum;
    }

    public void setFavoritenum(int favoritenum) {
        this.favoritenum = favoritenum;
    }

    public int getTiebanum() {
        return tiebanum;
    }

    public void setTiebanum(int tiebanum) {
        this.tiebanum = tiebanum;
    }

    public int getGroupnum() {
        return groupnum;
    }

    public void setGroupnum(int groupnum) {
        this.groupnum = groupnum;
    }

    public String getForzen() {
        return forzen;
    }

    public void setForzen(String forzen) {
        this.forzen = forzen;
    }
}
