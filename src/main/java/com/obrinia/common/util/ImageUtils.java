/*
 * Bitmap and drawable helpers: rounding a bitmap's corners by masking, loading a drawable
 * resource, and encoding a bitmap as Base64 JPEG text.
 */
package com.obrinia.common.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.Base64;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class ImageUtils {
    /**
     * Returns a new ARGB_8888 bitmap of the same size whose corners, with radius pixels, are
     * transparent; the source bitmap is only read.
     */
    public static Bitmap toRoundCorner(Bitmap bitmap, int pixels) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        RectF rectF = new RectF(rect);
        float roundPx = pixels;
        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(0xff424242);
        // The opaque rounded rectangle is the mask: with SRC_IN set next, the source is kept only
        // where this shape was drawn, so pixels outside the curves stay transparent.
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }

    public static Drawable getDrawableFromResource(Context context, @DrawableRes int rid) {
        return ContextCompat.getDrawable(context, rid);
    }


    /**
     * Returns null for a null bitmap. The bitmap is recycled in the finally block whether encoding
     * succeeded or not, so callers must not use it afterwards.
     */
    public static String bitmapToBase64(Bitmap bitmap) {
        ByteArrayOutputStream mByteArrayOutputStream = null;
        String result = null;
        try {
            if (bitmap != null) {
                mByteArrayOutputStream = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, mByteArrayOutputStream);
                mByteArrayOutputStream.flush();
                mByteArrayOutputStream.close();

                byte[] bytes = mByteArrayOutputStream.toByteArray();
                // DEFAULT flags insert line breaks into the Base64 output.
                result = Base64.encodeToString(bytes, Base64.DEFAULT);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
                if (mByteArrayOutputStream != null) {
                    mByteArrayOutputStream.flush();
                    mByteArrayOutputStream.close();
                }
                System.gc();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
        return result;
    }
}
