/*
 * Shows a centred, wrap-content dialog from layout_second_loading with the myDialog style, its
 * whole window drawn at 0.7 alpha. show() sets cancel behaviour, gravity and alpha before display,
 * and onCreate sizes the window to its content. Unlike the other loading dialog, focus changes
 * start nothing here, and dismiss() ends the animator only when the field is non-null.
 */
package cn.com.zenvifen.generalui.ui;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import cn.com.zenvifen.generalui.R;

import java.util.Objects;

/**
 * @description 加载另外进度条（有透明背景）
 */
public class LoadingProgressSecondDialog extends Dialog {
    private ValueAnimator animator;

    LoadingProgressSecondDialog(Context context, int themeResId) {
      super(context, themeResId);
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.layout_second_loading);
      // requireNonNull throws NullPointerException if the dialog has no window.
      WindowManager.LayoutParams params = Objects.requireNonNull(this.getWindow()).getAttributes();
      params.width = WindowManager.LayoutParams.WRAP_CONTENT;
      params.height = WindowManager.LayoutParams.WRAP_CONTENT;
      this.getWindow().setAttributes(params);
    }

    /**
     * The empty body replaces the default handling, so no animation is started when focus changes.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
    }

    @Override
    public void dismiss() {
      super.dismiss();
      if (animator != null) {
        animator.end();
      }
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public static LoadingProgressSecondDialog show(Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
      // The constructor is package-private, so outside this package this method is the only way to
      // get an instance.
      LoadingProgressSecondDialog dialog = new LoadingProgressSecondDialog(context, R.style.myDialog);
      dialog.setTitle("");
      dialog.setCancelable(cancelable);
      if (cancelListener != null)
        dialog.setOnCancelListener(cancelListener);
      WindowManager.LayoutParams params = Objects.requireNonNull(dialog.getWindow()).getAttributes();
      params.gravity = Gravity.CENTER;
      // Window alpha 0.7 makes the whole window, content included, 70% opaque, not only its
      // background.
      params.alpha = 0.7f;
      dialog.getWindow().setAttributes(params);
      dialog.show();

      return dialog;
    }
  }
