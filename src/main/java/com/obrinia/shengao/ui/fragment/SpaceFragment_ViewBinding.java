/*
 * Wires SpaceFragment's annotated view fields to the views in an inflated layout and routes taps
 * on the user-space image to SpaceFragment.onClick. The constructor fills the fields, and unbind
 * clears them again and removes the click listener.
 */
package com.obrinia.shengao.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obrinia.shengao.R;

public class SpaceFragment_ViewBinding implements Unbinder {
  private SpaceFragment target;

  private View imgGoUserSpaceView;

  @UiThread
  public SpaceFragment_ViewBinding(final SpaceFragment target, View source) {
    this.target = target;

    View view;
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_index_search, "field 'mEtSearch'", EditText.class);
    // Required lookups fail at once if an id is missing from the layout or has the wrong view
    // type. The image view is also kept here so that unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.img_go_user_space, "field 'imgGoUserSpace' and method 'onClick'");
    target.imgGoUserSpace = Utils.castView(view, R.id.img_go_user_space, "field 'imgGoUserSpace'", ImageView.class);
    imgGoUserSpaceView = view;
    // The debouncing listener drops a second tap that arrives in quick succession, so the screen
    // is not opened twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.recyclerViewSpace = Utils.findRequiredViewAsType(source, R.id.recyclerView_space, "field 'recyclerViewSpace'", RecyclerView.class);
    target.mLlEmpty = Utils.findRequiredViewAsType(source, R.id.view_empty, "field 'mLlEmpty'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SpaceFragment target = this.target;
    // Unbinding a second time throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartRefreshLayout = null;
    target.mEtSearch = null;
    target.imgGoUserSpace = null;
    target.recyclerViewSpace = null;
    target.mLlEmpty = null;

    imgGoUserSpaceView.setOnClickListener(null);
    imgGoUserSpaceView = null;
  }
}
