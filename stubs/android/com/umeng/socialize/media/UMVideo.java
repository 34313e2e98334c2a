/*
 * Stand-in for the Umeng social sharing service (com.umeng.socialize), which is not rebuilt:
 * a video to share (URL, title, description, thumbnail).
 */
package com.umeng.socialize.media;

public class UMVideo {

    private final String url;
    private String title;
    private String description;
    private UMImage thumb;

    public UMVideo(String url) {
        this.url = url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }

    @Override
    public String toString() {
        return "UMVideo{url=" + url + ", title=" + title + ", description=" + description + ", thumb=" + thumb + "}";
    }
}
