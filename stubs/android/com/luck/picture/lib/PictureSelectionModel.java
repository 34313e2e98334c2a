/*
 * Replacement for PictureSelector 2.x (com.luck.picture.lib), which no registry serves in the 2.x API the
 * app calls: the builder of a gallery or camera request; forResult opens PictureSelectorActivity, whose
 * answer comes back to the caller's onActivityResult.
 */
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class PictureSelectionModel {

    private final Activity activity;
    private final Intent intent;

    PictureSelectionModel(Activity activity, int mimeType, boolean cameraOnly) {
        this.activity = activity;
        intent = new Intent(activity, PictureSelectorActivity.class);
        intent.putExtra(PictureConfig.EXTRA_MIME_TYPE, mimeType);
        intent.putExtra(PictureConfig.EXTRA_CAMERA_ONLY, cameraOnly);
    }

    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        intent.putExtra(PictureConfig.EXTRA_MAX_SELECT_NUM, maxSelectNum);
        return this;
    }

    public PictureSelectionModel minSelectNum(int minSelectNum) {
        intent.putExtra(PictureConfig.EXTRA_MIN_SELECT_NUM, minSelectNum);
        return this;
    }

    /** Media shown as already selected (and returned unless deselected). */
    public PictureSelectionModel selectionMedia(List<LocalMedia> selectionMedia) {
        if (selectionMedia != null) {
            intent.putExtra(PictureConfig.EXTRA_SELECT_LIST, new ArrayList<>(selectionMedia));
        }
        return this;
    }

    /** Grid columns. */
    public PictureSelectionModel imageSpanCount(int imageSpanCount) {
        intent.putExtra(PictureConfig.EXTRA_SPAN_COUNT, imageSpanCount);
        return this;
    }

    /** PictureConfig.SINGLE (a tap returns the item) or MULTIPLE. */
    public PictureSelectionModel selectionMode(int selectionMode) {
        intent.putExtra(PictureConfig.EXTRA_SELECTION_MODE, selectionMode);
        return this;
    }

    /** Whether a long press on an image previews it. */
    public PictureSelectionModel previewImage(boolean enable) {
        intent.putExtra(PictureConfig.EXTRA_PREVIEW_IMAGE, enable);
        return this;
    }

    /** Whether a long press on a video plays it. */
    public PictureSelectionModel previewVideo(boolean enable) {
        intent.putExtra(PictureConfig.EXTRA_PREVIEW_VIDEO, enable);
        return this;
    }

    /** Whether a long press on an audio file plays it. */
    public PictureSelectionModel enablePreviewAudio(boolean enable) {
        intent.putExtra(PictureConfig.EXTRA_PREVIEW_AUDIO, enable);
        return this;
    }

    /** Whether the gallery starts with a "take a picture/video" cell. */
    public PictureSelectionModel isCamera(boolean isCamera) {
        intent.putExtra(PictureConfig.EXTRA_IS_CAMERA, isCamera);
        return this;
    }

    /** Whether picked images get a compressed JPEG copy (LocalMedia.getCompressPath). */
    public PictureSelectionModel compress(boolean compress) {
        intent.putExtra(PictureConfig.EXTRA_COMPRESS, compress);
        return this;
    }

    /** The library's choice between compression presets; this picker has one compressor, see compressMaxKB. */
    public PictureSelectionModel compressGrade(int compressGrade) {
        return this;
    }

    /** The library's choice between compression engines; this picker has one compressor, see compressMaxKB. */
    public PictureSelectionModel compressMode(int compressMode) {
        return this;
    }

    /** The size a compressed copy should stay below, in KB. */
    public PictureSelectionModel compressMaxKB(int kb) {
        intent.putExtra(PictureConfig.EXTRA_COMPRESS_MAX_KB, kb);
        return this;
    }

    /** Whether selecting an item plays the click sound. */
    public PictureSelectionModel openClickSound(boolean openClickSound) {
        intent.putExtra(PictureConfig.EXTRA_CLICK_SOUND, openClickSound);
        return this;
    }

    /** The pixel size the grid's thumbnails are decoded at. */
    public PictureSelectionModel glideOverride(int width, int height) {
        intent.putExtra(PictureConfig.EXTRA_OVERRIDE_WIDTH, width);
        intent.putExtra(PictureConfig.EXTRA_OVERRIDE_HEIGHT, height);
        return this;
    }

    /** The camera's video quality: 0 low, 1 high. */
    public PictureSelectionModel videoQuality(int videoQuality) {
        intent.putExtra(PictureConfig.EXTRA_VIDEO_QUALITY, videoQuality);
        return this;
    }

    /** The longest video, in seconds, that the gallery lists and the camera records. */
    public PictureSelectionModel videoSecond(int videoSecond) {
        intent.putExtra(PictureConfig.EXTRA_VIDEO_SECOND, videoSecond);
        return this;
    }

    public void forResult(int requestCode) {
        activity.startActivityForResult(intent, requestCode);
    }
}
