package com.talbelia.fund.beans;

/**
 * One file of the cloud library, with its download state on this device: d_state 0 not on disk
 * (a tap downloads it), 1 download asked for, 2 on disk (a tap opens it), 3 downloading (percent
 * tells how far).
 */
public class CloudFile {

    private String downloads;
    private String name;
    private String id;
    private String url;
    private String date;
    private int d_state;
    private int percent;

    public CloudFile(String downloads, String name, String id, String url, String date) {
        this.downloads = downloads;
        this.name = name;
        this.id = id;
        this.url = url;
        this.date = date;
    }

    /** The download count, as the server sent it (e.g. "12.0"). */
    public String getDownloads() {
        return downloads;
    }

    public void setDownloads(String downloads) {
        this.downloads = downloads;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public String getDate() {
        return date;
    }

    public int getD_state() {
        return d_state;
    }

    public void setD_state(int d_state) {
        this.d_state = d_state;
    }

    public int getPercent() {
        return percent;
    }

    public void setPercent(int percent) {
        this.percent = percent;
    }
}
