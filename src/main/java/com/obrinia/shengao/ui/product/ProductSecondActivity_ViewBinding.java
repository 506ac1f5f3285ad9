/*
 * Connects the activity's annotated view fields to the views in its window: the constructor looks
 * each one up by id and casts it to the field's type, and unbind clears them all again. The same
 * target is kept between the two calls, so unbind can run only once.
 */
package com.obrinia.shengao.ui.product;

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

import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obrinia.shengao.R;

/**
 * 二级
 */
public class ProductSecondActivity_ViewBinding implements Unbinder {
  private ProductSecondActivity target;

  @UiThread
  public ProductSecondActivity_ViewBinding(ProductSecondActivity target) {
    // The window's decor view is the root searched for every id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProductSecondActivity_ViewBinding(ProductSecondActivity target, View source) {
    this.target = target;

    // Each lookup is required, so a missing id or a view of another type fails here with an
    // exception instead of leaving a null field.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tvBack'", TextView.class);
    target.tvClose = Utils.findRequiredViewAsType(source, R.id.tv_close, "field 'tvClose'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", MaterialHeader.class);
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_index_search, "field 'mEtSearch'", EditText.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.mRvSpaceSecond = Utils.findRequiredViewAsType(source, R.id.recyclerView_space_second, "field 'mRvSpaceSecond'", RecyclerView.class);
    target.mLlViewEmpty = Utils.findRequiredViewAsType(source, R.id.view_empty, "field 'mLlViewEmpty'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductSecondActivity target = this.target;
    // The target is nulled below, so a second unbind is reported as an error rather than silently
    // repeated.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops every view reference, leaving the activity's view fields null after unbinding.
    target.ivBack = null;
    target.tvBack = null;
    target.tvClose = null;
    target.tvTitle = null;
    target.header = null;
    target.mEtSearch = null;
    target.smartRefreshLayout = null;
    target.mRvSpaceSecond = null;
    target.mLlViewEmpty = null;
  }
}
