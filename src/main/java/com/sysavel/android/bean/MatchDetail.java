/*
 * Read-only full view of one match. It is Serializable so it can be written out whole, and each
 * nested type it holds (CompetitionItem, MatchGood and MatchGood's models) is Serializable too.
 * Any type added to these lists must be serializable as well. Dates, share url and fee stay text.
 */
package com.sysavel.android.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A match with its items, goods and photos.
 */
public class MatchDetail implements Serializable {
    private long id;
    private String title;
    private String content;
    private String description;
    private String pic1;
    private String shareurl;
    /**
     * Status is an int here, while Match keeps it as text.
     */
    private int status;
    private String heldby;
    private String heldplace;
    private String heldbegindate;
    private String entrybegindate;
    private String entryenddate;
    /**
     * This fee is text for the whole match, while each CompetitionItem holds its own fee as a
     * float.
     */
    private String entryfee;
    private int publishedby;
    /**
     * Nothing here replaces a missing list with an empty one, so each of the three list getters
     * can return null and callers should check before looping.
     */
    private List<CompetitionItem> competitionitem;
    private List<MatchGood> competitiongoods;
    private List<String> competitionphoto;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getDescription() {
        return description;
    }

    public String getPic1() {
        return pic1;
    }

    public String getShareurl() {
        return shareurl;
    }

    public int getStatus() {
        return status;
    }

    public String getHeldby() {
        return heldby;
    }

    public String getHeldplace() {
        return heldplace;
    }

    public String getHeldbegindate() {
        return heldbegindate;
    }

    public String getEntrybegindate() {
        return entrybegindate;
    }

    public String getEntryenddate() {
        return entryenddate;
    }

    public String getEntryfee() {
        return entryfee;
    }

    public int getPublishedby() {
        return publishedby;
    }

    public List<CompetitionItem> getCompetitionitem() {
        return competitionitem;
    }

    public List<MatchGood> getCompetitiongoods() {
        return competitiongoods;
    }

    public List<String> getCompetitionphoto() {
        return competitionphoto;
    }
}
