/*
 * Gson fills these fields from the live-status JSON by matching their names, and since there are
 * no setters the values come only from parsing.
 */
package model;

/**
 * One entry of the live-status server's answer. Status 1 means live: url is then the video id and
 * data goes with it to the player; otherwise url carries the message to show.
 */
public class LiveItem {

    private int status;
    private String title;
    private String url;
    private String data;

    public int getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getData() {
        return data;
    }
}
