/*
 * Replacement for PictureSelector 2.x (com.luck.picture.lib), which no registry serves in the 2.x API the
 * app calls: media type codes and helpers on MIME types and local files.
 */
package com.luck.picture.lib.config;

import android.media.MediaMetadataRetriever;
import android.webkit.MimeTypeMap;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public final class PictureMimeType {

    /** Common media extensions, for when the platform's table does not know one. */
    private static final Map<String, String> COMMON_TYPES = new HashMap<>();

    static {
        COMMON_TYPES.put("jpg", "image/jpeg");
        COMMON_TYPES.put("jpeg", "image/jpeg");
        COMMON_TYPES.put("png", "image/png");
        COMMON_TYPES.put("gif", "image/gif");
        COMMON_TYPES.put("webp", "image/webp");
        COMMON_TYPES.put("bmp", "image/bmp");
        COMMON_TYPES.put("mp4", "video/mp4");
        COMMON_TYPES.put("3gp", "video/3gpp");
        COMMON_TYPES.put("mkv", "video/x-matroska");
        COMMON_TYPES.put("webm", "video/webm");
        COMMON_TYPES.put("mov", "video/quicktime");
        COMMON_TYPES.put("mp3", "audio/mpeg");
        COMMON_TYPES.put("m4a", "audio/mp4");
        COMMON_TYPES.put("aac", "audio/aac");
        COMMON_TYPES.put("wav", "audio/x-wav");
        COMMON_TYPES.put("amr", "audio/amr");
        COMMON_TYPES.put("ogg", "audio/ogg");
    }

    private PictureMimeType() {
    }

    public static int ofImage() {
        return PictureConfig.TYPE_IMAGE;
    }

    public static int ofVideo() {
        return PictureConfig.TYPE_VIDEO;
    }

    public static int ofAudio() {
        return PictureConfig.TYPE_AUDIO;
    }

    /** The media type (1 image, 2 video, 3 audio) of a MIME type such as "video/mp4". */
    public static int pictureToVideo(String pictureType) {
        if (pictureType != null) {
            if (pictureType.startsWith("video")) {
                return PictureConfig.TYPE_VIDEO;
            }
            if (pictureType.startsWith("audio")) {
                return PictureConfig.TYPE_AUDIO;
            }
        }
        return PictureConfig.TYPE_IMAGE;
    }

    /** The video MIME type of a file, from its extension ("video/mp4" when unknown). */
    public static String createVideoType(String path) {
        String mime = mimeOf(path);
        return mime != null && mime.startsWith("video") ? mime : "video/mp4";
    }

    /** The duration in ms of a local video or audio file, 0 when it cannot be read. */
    public static int getLocalVideoDuration(String path) {
        if (path == null || path.isEmpty()) {
            return 0;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return duration != null ? Integer.parseInt(duration) : 0;
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
                // released or never opened
            }
        }
    }

    /** The MIME type of a file from its extension, or null. Used by the picker's file scan. */
    public static String mimeOf(String path) {
        if (path == null) {
            return null;
        }
        int dot = path.lastIndexOf('.');
        if (dot < 0 || dot == path.length() - 1) {
            return null;
        }
        String extension = path.substring(dot + 1).toLowerCase(Locale.ROOT);
        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        return mime != null ? mime : COMMON_TYPES.get(extension);
    }
}
