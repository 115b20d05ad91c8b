/*
 * Mutable holder for one video's URL, name, description and id, with a getter and setter for each
 * field and no checks on the values.
 */
package com.galtebex.zawiyafellowship.response.model;

public class VideoDetails {
    private String URL;
    private String videoName;
    private String videoDesc;
    /**
     * Stored separately from URL; nothing here derives either one from the other.
     */
    private String videoId;

    public String getURL() {
        return URL;
    }

    public void setURL(String URL) {
        this.URL = URL;
    }

    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public String getVideoDesc() {
        return videoDesc;
    }

    public void setVideoDesc(String videoDesc) {
        this.videoDesc = videoDesc;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }
}
