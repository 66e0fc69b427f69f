/*
 * Connects a UserInfoFragment to its inflated view. The constructor fills the head image and six
 * text fields, and wires five clickable views to the mobile, password, logout, edit and back
 * handlers. It keeps each clickable view so unbind can detach its listener later. unbind clears
 * the fields and listeners, and it throws if called twice.
 */
package com.pelroria.socialwork.components.ui.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelroria.socialwork.components.R;

public class UserInfoFragment_ViewBinding implements Unbinder {
    private UserInfoFragment target;

    /**
     * One field per clickable view. None of them is also a fragment field, so they are held here
     * only for unbind.
     */
    private View view2131624183;
    private View view2131624187;
    private View view2131624188;
    private View view2131624092;
    private View view2131624078;

    @UiThread
    public UserInfoFragment_ViewBinding(final UserInfoFragment target, View source) {
        this.target = target;

        View view;
        // Each lookup throws at bind time if the source view lacks the id or it has the wrong
        // type, so a layout mismatch surfaces before any data is shown.
        target.head = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'head'", ImageView.class);
        target.username = Utils.findRequiredViewAsType(source, R.id.text_username, "field 'username'", TextView.class);
        target.fullname = Utils.findRequiredViewAsType(source, R.id.text_fullname, "field 'fullname'", TextView.class);
        target.gender = Utils.findRequiredViewAsType(source, R.id.text_gender, "field 'gender'", TextView.class);
        target.email = Utils.findRequiredViewAsType(source, R.id.text_email, "field 'email'", TextView.class);
        target.mobile = Utils.findRequiredViewAsType(source, R.id.text_mobile, "field 'mobile'", TextView.class);
        target.mobileStatus = Utils.findRequiredViewAsType(source, R.id.text_mobile_status, "field 'mobileStatus'", TextView.class);
        // The clickable cells are looked up as plain Views because only their listener is needed.
        view = Utils.findRequiredView(source, R.id.cell_mobile, "method 'onCellMobileClicked'");
        view2131624183 = view;
        // Every handler here ignores the tapped view except onEditClicked, which is declared with
        // a View parameter and so receives v.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCellMobileClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.cell_password, "method 'onChangePwdBtnClicked'");
        view2131624187 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onChangePwdBtnClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_logout, "method 'onLogoutBtnClicked'");
        view2131624188 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onLogoutBtnClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_bar_right, "method 'onEditClicked'");
        view2131624092 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onEditClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_bar_back, "method 'onBackClicked'");
        view2131624078 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBackClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        UserInfoFragment target = this.target;
        // Clearing target first means a repeated unbind throws here rather than running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.head = null;
        target.username = null;
        target.fullname = null;
        target.gender = null;
        target.email = null;
        target.mobile = null;
        target.mobileStatus = null;

        // Listeners are detached after the fields are nulled, dropping their references to the
        // fragment along with the stored views.
        view2131624183.setOnClickListener(null);
        view2131624183 = null;
        view2131624187.setOnClickListener(null);
        view2131624187 = null;
        view2131624188.setOnClickListener(null);
        view2131624188 = null;
        view2131624092.setOnClickListener(null);
        view2131624092 = null;
        view2131624078.setOnClickListener(null);
        view2131624078 = null;
    }
}
