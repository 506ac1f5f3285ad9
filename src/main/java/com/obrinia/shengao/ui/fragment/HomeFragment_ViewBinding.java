/*
 * Attaches a HomeFragment to its inflated layout: the constructor looks up each required view in
 * the source view, stores it in the fragment's fields and routes clicks on the search bar and the
 * user icon to the fragment's onClick. The two clickable views are also kept here so unbind can
 * detach their listeners. Call the constructor once on the UI thread after inflation, and call
 * unbind once when the views are torn down; a second unbind throws.
 */
package com.obrinia.shengao.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obrinia.shengao.R;
import com.obrinia.shengao.viewpage.XBanner;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared first in unbind; a null value marks the binding as
   * released.
   */
  private HomeFragment target;

  /**
   * Held only so unbind can remove the click listener from the search bar.
   */
  private View rlIndexSearchView;

  private View ivGoToUserView;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    // Reused for each view that needs both a field and a click listener, so the cast and the
    // listener hookup share one lookup.
    View view;
    view = Utils.findRequiredView(source, R.id.rl_index_search, "field 'mRlIndexSearch' and method 'onClick'");
    target.mRlIndexSearch = Utils.castView(view, R.id.rl_index_search, "field 'mRlIndexSearch'", RelativeLayout.class);
    rlIndexSearchView = view;
    // The debouncing listener drops rapid repeat taps before forwarding to onClick, which tells
    // the two views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.recyclerViewRecommendationProducts = Utils.findRequiredViewAsType(source, R.id.recyclerView_recommendation_products, "field 'recyclerViewRecommendationProducts'", RecyclerView.class);
    target.recyclerViewInformationHotspots = Utils.findRequiredViewAsType(source, R.id.recyclerView_information_hotspots, "field 'recyclerViewInformationHotspots'", RecyclerView.class);
    target.mLlIndicator = Utils.findRequiredViewAsType(source, R.id.indicator_excellent_content, "field 'mLlIndicator'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_go_to_user, "field 'ivGoToUser' and method 'onClick'");
    target.ivGoToUser = Utils.castView(view, R.id.iv_go_to_user, "field 'ivGoToUser'", ImageView.class);
    ivGoToUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", XBanner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so any later unbind call hits the check above.
    this.target = null;

    target.smartRefreshLayout = null;
    target.mRlIndexSearch = null;
    target.recyclerViewRecommendationProducts = null;
    target.recyclerViewInformationHotspots = null;
    target.mLlIndicator = null;
    target.ivGoToUser = null;
    target.banner = null;

    rlIndexSearchView.setOnClickListener(null);
    rlIndexSearchView = null;
    ivGoToUserView.setOnClickListener(null);
    ivGoToUserView = null;
  }
}
