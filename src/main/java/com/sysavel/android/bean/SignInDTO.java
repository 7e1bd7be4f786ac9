/*
 * Read-only sign-in answer carrying the same three values that a Match holds: id, item id and
 * sport type.
 */
package com.sysavel.android.bean;

/**
 * The match item a QR sign-in starts.
 */
public class SignInDTO {
    private long id;
    private long competitionitemid;
    private int sporttype;

    public long getId() {
        return id;
    }

    public long getCompetitionitemid() {
        return competitionitemid;
    }

    public int getSporttype() {
        return sporttype;
    }
}
