/*
 * Connects a RegisterFragment to its inflated view. The constructor looks up the tab, the four
 * text fields, the code panel and the verify button. It routes the verify and register buttons to
 * onVerifyClicked and onNextClicked, and keeps both button views so unbind can detach their
 * listeners. unbind clears every bound field and can run only once.
 */
package com.pelroria.socialwork.components.ui.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelroria.socialwork.components.R;

public class RegisterFragment_ViewBinding implements Unbinder {
    private RegisterFragment target;

    private View view2131624171;
    private View view2131624172;

    @UiThread
    public RegisterFragment_ViewBinding(final RegisterFragment target, View source) {
        this.target = target;

        View view;
        target.tab = Utils.findRequiredViewAsType(source, R.id.top_tab, "field 'tab'", TabLayout.class);
        target.usernameField = Utils.findRequiredViewAsType(source, R.id.text_username, "field 'usernameField'", EditText.class);
        target.pwdField = Utils.findRequiredViewAsType(source, R.id.text_password, "field 'pwdField'", EditText.class);
        target.pwd2Field = Utils.findRequiredViewAsType(source, R.id.text_password2, "field 'pwd2Field'", EditText.class);
        target.codeField = Utils.findRequiredViewAsType(source, R.id.text_code, "field 'codeField'", EditText.class);
        target.codepanel = Utils.findRequiredViewAsType(source, R.id.code_panel, "field 'codepanel'", ViewGroup.class);
        // The verify button is both a bound field and a click target, so one lookup serves both,
        // and castView then checks that it is a Button.
        view = Utils.findRequiredView(source, R.id.btn_verify, "field 'verify' and method 'onVerifyClicked'");
        target.verify = Utils.castView(view, R.id.btn_verify, "field 'verify'", Button.class);
        view2131624171 = view;
        // Debouncing drops a second tap that follows the first too quickly.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onVerifyClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_register, "method 'onNextClicked'");
        view2131624172 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onNextClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        RegisterFragment target = this.target;
        // target is cleared before the fields, so a second call fails here instead of touching
        // views that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tab = null;
        target.usernameField = null;
        target.pwdField = null;
        target.pwd2Field = null;
        target.codeField = null;
        target.codepanel = null;
        target.verify = null;

        // Detaching each listener drops its reference to the fragment along with the stored view.
        view2131624171.setOnClickListener(null);
        view2131624171 = null;
        view2131624172.setOnClickListener(null);
        view2131624172 = null;
    }
}
