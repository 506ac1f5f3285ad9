/*
 * Connects WishListActivity's annotated fields and click handler to the views in its layout. The
 * constructor finds each view by id, requires it to exist, and assigns it to the activity field.
 * For the back, add and edit buttons it also installs a listener that forwards to onClickView.
 * unbind later clears both the fields and those listeners.
 */
package com.obrinia.shengao.ui.wish;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrinia.shengao.R;

public class WishListActivity_ViewBinding implements Unbinder {
  private WishListActivity target;

  private View ivBackView;
  private View ivAddWishView;
  private View ivEditWishView;

  @UiThread
  public WishListActivity_ViewBinding(WishListActivity target) {
    // When given only the activity, views are searched from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WishListActivity_ViewBinding(final WishListActivity target, View source) {
    this.target = target;

    View view;
    // The description string goes into the exception message if the view is missing or has the
    // wrong type.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClickView'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // DebouncingOnClickListener drops a click that follows right after one already handled, so a
    // quick double tap reaches onClickView once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_add_wish, "field 'ivAddWish' and method 'onClickView'");
    target.ivAddWish = Utils.castView(view, R.id.iv_add_wish, "field 'ivAddWish'", ImageView.class);
    ivAddWishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_edit_wish, "field 'ivEditWish' and method 'onClickView'");
    target.ivEditWish = Utils.castView(view, R.id.iv_edit_wish, "field 'ivEditWish'", ImageView.class);
    ivEditWishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvDec = Utils.findRequiredViewAsType(source, R.id.tv_dec, "field 'tvDec'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WishListActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.ivAddWish = null;
    target.ivEditWish = null;
    target.tvName = null;
    target.tvDec = null;
    target.recyclerView = null;

    // The click views are kept apart from the fields so that their listeners, which refer to the
    // activity, can be removed here.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivAddWishView.setOnClickListener(null);
    ivAddWishView = null;
    ivEditWishView.setOnClickListener(null);
    ivEditWishView = null;
  }
}
