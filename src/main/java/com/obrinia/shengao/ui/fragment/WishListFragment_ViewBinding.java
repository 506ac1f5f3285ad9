/*
 * Binds the wish-list fragment's refresh layout and RecyclerView from a given root view and clears
 * both references on unbind.
 */
package com.obrinia.shengao.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obrinia.shengao.R;

public class WishListFragment_ViewBinding implements Unbinder {
  private WishListFragment target;

  /**
   * There is no one-argument constructor here: the fragment must pass the root view it inflated as
   * source.
   */
  @UiThread
  public WishListFragment_ViewBinding(WishListFragment target, View source) {
    this.target = target;

    // Each lookup requires the id to exist with the right type, or an exception naming the field
    // is thrown.
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WishListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target makes a second unbind throw instead of clearing again.
    this.target = null;

    // Dropping these references lets the views be collected once the fragment's view is gone, even
    // while the fragment itself lives on.
    target.smartRefreshLayout = null;
    target.recyclerView = null;
  }
}
