/*
 * Replacement for PictureSelector 2.x (com.luck.picture.lib), which no registry serves in the 2.x API the
 * app calls: request code, selection modes, media types and the extra names of the picker.
 */
package com.luck.picture.lib.config;

public final class PictureConfig {

    /** The request code the app uses for the picker. */
    public static final int CHOOSE_REQUEST = 188;

    public static final int SINGLE = 1;
    public static final int MULTIPLE = 2;

    public static final int TYPE_ALL = 0;
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_VIDEO = 2;
    public static final int TYPE_AUDIO = 3;

    /** Intent extras between PictureSelector, the picker screens and obtainMultipleResult. */
    public static final String EXTRA_RESULT_SELECTION = "extra_result_media";
    public static final String EXTRA_SELECT_LIST = "selectList";
    public static final String EXTRA_POSITION = "position";
    public static final String EXTRA_PATH = "path";
    public static final String EXTRA_MIME_TYPE = "mimeType";
    public static final String EXTRA_CAMERA_ONLY = "cameraOnly";
    public static final String EXTRA_MAX_SELECT_NUM = "maxSelectNum";
    public static final String EXTRA_MIN_SELECT_NUM = "minSelectNum";
    public static final String EXTRA_SELECTION_MODE = "selectionMode";
    public static final String EXTRA_SPAN_COUNT = "imageSpanCount";
    public static final String EXTRA_PREVIEW_IMAGE = "previewImage";
    public static final String EXTRA_PREVIEW_VIDEO = "previewVideo";
    public static final String EXTRA_PREVIEW_AUDIO = "previewAudio";
    public static final String EXTRA_IS_CAMERA = "isCamera";
    public static final String EXTRA_COMPRESS = "compress";
    public static final String EXTRA_COMPRESS_MAX_KB = "compressMaxKB";
    public static final String EXTRA_CLICK_SOUND = "openClickSound";
    public static final String EXTRA_OVERRIDE_WIDTH = "overrideWidth";
    public static final String EXTRA_OVERRIDE_HEIGHT = "overrideHeight";
    public static final String EXTRA_VIDEO_QUALITY = "videoQuality";
    public static final String EXTRA_VIDEO_SECOND = "videoSecond";

    private PictureConfig() {
    }
}
