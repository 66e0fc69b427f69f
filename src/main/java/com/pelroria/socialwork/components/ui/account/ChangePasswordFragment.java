/*
 * Lets the logged-in user change their password. It reads the old, new and confirm fields, and
 * sends a changepassword request only when the new and confirm values are equal. A failed read
 * throws UIValidationException, whose message is shown as a toast, so no request is sent. The
 * result of the request is shown as an alert that closes the page, or as a toast.
 */
package com.pelroria.socialwork.components.ui.account;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelroria.socialwork.components.G;
import com.pelroria.socialwork.components.R;
import com.pelroria.socialwork.components.data.structs.DSResponse;
import com.pelroria.socialwork.components.ui.HomePageActivity;
import com.pelroria.socialwork.components.ui.PageFragment;
import com.pelroria.socialwork.components.ui.UI;
import com.pelroria.socialwork.components.ui.UIValidationException;
import com.pelroria.socialwork.components.ui.helper.RemoteHelper;

public class ChangePasswordFragment extends PageFragment<HomePageActivity> {
    @BindView(R.id.text_oldpassword) EditText oldpassword;
    @BindView(R.id.text_password) EditText password;
    @BindView(R.id.text_password2) EditText password2;

    public ChangePasswordFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_change_password, container, false);
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @OnClick(R.id.btn_submit)
    public void onSubmitClicked() {
        try {
            // Fields are read in order. The first one that fails throws, so the later fields are
            // not checked.
            final String oldpwd = UI.readPassword(oldpassword, "原密码");
            final String newpwd = UI.readPassword(password, "新密码");
            // The confirm field goes through readText, not readPassword. The exact equals test
            // below is what ties it to the new password.
            String confirmpwd = UI.readText(password2, "确认密码");
            if (newpwd.equals(confirmpwd)) {
                parent().remote(G.service().changepassword(G.loginUserId(), oldpwd, newpwd), "",
                        new RemoteHelper.CallListener<DSResponse>() {
                            @Override
                            public void onResponse(DSResponse response, boolean successful) {
                                // Success closes the page with an alert. A null response or any
                                // failure keeps the page open and shows a toast.
                                if (response != null && response.success()) {
                                    finishWithAlert("密码已修改");
                                } else {
                                    toast("暂时无法修改密码，请稍后重试");
                                }
                            }
                        });
            } else {
                // A mismatch is caught before any request is made.
                UI.toast(getActivity(), "两次输入密码不一致");
            }
        } catch (UIValidationException e) {
            toast(e.getMessage());
        }
    }

    @OnClick(R.id.btn_bar_back)
    void onBackClicked() {
        popFragment();
    }
}
