/*
 * Shows a centred dialog whose image grows in height from zero to the ic_loading bitmap's height
 * over four seconds, again and again. show() builds the dialog with the LoadingProgress style,
 * sets cancel behaviour and centre gravity, then displays it. onCreate then inflates
 * layout_loading and sizes the window to its content. Each focus change sizes the frame to the
 * bitmap, ends any running animator and starts a new one in the shared animator field, which
 * dismiss() ends.
 */
package cn.com.zenvifen.generalui.ui;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import cn.com.zenvifen.generalui.R;

import java.util.Objects;

/**
 * @description 加载进度
 */
public class LoadingProgressDialog extends Dialog {
  /**
   * Holds the running height animation so a later focus change or dismiss() can end it; null until
   * the first focus change.
   */
  private ValueAnimator animator;

  LoadingProgressDialog(Context context, int themeResId) {
    super(context, themeResId);
  }

  @RequiresApi(api = Build.VERSION_CODES.KITKAT)
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.layout_loading);
    // requireNonNull throws NullPointerException if the dialog has no window, instead of failing
    // later on the attributes.
    WindowManager.LayoutParams params = Objects.requireNonNull(this.getWindow()).getAttributes();
    params.width = WindowManager.LayoutParams.WRAP_CONTENT;
    params.height = WindowManager.LayoutParams.WRAP_CONTENT;
    this.getWindow().setAttributes(params);
  }

  /**
   * Runs on focus gain and on loss alike, since hasFocus is not checked; each call decodes
   * ic_loading, ends the previous animator and starts a fresh one.
   */
  @Override
  public void onWindowFocusChanged(boolean hasFocus) {
    final ImageView loadingImage = findViewById(R.id.image);
    final FrameLayout frameLayout = findViewById(R.id.frame);
    final Bitmap mRegularBitmap = BitmapFactory.decodeResource(getContext().getResources(),
        R.drawable.ic_loading);
    // The frame gets the full bitmap size, so its box stays fixed while the image inside grows
    // from zero.
    FrameLayout.LayoutParams frameLayoutParams = (FrameLayout.LayoutParams) frameLayout.getLayoutParams();
    frameLayoutParams.width = mRegularBitmap.getWidth();
    frameLayoutParams.height = mRegularBitmap.getHeight();
    frameLayout.setLayoutParams(frameLayoutParams);
    if (animator != null) {
      animator.end();
    }
    // Animates the image height from 0 up to the bitmap height; for a 40-pixel-high bitmap each
    // four-second cycle steps through 0..40 and then restarts at 0.
    animator = ValueAnimator.ofInt(0, mRegularBitmap.getHeight());
    animator.setTarget(loadingImage);
    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override
      public void onAnimationUpdate(ValueAnimator animation) {
        // Width is reset to the bitmap width on each frame, and only the height follows the
        // animated value.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) loadingImage.getLayoutParams();
        layoutParams.width = mRegularBitmap.getWidth();
        layoutParams.height = (Integer) animation.getAnimatedValue();
        loadingImage.setLayoutParams(layoutParams);
      }
    });
    // Repeats until dismiss or the next focus change ends it.
    animator.setRepeatCount(ValueAnimator.INFINITE);
    animator.setDuration(4000);
    animator.start();
  }

  @Override
  public void dismiss() {
    // Ends the animator after the window closes, so the infinite repeat stops resizing the image.
    super.dismiss();
    if (animator != null) {
      animator.end();
    }
  }

  @RequiresApi(api = Build.VERSION_CODES.KITKAT)
  public static LoadingProgressDialog show(Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
    // The constructor is package-private, so code outside this package gets instances only through
    // this method.
    LoadingProgressDialog dialog = new LoadingProgressDialog(context, R.style.LoadingProgress);
    dialog.setTitle("");
    dialog.setCancelable(cancelable);
    if (cancelListener != null)
      dialog.setOnCancelListener(cancelListener);
    WindowManager.LayoutParams params = Objects.requireNonNull(dialog.getWindow()).getAttributes();
    params.gravity = Gravity.CENTER;
    dialog.getWindow().setAttributes(params);
    // show() runs onCreate before the dialog is returned, so the layout and window size are set by
    // then.
    dialog.show();
    return dialog;
  }
}
