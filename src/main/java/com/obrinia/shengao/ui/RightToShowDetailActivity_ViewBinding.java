/*
 * Binds the detail screen's WebView into the activity's mWebView field and clears it on unbind; a
 * second unbind throws IllegalStateException.
 */
package com.obrinia.shengao.ui;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obrinia.shengao.R;

public class RightToShowDetailActivity_ViewBinding implements Unbinder {
  private RightToShowDetailActivity target;

  @UiThread
  public RightToShowDetailActivity_ViewBinding(RightToShowDetailActivity target) {
    // With no source view given, the lookup searches the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RightToShowDetailActivity_ViewBinding(RightToShowDetailActivity target, View source) {
    this.target = target;

    // Throws an exception naming mWebView if R.id.webview is missing or is not a WebView.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RightToShowDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first marks the binding as used, so a repeated unbind fails the check above.
    this.target = null;

    target.mWebView = null;
  }
}
