/*
 * Links the activity's annotated fields to the views in its layout and sends clicks on six of
 * those views to its onClick method; unbind undoes both. The constructor looks up each view by id
 * under source and fails if a view is missing or has the wrong type. It keeps the clickable views
 * so their listeners can be removed later. unbind may run only once, because a second call finds
 * the target already cleared and throws.
 */
package com.obrinia.shengao.ui.search;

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

public class SearchResultActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind clears it; the null check there is what detects a repeat call.
   */
  private SearchResultActivity target;

  /**
   * The clickable views are kept separately so unbind can detach their listeners after the
   * target's fields have been nulled.
   */
  private View mainSearchCancelView;
  private View imgDeleteView;
  private View comprehensiveView;
  private View seriesView;
  private View productView;
  private View consultationView;

  @UiThread
  public SearchResultActivity_ViewBinding(SearchResultActivity target) {
    // Uses the window's decor view as the root, so any view in the activity's content can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchResultActivity_ViewBinding(final SearchResultActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not of the given class, and
    // the description string names the field in that error.
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.mEtIndexSearch = Utils.findRequiredViewAsType(source, R.id.et_index_search, "field 'mEtIndexSearch'", EditText.class);
    // Views that have click handlers are first found untyped so the same view can be cast into the
    // field and also kept for its listener.
    view = Utils.findRequiredView(source, R.id.tv_main_search_cancel, "field 'mTvMainSearchCancel' and method 'onClick'");
    target.mTvMainSearchCancel = Utils.castView(view, R.id.tv_main_search_cancel, "field 'mTvMainSearchCancel'", TextView.class);
    mainSearchCancelView = view;
    // The debouncing listener drops rapid repeated clicks, so a quick double tap on a tab sends
    // one search.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_search_delete, "field 'imgDelete' and method 'onClick'");
    target.imgDelete = Utils.castView(view, R.id.img_search_delete, "field 'imgDelete'", ImageView.class);
    imgDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search_result_comprehensive, "field 'mTvSearchResultComprehensive' and method 'onClick'");
    target.mTvSearchResultComprehensive = Utils.castView(view, R.id.tv_search_result_comprehensive, "field 'mTvSearchResultComprehensive'", TextView.class);
    comprehensiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search_result_series, "field 'mTvSearchResultSeries' and method 'onClick'");
    target.mTvSearchResultSeries = Utils.castView(view, R.id.tv_search_result_series, "field 'mTvSearchResultSeries'", TextView.class);
    seriesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search_result_product, "field 'mTvSearchResultProduct' and method 'onClick'");
    target.mTvSearchResultProduct = Utils.castView(view, R.id.tv_search_result_product, "field 'mTvSearchResultProduct'", TextView.class);
    productView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search_result_consultation, "field 'mTvSearchResultConsultation' and method 'onClick'");
    target.mTvSearchResultConsultation = Utils.castView(view, R.id.tv_search_result_consultation, "field 'mTvSearchResultConsultation'", TextView.class);
    consultationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // These two views have no click handler, so they only need the type-checked lookup.
    target.mRecycleViewResult = Utils.findRequiredViewAsType(source, R.id.recyclerView_result, "field 'mRecycleViewResult'", RecyclerView.class);
    target.mLlEmpty = Utils.findRequiredViewAsType(source, R.id.view_empty, "field 'mLlEmpty'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading into a local first lets the field be nulled before the work, so a second call fails
    // at the check.
    SearchResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding the views after unbind.
    target.smartRefreshLayout = null;
    target.mEtIndexSearch = null;
    target.mTvMainSearchCancel = null;
    target.imgDelete = null;
    target.mTvSearchResultComprehensive = null;
    target.mTvSearchResultSeries = null;
    target.mTvSearchResultProduct = null;
    target.mTvSearchResultConsultation = null;
    target.mRecycleViewResult = null;
    target.mLlEmpty = null;

    // Removing each listener drops the view's reference back to the activity.
    mainSearchCancelView.setOnClickListener(null);
    mainSearchCancelView = null;
    imgDeleteView.setOnClickListener(null);
    imgDeleteView = null;
    comprehensiveView.setOnClickListener(null);
    comprehensiveView = null;
    seriesView.setOnClickListener(null);
    seriesView = null;
    productView.setOnClickListener(null);
    productView = null;
    consultationView.setOnClickListener(null);
    consultationView = null;
  }
}
