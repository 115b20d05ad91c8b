/*
 * Mutable data holder for a post with a getter and setter per field. Room's @Entity makes each
 * instance a table row keyed by id, and Gson maps it by its field names, so renaming a field
 * changes both the column and the JSON key.
 */
package com.galtebex.zawiyafellowship.response.model;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/** A sermon post; saved in the favourites table. */
@Entity
public class Post {
    /**
     * Primary key, so the table holds one row per id; RecentDataListHelper also treats posts with
     * equal ids as the same post.
     */
    @PrimaryKey
    private int id;
    private String title;
    private String body;
    private String featured_img;
    private String audioURL;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getFeatured_img() {
        return featured_img;
    }

    public void setFeatured_img(String featured_img) {
        this.featured_img = featured_img;
    }

    public String getAudioURL() {
        return audioURL;
    }

    public void setAudioURL(String audioURL) {
        this.audioURL = audioURL;
    }
}
