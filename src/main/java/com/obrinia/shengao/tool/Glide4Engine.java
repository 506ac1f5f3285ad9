/*
 * Loads images into ImageViews through Glide. Each public method chooses crop and corner options
 * and passes them to load, which adds the shared placeholder and error drawable. The rounded loads
 * center-crop first, so the corners shape the part that is shown.
 */
package com.obrinia.shengao.tool;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.obrinia.shengao.R;

/**
 * Glide 4 图片加载。url 为空或加载失败时显示占位图 img_home_banner_ph。
 */
public class Glide4Engine {

    /**
     * 卡片顶部圆角半径 (px)
     */
    private static final int TOP_RADIUS = 12;

    /**
     * 圆角图片，radius 为 0 时为直角
     */
    public static void loadBannerImage(Context context, String url, ImageView imageView, int radius) {
        // A positive radius applies CenterCrop and then RoundedCorners, in that order, so corners
        // are cut from the cropped image; a radius of 0 or below gives a plain center crop.
        RequestOptions options = radius > 0
                ? new RequestOptions().transform(new CenterCrop(), new RoundedCorners(radius))
                : new RequestOptions().centerCrop();
        load(context, url, imageView, options);
    }

    /**
     * 四个角都是圆角
     */
    public static void loadAllConnerRectImage(Context context, String url, ImageView imageView, int radius) {
        loadBannerImage(context, url, imageView, radius);
    }

    /**
     * 只有上面两个角是圆角
     */
    public static void loadTopConnerRectImage(Context context, String url, ImageView imageView) {
        // GranularRoundedCorners takes top-left, top-right, bottom-right, bottom-left, so 12, 12,
        // 0, 0 rounds only the top two corners.
        load(context, url, imageView, new RequestOptions().transform(new CenterCrop(), new GranularRoundedCorners(TOP_RADIUS, TOP_RADIUS, 0, 0)));
    }

    /**
     * 直角原图
     */
    public static void loadRectImage(Context context, String url, ImageView imageView) {
        // Empty options apply no crop, so the ImageView's own scale type decides the fit.
        load(context, url, imageView, new RequestOptions());
    }

    private static void load(Context context, String url, ImageView imageView, RequestOptions options) {
        // Glide.with ties the request to the context's lifecycle, so a load started from an
        // activity context stops when that activity is destroyed.
        Glide.with(context).load(url).apply(options.placeholder(R.drawable.img_home_banner_ph).error(R.drawable.img_home_banner_ph)).into(imageView);
    }
}
