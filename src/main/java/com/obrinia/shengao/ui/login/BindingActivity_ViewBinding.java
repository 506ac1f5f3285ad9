/*
 * Connects the bind screen's layout to BindingActivity. It finds each required view and stores it
 * in the activity's field; for six of them (back, commit, the email and phone radio buttons, the
 * jump text and the clear icon) it also sets a debouncing click listener that calls onViewClicked
 * with the clicked view. It reads the white and base_hint colors into the activity. unbind
 * reverses all of this and may run only once.
 */
package com.obrinia.shengao.ui.login;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrinia.shengao.R;

public class BindingActivity_ViewBinding implements Unbinder {
  private BindingActivity target;

  /**
   * Each of these fields keeps a clickable view for this binding itself, so unbind can still
   * remove its listener after the activity's fields are nulled.
   */
  private View mBackView;

  private View mCommitView;

  private View mEmailView;

  private View mJumpHomeView;

  private View mPhoneView;

  private View mCleanView;

  @UiThread
  public BindingActivity_ViewBinding(BindingActivity target) {
    // Without a source view, lookups search the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindingActivity_ViewBinding(final BindingActivity target, View source) {
    this.target = target;

    // view is reused for every clickable lookup: found as a plain View, cast into the activity
    // field, then kept here.
    View view;
    // The description string appears in the exception thrown when the id is missing, naming both
    // the field and the click method.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mBack' and method 'onViewClicked'");
    target.mBack = Utils.castView(view, R.id.iv_back, "field 'mBack'", ImageView.class);
    mBackView = view;
    // DebouncingOnClickListener drops a click that arrives before its posted reset runs on the
    // main thread, so a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six listeners call the same onViewClicked; the activity tells them apart by the id
        // of p0.
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler are only looked up and cast, with no listener to clear later.
    target.mPhoneLinear = Utils.findRequiredViewAsType(source, R.id.ll_phone, "field 'mPhoneLinear'", LinearLayout.class);
    target.mMobileEdit = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'mMobileEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_commit, "field 'mCommit' and method 'onViewClicked'");
    target.mCommit = Utils.castView(view, R.id.btn_commit, "field 'mCommit'", Button.class);
    mCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_email, "field 'mEmail' and method 'onViewClicked'");
    target.mEmail = Utils.castView(view, R.id.rb_email, "field 'mEmail'", RadioButton.class);
    mEmailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEmailLinear = Utils.findRequiredViewAsType(source, R.id.ll_email, "field 'mEmailLinear'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_jump, "field 'mJumpHome' and method 'onViewClicked'");
    target.mJumpHome = Utils.castView(view, R.id.tv_jump, "field 'mJumpHome'", TextView.class);
    mJumpHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_phone, "field 'mPhone' and method 'onViewClicked'");
    target.mPhone = Utils.castView(view, R.id.rb_phone, "field 'mPhone'", RadioButton.class);
    mPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEmailEdit = Utils.findRequiredViewAsType(source, R.id.ed_email, "field 'mEmailEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_clean, "field 'mClean' and method 'onViewClicked'");
    target.mClean = Utils.castView(view, R.id.iv_clean, "field 'mClean'", ImageView.class);
    mCleanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });

    // The colors are resolved once here, through the layout's context, and stored as int values on
    // the activity.
    Context context = source.getContext();
    target.white = ContextCompat.getColor(context, R.color.white);
    target.hint = ContextCompat.getColor(context, R.color.base_hint);
  }

  @Override
  @CallSuper
  public void unbind() {
    BindingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a second unbind throws instead of running these steps again.
    this.target = null;

    target.mBack = null;
    target.mPhoneLinear = null;
    target.mMobileEdit = null;
    target.mCommit = null;
    target.mEmail = null;
    target.mEmailLinear = null;
    target.mJumpHome = null;
    target.mPhone = null;
    target.mEmailEdit = null;
    target.mClean = null;

    // Each view field was set in the constructor, so each listener removal here has a view to act
    // on.
    mBackView.setOnClickListener(null);
    mBackView = null;
    mCommitView.setOnClickListener(null);
    mCommitView = null;
    mEmailView.setOnClickListener(null);
    mEmailView = null;
    mJumpHomeView.setOnClickListener(null);
    mJumpHomeView = null;
    mPhoneView.setOnClickListener(null);
    mPhoneView = null;
    mCleanView.setOnClickListener(null);
    mCleanView = null;
  }
}
