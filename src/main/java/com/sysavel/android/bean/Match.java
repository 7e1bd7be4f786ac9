/*
 * Read-only match of a list. Its dates, entry count, status and time count are all text and are
 * not parsed, so comparing or sorting them needs parsing first; only sporttype is a number.
 * competitionitemid ties the match to one item, as SignInDTO does.
 */
package com.sysavel.android.bean;

/**
 * A match of a match list.
 */
public class Match {
    private long id;
    private String title;
    private String pic1;
    private String heldplace;
    private String heldby;
    private String heldbegindate;
    private String entrynum;
    /**
     * Status is text here but an int in MatchDetail, so values from the two cannot be compared
     * directly.
     */
    private String status;
    private String timecount;
    private int sporttype;
    private long competitionitemid;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getPic1() {
        return pic1;
    }

    public String getHeldplace() {
        return heldplace;
    }

    public String getHeldby() {
        return heldby;
    }

    public String getHeldbegindate() {
        return heldbegindate;
    }

    public String getEntrynum() {
        return entrynum;
    }

    public String getStatus() {
        return status;
    }

    public String getTimecount() {
        return timecount;
    }

    public int getSporttype() {
        return sporttype;
    }

    public long getCompetitionitemid() {
        return competitionitemid;
    }
}
