/*
 * Read-only match item. It is Serializable so it can be written out inside MatchDetail's item
 * list. Its entry fee is a float, while MatchDetail keeps its own fee as text.
 */
package com.sysavel.android.bean;

import java.io.Serializable;

/**
 * An item (distance or group) of a match.
 */
public class CompetitionItem implements Serializable {
    private long id;
    private String title;
    private float entryfee;
    private int groupnum;
    private int teamorsingle;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public float getEntryfee() {
        return entryfee;
    }

    public int getGroupnum() {
        return groupnum;
    }

    public int getTeamorsingle() {
        return teamorsingle;
    }
}
