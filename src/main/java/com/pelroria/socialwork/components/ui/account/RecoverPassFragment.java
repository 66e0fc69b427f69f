/*
 * Shows one email field for password recovery. A tap on the recover button reads the address and
 * passes it to the hosting LoginRegisterActivity's doFindpassword; a validation failure is shown
 * as a toast instead.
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

import com.pelroria.socialwork.components.R;
import com.pelroria.socialwork.components.ui.PageFragment;
import com.pelroria.socialwork.components.ui.UI;
import com.pelroria.socialwork.components.ui.UIValidationException;

public class RecoverPassFragment extends PageFragment<LoginRegisterActivity> {
    @BindView(R.id.text_mail)
    EditText mailField;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_recover_pass, container, false);
        ButterKnife.bind(this, v);
        return v;
    }

    @OnClick(R.id.btn_recover_pass)
    public void onNextClicked(View view) {
        // Any UIValidationException raised while reading the field skips the parent call, and its
        // message becomes the toast text.
        try {
            String email = UI.readEmail(mailField, "注册邮箱");
            parent().doFindpassword(email);
        } catch (UIValidationException e) {
            UI.toast(getActivity(), e.getMessage());
        }
    }
}
