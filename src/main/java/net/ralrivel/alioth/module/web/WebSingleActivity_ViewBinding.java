/*
 * Binds WebSingleActivity's view fields to views found by id in a source view, and clears them
 * again on unbind. Every lookup is required, so a missing id or a view of another type throws
 * during construction, with the field name in the message.
 */
package net.ralrivel.alioth.module.web;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.ralrivel.alioth.R;

public class WebSingleActivity_ViewBinding<T extends WebSingleActivity> implements Unbinder {
  protected T target;

  @UiThread
  public WebSingleActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The view with id web_view must be a ZpWebView to match the field's type.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", ZpWebView.class);
    target.layoutNoNetwork = Utils.findRequiredViewAsType(source, R.id.layout_no_network, "field 'layoutNoNetwork'", RelativeLayout.class);
    target.splashLogo = Utils.findRequiredViewAsType(source, R.id.splash_logo, "field 'splashLogo'", ImageView.class);
    target.splashTxt = Utils.findRequiredViewAsType(source, R.id.splash_txt, "field 'splashTxt'", TextView.class);
    target.layoutSplash = Utils.findRequiredViewAsType(source, R.id.layout_splash, "field 'layoutSplash'", RelativeLayout.class);
    target.btnReload = Utils.findRequiredViewAsType(source, R.id.btn_reload, "field 'btnReload'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind works only once; a second call throws because the first call cleared target at its
    // end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields means the activity no longer refers to its views after unbinding.
    target.mWebView = null;
    target.layoutNoNetwork = null;
    target.splashLogo = null;
    target.splashTxt = null;
    target.layoutSplash = null;
    target.btnReload = null;

    this.target = null;
  }
}
