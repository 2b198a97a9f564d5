package com.fentedex.anc_vid.data;

/**
 * A video of the app's list: its title, text, URL and the playback position in milliseconds.
 */
public class Video {

    private final String title;
    private final String content;
    private final String url;
    private int position;

    public Video(String title, String content, String url) {
        this.title = title;
        this.content = content;
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
