/*
 * Starts PictureSelector for the camera or the gallery, images only, and draws every preview
 * through one shared image engine that forwards to Glide4Engine.loadRectImage. Results reach the
 * activity's onActivityResult with request code REQUEST_CAMERA or CHOOSE_REQUEST, so the caller
 * can tell the two apart by that code.
 */
package com.obrinia.shengao.manager;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;
import com.obrinia.shengao.tool.Glide4Engine;

import java.util.List;

/**
 * 拍照、相册选图，选中后裁剪；结果以 RESULT_OK 回到 activity 的 onActivityResult，裁剪图在 getCutPath()
 */
public class PhotoManager {

    /**
     * PictureSelector 用 Glide 加载图片
     */
    private static final ImageEngine IMAGE_ENGINE = new ImageEngine() {
        // All four loaders make the same square-cornered Glide call with its placeholder and error
        // image, so grid, folder and preview images look alike.
        @Override
        public void loadImage(Context context, String url, ImageView imageView) {
            Glide4Engine.loadRectImage(context, url, imageView);
        }

        @Override
        public void loadImage(Context context, String url, ImageView imageView, SubsamplingScaleImageView longImageView, OnImageCompleteCallback callback) {
            Glide4Engine.loadRectImage(context, url, imageView);
        }

        @Override
        public void loadFolderImage(Context context, String url, ImageView imageView) {
            Glide4Engine.loadRectImage(context, url, imageView);
        }

        @Override
        public void loadGridImage(Context context, String url, ImageView imageView) {
            Glide4Engine.loadRectImage(context, url, imageView);
        }
    };

    public static void openWithCamera(Activity activity) {
        // Camera capture always goes on to cropping; there is no pre-selection list or camera
        // toggle on this path.
        PictureSelector.create(activity)
                .openCamera(PictureMimeType.ofImage())
                .imageEngine(IMAGE_ENGINE)
                .isEnableCrop(true)
                .forResult(PictureConfig.REQUEST_CAMERA);
    }

    /**
     * @param selected 已选的图片
     * @param isCamera 相册里显示拍照
     * @param isCrop   选中后裁剪
     */
    public static void openWithPhotoLib(Activity activity, List<LocalMedia> selected, boolean isCamera, boolean isCrop) {
        // SINGLE mode allows one pick; selected pre-marks earlier picks, and isCrop decides
        // whether the crop screen follows the pick.
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(IMAGE_ENGINE)
                .selectionMode(PictureConfig.SINGLE)
                .selectionData(selected)
                .isCamera(isCamera)
                .isEnableCrop(isCrop)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }
}
