package com.talbelia.fund.beans;

/**
 * One new-fund announcement of the list. type picks the row kind in NewFundAnnouncementAdapter
 * (0 for a normal one); time is the server's datetime string.
 */
public class NewFundAnnouncement {

    private String id;
    private int type;
    private String time;
    private String title;

    public NewFundAnnouncement(String id, int type, String time, String title) {
        this.id = id;
        this.type = type;
        this.time = time;
        this.title = title;
    }

    public String getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }
}
