/*
 * Binds the detail activity's views by hand. The constructor finds both image views in a root
 * view, stores them in the activity's fields, and attaches a debouncing click listener that
 * forwards to the activity's onClick. unbind undoes this. It clears the target first, then the
 * fields, then the listener. Build it on the UI thread after the layout has been set.
 */
package com.obrinia.shengao.ui.home;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrinia.shengao.R;

public class ExcellentContentDetailActivity_ViewBinding implements Unbinder {
  private ExcellentContentDetailActivity target;

  private View imgBackView;

  @UiThread
  public ExcellentContentDetailActivity_ViewBinding(ExcellentContentDetailActivity target) {
    // The one-argument form searches the window's decor view, so setContentView must already have
    // run or the required views will not be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExcellentContentDetailActivity_ViewBinding(final ExcellentContentDetailActivity target,
      View source) {
    this.target = target;

    View view;
    target.imgExcellentDetail = Utils.findRequiredViewAsType(source, R.id.img_excellent_detail, "field 'imgExcellentDetail'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.img_excellent_detail_back, "field 'imgExcellentDetailBack' and method 'onClick'");
    target.imgExcellentDetailBack = Utils.castView(view, R.id.img_excellent_detail_back, "field 'imgExcellentDetailBack'", ImageView.class);
    // A separate reference is kept so unbind can still detach the listener after the activity's
    // field has been nulled.
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ExcellentContentDetailActivity target = this.target;
    // Nulling target before anything else makes unbind one-shot: a second call throws here instead
    // of touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgExcellentDetail = null;
    target.imgExcellentDetailBack = null;

    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}
