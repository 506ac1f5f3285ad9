/*
 * Binds the activity's eight annotated view fields to the views with matching ids in a source
 * view, and clears them again in unbind. The one-argument constructor searches the window's decor
 * view, so it only finds the views after setContentView has run. The lookup stops with an
 * exception when a view is missing or has the wrong type, and the quoted field name identifies the
 * culprit. unbind nulls every field and forgets the activity, and a second call throws.
 */
package com.obrinia.shengao.ui.space;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obrinia.shengao.R;

public class SpaceSecondActivity_ViewBinding implements Unbinder {
  private SpaceSecondActivity target;

  @UiThread
  public SpaceSecondActivity_ViewBinding(SpaceSecondActivity target) {
    // Searching the decor view covers the whole window content set by setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SpaceSecondActivity_ViewBinding(SpaceSecondActivity target, View source) {
    this.target = target;

    // Each lookup checks both that the view exists and that it has the declared class, so a layout
    // change that drops or retypes a view fails here.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tvBack'", TextView.class);
    target.tvClose = Utils.findRequiredViewAsType(source, R.id.tv_close, "field 'tvClose'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_index_search, "field 'mEtSearch'", EditText.class);
    target.mRvSpaceSecond = Utils.findRequiredViewAsType(source, R.id.recyclerView_space_second, "field 'mRvSpaceSecond'", RecyclerView.class);
    target.mLlViewEmpty = Utils.findRequiredViewAsType(source, R.id.view_empty, "field 'mLlViewEmpty'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SpaceSecondActivity target = this.target;
    // A second unbind is refused rather than silently ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvBack = null;
    target.tvClose = null;
    target.tvTitle = null;
    target.smartRefreshLayout = null;
    target.mEtSearch = null;
    target.mRvSpaceSecond = null;
    target.mLlViewEmpty = null;
  }
}
