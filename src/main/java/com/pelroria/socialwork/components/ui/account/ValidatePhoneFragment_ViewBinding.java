/*
 * Connects ValidatePhoneFragment to its inflated layout. The constructor finds the two text fields
 * and the verify button by id and assigns them to the fragment. Clicks on verify, submit and back
 * are routed to the fragment's handlers through debouncing listeners. The views that received
 * listeners are kept so that unbind can detach them and clear the fragment's fields, and unbind
 * succeeds only once per binding.
 */
package com.pelroria.socialwork.components.ui.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelroria.socialwork.components.R;

public class ValidatePhoneFragment_ViewBinding implements Unbinder {
  /**
   * Held only until unbind, where it becomes null and so marks the binding as cleared.
   */
  private ValidatePhoneFragment target;

  private View view2131624171;

  private View view2131624090;

  private View view2131624078;

  @UiThread
  public ValidatePhoneFragment_ViewBinding(final ValidatePhoneFragment target, View source) {
    this.target = target;

    View view;
    target.phoneField = Utils.findRequiredViewAsType(source, R.id.text_phone, "field 'phoneField'", EditText.class);
    target.codeField = Utils.findRequiredViewAsType(source, R.id.text_code, "field 'codeField'", EditText.class);
    // verify is both a field and a click target, so its view is looked up once, cast for the field
    // and kept for later listener removal.
    view = Utils.findRequiredView(source, R.id.btn_verify, "field 'verify' and method 'onVerifyClicked'");
    target.verify = Utils.castView(view, R.id.btn_verify, "field 'verify'", Button.class);
    view2131624171 = view;
    // DebouncingOnClickListener drops clicks that follow too closely on one already handled,
    // adding to the fragment's own disabling of verify.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVerifyClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onSubmitClicked'");
    view2131624090 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_bar_back, "method 'onBackClicked'");
    view2131624078 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ValidatePhoneFragment target = this.target;
    // A second unbind throws instead of quietly clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneField = null;
    target.codeField = null;
    target.verify = null;

    // Removing the listeners means the views stop referring to the fragment's handlers once
    // unbound.
    view2131624171.setOnClickListener(null);
    view2131624171 = null;
    view2131624090.setOnClickListener(null);
    view2131624090 = null;
    view2131624078.setOnClickListener(null);
    view2131624078 = null;
  }
}
