/*
 * Connects ChangePasswordFragment's three password EditText fields, and its submit and back
 * buttons, to the inflated view. The buttons get debouncing listeners that call onSubmitClicked
 * and onBackClicked. unbind nulls the fields and removes both listeners, and it throws if called a
 * second time.
 */
package com.pelroria.socialwork.components.ui.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelroria.socialwork.components.R;

public class ChangePasswordFragment_ViewBinding implements Unbinder {
  private ChangePasswordFragment target;

  /**
   * Keeps the submit button so unbind can remove its listener. The next field does the same for
   * the back button.
   */
  private View view2131624090;

  private View view2131624078;

  @UiThread
  public ChangePasswordFragment_ViewBinding(final ChangePasswordFragment target, View source) {
    this.target = target;

    View view;
    target.oldpassword = Utils.findRequiredViewAsType(source, R.id.text_oldpassword, "field 'oldpassword'", EditText.class);
    target.password = Utils.findRequiredViewAsType(source, R.id.text_password, "field 'password'", EditText.class);
    target.password2 = Utils.findRequiredViewAsType(source, R.id.text_password2, "field 'password2'", EditText.class);
    // The submit button has only a click handler and no field, so the view is kept just to clear
    // its listener later.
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
    ChangePasswordFragment target = this.target;
    // A second unbind fails here because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.oldpassword = null;
    target.password = null;
    target.password2 = null;

    view2131624090.setOnClickListener(null);
    view2131624090 = null;
    view2131624078.setOnClickListener(null);
    view2131624078 = null;
  }
}
