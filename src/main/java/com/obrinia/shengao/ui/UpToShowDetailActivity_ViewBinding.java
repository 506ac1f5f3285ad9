/*
 * Fills UpToShowDetailActivity's mWebView from the layout's webview id and nulls it again on
 * unbind, which may run only once.
 */
package com.obrinia.shengao.ui;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obrinia.shengao.R;

public class UpToShowDetailActivity_ViewBinding implements Unbinder {
  private UpToShowDetailActivity target;

  @UiThread
  public UpToShowDetailActivity_ViewBinding(UpToShowDetailActivity target) {
    // The one-argument form searches the activity's window decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpToShowDetailActivity_ViewBinding(UpToShowDetailActivity target, View source) {
    this.target = target;

    // A missing id or a view that is not a WebView raises an exception naming mWebView.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpToShowDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // After this, target is null, so calling unbind again throws.
    this.target = null;

    target.mWebView = null;
  }
}
