/*
 * Binds LoginFragment's username and password fields and forwards clicks on its login,
 * go-to-register and go-to-recover-password buttons, passing the clicked view through to each
 * handler. The three clickable views are kept so unbind can remove their listeners after clearing
 * the fragment's fields. A second unbind throws IllegalStateException.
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

public class LoginFragment_ViewBinding implements Unbinder {
  private LoginFragment target;

  private View loginView;
  private View gotoRegisterView;
  private View gotoRecoverPassView;

  @UiThread
  public LoginFragment_ViewBinding(final LoginFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType both finds and casts, and fails with the quoted description if the id
    // is missing or the view is of another type.
    target.unameField = Utils.findRequiredViewAsType(source, R.id.text_username, "field 'unameField'", EditText.class);
    target.pwdField = Utils.findRequiredViewAsType(source, R.id.text_password, "field 'pwdField'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'onLoginClicked'");
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Each handler receives the clicked view, matching the View parameter of LoginFragment's
        // click methods.
        target.onLoginClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_goto_register, "method 'onGotoRegisterClicked'");
    gotoRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGotoRegisterClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_goto_recoverpass, "method 'onGotoRecoverPassClicked'");
    gotoRecoverPassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGotoRecoverPassClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the clears turns any later unbind call into the IllegalStateException
    // above.
    this.target = null;

    target.unameField = null;
    target.pwdField = null;

    loginView.setOnClickListener(null);
    loginView = null;
    gotoRegisterView.setOnClickListener(null);
    gotoRegisterView = null;
    gotoRecoverPassView.setOnClickListener(null);
    gotoRecoverPassView = null;
  }
}
