/*
 * Wires the phone-login screen to PhoneActivity. It fills the mobile input field and eight
 * clickable views (clear, next, agree-protocol, back, protocol text, and the WeChat, QQ and Weibo
 * icons), each with a debouncing listener that forwards to onViewClicked. It also loads two colors
 * and two radio-button drawables into the activity. unbind clears the fields and then the
 * listeners, and may run only once.
 */
package com.obrinia.shengao.ui.login;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrinia.shengao.R;

public class PhoneActivity_ViewBinding implements Unbinder {
  private PhoneActivity target;

  /**
   * These fields hold the clickable views for this binding alone, so their listeners can still be
   * removed in unbind after the activity's fields are nulled.
   */
  private View ivCleanView;

  private View btnNextView;

  private View tvAgreeProtocolView;

  private View ivBackView;

  private View tvProtocolView;

  private View ivLoginWechatView;

  private View ivLoginQqView;

  private View ivLoginWeiboView;

  @UiThread
  public PhoneActivity_ViewBinding(PhoneActivity target) {
    // The one-argument form searches the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhoneActivity_ViewBinding(final PhoneActivity target, View source) {
    this.target = target;

    View view;
    // etMobile has no click handler, so it is only found and cast.
    target.etMobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'etMobile'", EditText.class);
    // The string names the field and the method, and it is shown in the exception if the id is
    // missing from the layout.
    view = Utils.findRequiredView(source, R.id.iv_clean, "field 'ivClean' and method 'onViewClicked'");
    target.ivClean = Utils.castView(view, R.id.iv_clean, "field 'ivClean'", ImageView.class);
    ivCleanView = view;
    // The debouncing listener drops a click that comes before its posted reset runs, so a quick
    // double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener calls the same onViewClicked, which tells the views apart by the id of
        // p0.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onViewClicked'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_agree_protocol, "field 'tvAgreeProtocol' and method 'onViewClicked'");
    target.tvAgreeProtocol = Utils.castView(view, R.id.tv_agree_protocol, "field 'tvAgreeProtocol'", TextView.class);
    tvAgreeProtocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_protocol, "field 'tvProtocol' and method 'onViewClicked'");
    target.tvProtocol = Utils.castView(view, R.id.tv_protocol, "field 'tvProtocol'", TextView.class);
    tvProtocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These icons use the same ids that LoginActivity passes in its loginView extra, so that extra
    // matches one of the views bound here.
    view = Utils.findRequiredView(source, R.id.iv_login_wechat, "field 'ivLoginWechat' and method 'onViewClicked'");
    target.ivLoginWechat = Utils.castView(view, R.id.iv_login_wechat, "field 'ivLoginWechat'", ImageView.class);
    ivLoginWechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_login_qq, "field 'ivLoginQq' and method 'onViewClicked'");
    target.ivLoginQq = Utils.castView(view, R.id.iv_login_qq, "field 'ivLoginQq'", ImageView.class);
    ivLoginQqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_login_weibo, "field 'ivLoginWeibo' and method 'onViewClicked'");
    target.ivLoginWeibo = Utils.castView(view, R.id.iv_login_weibo, "field 'ivLoginWeibo'", ImageView.class);
    ivLoginWeiboView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });

    // All four resources are resolved once here through the layout's context and kept as values on
    // the activity.
    Context context = source.getContext();
    target.hint = ContextCompat.getColor(context, R.color.base_hint);
    target.white = ContextCompat.getColor(context, R.color.white);
    // Two drawables are read here from two different resource ids and kept on the activity as
    // separate fields.
    target.mNormal = ContextCompat.getDrawable(context, R.drawable.btn_login_redio_normal);
    target.mSelected = ContextCompat.getDrawable(context, R.drawable.btn_login_redio_selected);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhoneActivity target = this.target;
    // A binding already cleared has a null target, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to the views.
    target.etMobile = null;
    target.ivClean = null;
    target.btnNext = null;
    target.tvAgreeProtocol = null;
    target.ivBack = null;
    target.tvProtocol = null;
    target.ivLoginWechat = null;
    target.ivLoginQq = null;
    target.ivLoginWeibo = null;

    // Listeners are removed from the views this binding kept, which were all set in the
    // constructor.
    ivCleanView.setOnClickListener(null);
    ivCleanView = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;
    tvAgreeProtocolView.setOnClickListener(null);
    tvAgreeProtocolView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvProtocolView.setOnClickListener(null);
    tvProtocolView = null;
    ivLoginWechatView.setOnClickListener(null);
    ivLoginWechatView = null;
    ivLoginQqView.setOnClickListener(null);
    ivLoginQqView = null;
    ivLoginWeiboView.setOnClickListener(null);
    ivLoginWeiboView = null;
  }
}
