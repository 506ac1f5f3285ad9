/*
 * Defines the image-loading contract: separate still and GIF loaders for full images and
 * thumbnails, each taking a target size and placeholder, plus a capability check.
 */
package com.obrinia.shengao.tool;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

public interface ImageEngine {
    void loadImage(      Context context, int resize, int placeholder, ImageView imageView, Uri uri);

    void loadGifImage(   Context context, int resize, int placeholder, ImageView imageView, Uri uri);

    /**
     * Reports whether the GIF loaders can animate.
     */
    boolean supportAnimatedGif();

    void loadThumbnail(  Context context, int resize, Drawable placeholder, ImageView imageView,
                         Uri uri);

    void loadGifThumbnail(Context context, int resize, Drawable placeholder, ImageView imageView,
                            Uri uri);
}
