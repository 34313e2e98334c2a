/*
 * Replacement for PictureSelector 2.x (com.luck.picture.lib), which no registry serves in the 2.x API the
 * app calls: one picked media file (path, compressed copy, type, duration).
 */
package com.luck.picture.lib.entity;

import java.io.Serializable;

public class LocalMedia implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String path;
    private final long duration;
    private final int mimeType;
    private String pictureType;
    private String compressPath;
    private boolean compressed;

    /**
     * @param chooseModel the picker's selection flag, and
     * @param position    its grid position and
     * @param num         its selection number: bookkeeping of the library's picker, not used here
     * @param mimeType    PictureConfig.TYPE_IMAGE, TYPE_VIDEO or TYPE_AUDIO
     */
    public LocalMedia(String path, long duration, boolean chooseModel, int position, int num, int mimeType) {
        this.path = path;
        this.duration = duration;
        this.mimeType = mimeType;
    }

    public String getPath() {
        return path;
    }

    public long getDuration() {
        return duration;
    }

    /** PictureConfig.TYPE_IMAGE, TYPE_VIDEO or TYPE_AUDIO. */
    public int getMimeType() {
        return mimeType;
    }

    /** The MIME type, such as "image/jpeg". */
    public String getPictureType() {
        return pictureType;
    }

    public void setPictureType(String pictureType) {
        this.pictureType = pictureType;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }

    public boolean isCompressed() {
        return compressed;
    }

    public void setCompressed(boolean compressed) {
        this.compressed = compressed;
    }
}
