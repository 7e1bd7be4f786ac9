/*
 * One entrant of an entry as shown and edited. The two codes have no setters, while the seven
 * personal fields do, so a screen can change the person but not which entry they belong to. It
 * mirrors EnrolUserInfo under other names (mobile for phone, idcardnum for idNumber,
 * urgentlinkermobile for urgentLinkerPhone) but has no completeness check, so any value, null
 * included, can be set.
 */
package com.sysavel.android.bean;

/**
 * An entrant of the user's entry to a match.
 */
public class MyVoucher {
    /**
     * The two codes have no setters, so they keep the values the object was created with.
     */
    private String enrollcode;
    private String orgcode;
    private String mobile;
    private String realname;
    private String sex;
    private String idcardnum;
    private String idcardpic;
    private String urgentlinker;
    private String urgentlinkermobile;

    public String getEnrollcode() {
        return enrollcode;
    }

    public String getOrgcode() {
        return orgcode;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getIdcardnum() {
        return idcardnum;
    }

    public void setIdcardnum(String idcardnum) {
        this.idcardnum = idcardnum;
    }

    public String getIdcardpic() {
        return idcardpic;
    }

    public void setIdcardpic(String idcardpic) {
        this.idcardpic = idcardpic;
    }

    public String getUrgentlinker() {
        return urgentlinker;
    }

    public void setUrgentlinker(String urgentlinker) {
        this.urgentlinker = urgentlinker;
    }

    public String getUrgentlinkermobile() {
        return urgentlinkermobile;
    }

    public void setUrgentlinkermobile(String urgentlinkermobile) {
        this.urgentlinkermobile = urgentlinkermobile;
    }
}
