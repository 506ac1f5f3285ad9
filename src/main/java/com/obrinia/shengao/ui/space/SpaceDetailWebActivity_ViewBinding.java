/*
 * Binds the activity's annotated view fields to views in its layout and clears them again. The
 * one-argument constructor searches the window's decor view. The two-argument constructor looks up
 * each id under the given root and assigns the cast view to the matching field. unbind nulls every
 * field and its own target, so it can run only once.
 */
package com.obrinia.shengao.ui.space;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obrinia.shengao.R;

public class SpaceDetailWebActivity_ViewBinding implements Unbinder {
  private SpaceDetailWebActivity target;

  @UiThread
  public SpaceDetailWebActivity_ViewBinding(SpaceDetailWebActivity target) {
    // Uses the decor view, so lookups cover the whole content that setContentView placed in the
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SpaceDetailWebActivity_ViewBinding(SpaceDetailWebActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, when the id is missing or the view is
    // another type, so a layout mismatch fails at bind time.
    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rlShare = Utils.findRequiredViewAsType(source, R.id.rl_share, "field 'rlShare'", RelativeLayout.class);
    target.rl01 = Utils.findRequiredViewAsType(source, R.id.rl_01, "field 'rl01'", RelativeLayout.class);
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
    target.tvBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tvBack'", TextView.class);
    target.tvClose = Utils.findRequiredViewAsType(source, R.id.tv_close, "field 'tvClose'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SpaceDetailWebActivity target = this.target;
    // A second unbind call throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBack = null;
    target.tvTitle = null;
    target.rlShare = null;
    target.rl01 = null;
    target.viewLine = null;
    target.webview = null;
    target.ivClose = null;
    target.tvBack = null;
    target.tvClose = null;
  }
}
