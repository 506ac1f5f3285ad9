/*
 * Wires ExcellentContentFragment to a given root view. The constructor finds the tag text, title
 * text and image views, stores them in the fragment's fields, and routes image clicks to the
 * fragment's onClick. unbind reverses all of this exactly once.
 */
package com.obrinia.shengao.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrinia.shengao.R;

public class ExcellentContentFragment_ViewBinding implements Unbinder {
  private ExcellentContentFragment target;

  private View imgExcellentContentView;

  @UiThread
  public ExcellentContentFragment_ViewBinding(final ExcellentContentFragment target, View source) {
    this.target = target;

    View view;
    target.mTvTag = Utils.findRequiredViewAsType(source, R.id.tv_tag_excellent_content, "field 'mTvTag'", TextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_excellent_content, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_excellent_content, "field 'imgExcellentContent' and method 'onClick'");
    target.imgExcellentContent = Utils.castView(view, R.id.img_excellent_content, "field 'imgExcellentContent'", ImageView.class);
    // The image view is also kept in this class, so that unbind can still detach its click
    // listener after clearing the fragment's field.
    imgExcellentContentView = view;
    // Clicks reach the fragment through this wrapper, which passes the clicked view on to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ExcellentContentFragment target = this.target;
    // A second call finds target already null and throws, so the fields and the listener are
    // cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTag = null;
    target.mTvTitle = null;
    target.imgExcellentContent = null;

    imgExcellentContentView.setOnClickListener(null);
    imgExcellentContentView = null;
  }
}
