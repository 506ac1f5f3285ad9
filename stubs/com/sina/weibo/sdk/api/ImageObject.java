/*
 * Stand-in for the Weibo SDK 4.x's ImageObject (no registry serves the SDK): the picture of a
 * Weibo share.
 */
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

public class ImageObject {

    private Bitmap image;

    public void setImageObject(Bitmap bitmap) {
        this.image = bitmap;
    }

    public Bitmap getImage() {
        return image;
    }
}
