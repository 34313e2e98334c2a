/*
 * Static helpers that open the PictureSelector picker from an activity: a gallery of a chosen
 * media type, the camera limited to photos, or a video gallery. Every call compresses selected
 * images with a 400 KB cap and uses request code 188. The calling activity therefore reads all
 * three results in onActivityResult under that one code and cannot tell them apart by code.
 */
package com.example.administrator.lianpi.utils;

import android.app.Activity;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;

//通过activity启动调相册和照相机的第三方控件，封装的打开相册和相机的第三方框架
public class OpenPhotoManager {


    /**
     * 调起相册
     *  * @param  context  当前context
     *  *  @param  type
     *   *          1：图片
     *   *          2：视频
     *   *          3：音频
     *  *  @param  maxsize  最大选择数量
     *   */
    public static void openAlbum(Activity context,int type,int maxsize) {
        //根据类型决定预览图片、视频还是音频
        boolean boolean1,boolean2,boolean3;
        // type both picks the gallery media and turns on only the matching preview; for example, 2
        // enables only video preview. Any other value, such as 0 or 4, disables all three previews
        // but is still passed to openGallery unchanged.
        switch(type){
            case 1:
                boolean1=true;
                boolean2=false;
                boolean3=false;
                break;
            case 2:
                boolean1 =false;
                boolean2=true;
                boolean3=false;
                break;
            case 3:
                boolean1 =false;
                boolean2=false;
                boolean3=true;
                break;
            default:
                boolean1=false;
                boolean2=false;
                boolean3=false;
                break;
        }
        PictureSelector.create(context)
                .openGallery(type)
                .maxSelectNum(maxsize)      //最大选择数量
                .imageSpanCount(4)
                .selectionMode(2)      //多选
                .previewImage(boolean1)
                .previewVideo(boolean2)
                .enablePreviewAudio(boolean3)
                .isCamera(true)
                .compressGrade(3)
                .compress(true)                 // 是否压缩
                .compressMode(1)
                .openClickSound(true)             //是否开启点击声音
                .compressMaxKB(400)                 //压缩图片，/kb
                .forResult(188);  //结果回调onActivityResult code
    }

    /**
     * 调起摄像机，限定拍照
     */
    public static void openCamera(Activity context) {
        // No selection count or grid settings are set here, only compression and the click sound.
        PictureSelector.create(context)
                .openCamera(PictureMimeType.ofImage())
                .compress(true)                 // 是否压缩
                .compressMode(1)
                .openClickSound(true)             //是否开启点击声音
                .compressMaxKB(400)                 //压缩图片，/kb
                .forResult(188);  //结果回调onActivityResult code
    }

    /**
     * 调起相册选择视频
     * @param  context  当前context
     * @param  maxsize  最多能选择视频的文件个数
     */
    public static void openVideo(Activity context,int maxsize) {
        // Unlike openAlbum, the media type is fixed by PictureMimeType.ofVideo() rather than a raw
        // int, and video preview is always on.
        PictureSelector.create(context)
                .openGallery(PictureMimeType.ofVideo())
                .maxSelectNum(maxsize)
                .imageSpanCount(4)
                .selectionMode(2)
                .previewVideo(true)
                .videoQuality(1)    //视频质量 0 or 1
                .videoSecond(60)
                .compressGrade(3)
                .isCamera(true)
                .compress(true)                 // 是否压缩
                .compressMode(1)
                .openClickSound(true)             //是否开启点击声音
                .compressMaxKB(400)                 //压缩图片，/kb
                .forResult(188);  //结果回调onActivityResult code
    }
}
