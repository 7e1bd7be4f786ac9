/*
 * Mutable form for one entrant: a screen fills the seven text fields one by one through the
 * setters, and checkIntegrity then decides whether the form is complete. Every field starts as
 * null, so a new form fails the check until each field has been set.
 */
package com.sysavel.android.bean;

import android.text.TextUtils;

/**
 * The form of one entrant while enrolling in a match.
 */
public class EnrolUserInfo {
    private String phone;
    private String realname;
    private String sex;
    private String idNumber;
    private String idPic;
    private String urgentLinker;
    private String urgentLinkerPhone;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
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

    public String getIdNumber() {
        return idNumber;
    }

    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }

    public String getIdPic() {
        return idPic;
    }

    public void setIdPic(String idPic) {
        this.idPic = idPic;
    }

    public String getUrgentLinker() {
        return urgentLinker;
    }

    public void setUrgentLinker(String urgentLinker) {
        this.urgentLinker = urgentLinker;
    }

    public String getUrgentLinkerPhone() {
        return urgentLinkerPhone;
    }

    public void setUrgentLinkerPhone(String urgentLinkerPhone) {
        this.urgentLinkerPhone = urgentLinkerPhone;
    }

    /**
     * True when every field of the form is filled in.
     */
    public boolean checkIntegrity() {
        // TextUtils.isEmpty treats null and an empty string alike, so either one fails the check.
        // A value made only of spaces passes, because nothing is trimmed. The && chain stops at
        // the first empty field: an empty phone returns false without reading the rest.
        return !TextUtils.isEmpty(phone) && !TextUtils.isEmpty(realname) && !TextUtils.isEmpty(sex)
                && !TextUtils.isEmpty(idNumber) && !TextUtils.isEmpty(idPic)
                && !TextUtils.isEmpty(urgentLinker) && !TextUtils.isEmpty(urgentLinkerPhone);
    }
}
