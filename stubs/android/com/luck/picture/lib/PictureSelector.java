/*
 * Replacement for PictureSelector 2.x (com.luck.picture.lib), which no registry serves in the 2.x API the
 * app calls: the entry point. openGallery/openCamera start a builder whose forResult opens
 * PictureSelectorActivity; obtainMultipleResult reads the picked media from the result Intent; the
 * external* calls open PicturePreviewActivity on images, a video or an audio file.
 */
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {

    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    /** Opens the gallery of images, videos or audio files (PictureMimeType.ofImage() ...). */
    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(activity, mimeType, false);
    }

    /** Opens the camera straight away; the picture (or video) taken is the result. */
    public PictureSelectionModel openCamera(int mimeType) {
        return new PictureSelectionModel(activity, mimeType, true);
    }

    /** The media picked, from the Intent given to onActivityResult (empty when there is none). */
    @SuppressWarnings("unchecked")
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        if (data != null) {
            Serializable result = data.getSerializableExtra(PictureConfig.EXTRA_RESULT_SELECTION);
            if (result instanceof List) {
                return (List<LocalMedia>) result;
            }
        }
        return new ArrayList<>();
    }

    /** Shows the images of the list, starting at position. */
    public void externalPicturePreview(int position, List<LocalMedia> medias) {
        Intent intent = new Intent(activity, PicturePreviewActivity.class);
        intent.putExtra(PictureConfig.EXTRA_SELECT_LIST, new ArrayList<>(medias));
        intent.putExtra(PictureConfig.EXTRA_POSITION, position);
        activity.startActivity(intent);
    }

    public void externalPictureVideo(String path) {
        play(path, PictureConfig.TYPE_VIDEO);
    }

    public void externalPictureAudio(String path) {
        play(path, PictureConfig.TYPE_AUDIO);
    }

    private void play(String path, int mimeType) {
        Intent intent = new Intent(activity, PicturePreviewActivity.class);
        intent.putExtra(PictureConfig.EXTRA_PATH, path);
        intent.putExtra(PictureConfig.EXTRA_MIME_TYPE, mimeType);
        activity.startActivity(intent);
    }
}
