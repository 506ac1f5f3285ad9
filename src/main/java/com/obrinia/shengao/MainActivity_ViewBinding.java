/*
 * Connects MainActivity's four radio button fields to views and clears them again. The
 * one-argument constructor searches the window's decor view; each lookup requires the id to exist
 * as a RadioButton, and the text names the field in the error when it does not. unbind nulls the
 * fields and the stored target, so a second call throws.
 */
package com.obrinia.shengao;

import android.view.View;
import android.widget.RadioButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.rbMyHome = Utils.findRequiredViewAsType(source, R.id.rb_my_home, "field 'rbMyHome'", RadioButton.class);
    target.rbSpace = Utils.findRequiredViewAsType(source, R.id.rb_my_space, "field 'rbSpace'", RadioButton.class);
    target.rbHomeSecurity = Utils.findRequiredViewAsType(source, R.id.rb_home_security, "field 'rbHomeSecurity'", RadioButton.class);
    target.rbMyCenter = Utils.findRequiredViewAsType(source, R.id.rb_my_center, "field 'rbMyCenter'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rbMyHome = null;
    target.rbSpace = null;
    target.rbHomeSecurity = null;
    target.rbMyCenter = null;
  }
}
