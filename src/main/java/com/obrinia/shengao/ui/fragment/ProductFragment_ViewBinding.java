/*
 * Connects a ProductFragment to its inflated layout: the constructor finds each required view,
 * stores it in the matching fragment field and sends clicks on the two tab labels and the user
 * icon to the fragment's single onClick, which picks the action by view id. Those three clickable
 * views are also kept here so unbind can take their listeners off. The constructor runs once on
 * the UI thread after inflation; unbind clears the fragment's fields and listeners and throws if
 * called again.
 */
package com.obrinia.shengao.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obrinia.shengao.R;

public class ProductFragment_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind nulls it first so a repeat call fails the
   * check.
   */
  private ProductFragment target;

  /**
   * Kept with the other two view fields only for removing click listeners in unbind.
   */
  private View tvProductLeftView;

  private View imgGoUserProductView;

  private View tvProductRightView;

  @UiThread
  public ProductFragment_ViewBinding(final ProductFragment target, View source) {
    this.target = target;

    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_index_search, "field 'mEtSearch'", EditText.class);
    View view;
    // Each clickable view is found once, cast into its field and given a listener, and its
    // description string names both uses for the error a missing view raises.
    view = Utils.findRequiredView(source, R.id.tv_product_left, "field 'mTvProductLeft' and method 'onClick'");
    target.mTvProductLeft = Utils.castView(view, R.id.tv_product_left, "field 'mTvProductLeft'", TextView.class);
    tvProductLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_go_user_product, "field 'imgGoUserProduct' and method 'onClick'");
    target.imgGoUserProduct = Utils.castView(view, R.id.img_go_user_product, "field 'imgGoUserProduct'", ImageView.class);
    imgGoUserProductView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_product_right, "field 'mTvProductRight' and method 'onClick'");
    target.mTvProductRight = Utils.castView(view, R.id.tv_product_right, "field 'mTvProductRight'", TextView.class);
    tvProductRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.recyclerViewProduct = Utils.findRequiredViewAsType(source, R.id.recyclerView_space, "field 'recyclerViewProduct'", RecyclerView.class);
    target.mLlEmpty = Utils.findRequiredViewAsType(source, R.id.view_empty, "field 'mLlEmpty'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartRefreshLayout = null;
    target.mEtSearch = null;
    target.mTvProductLeft = null;
    target.imgGoUserProduct = null;
    target.mTvProductRight = null;
    target.recyclerViewProduct = null;
    target.mLlEmpty = null;

    // Listeners are removed so the views no longer call into the released fragment.
    tvProductLeftView.setOnClickListener(null);
    tvProductLeftView = null;
    imgGoUserProductView.setOnClickListener(null);
    imgGoUserProductView = null;
    tvProductRightView.setOnClickListener(null);
    tvProductRightView = null;
  }
}
