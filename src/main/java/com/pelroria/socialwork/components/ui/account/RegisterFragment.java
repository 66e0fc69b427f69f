/*
 * Registration form with two modes chosen by the top tab: tab position 0 registers by phone number
 * with a verification code, and any other tab registers by email without a code. The register
 * button validates the fields, passes the password through AndroidUtils.md5, and sends the
 * matching request through the parent activity's remote call. The outcome is reported in an alert
 * or toast, and after a success the parent hears of the new user. The verify button requests a
 * code; on success a background thread posts a tick to the handler each second, counting the
 * button label down. flag and second are shared between that thread and the handler.
 */
package com.pelroria.socialwork.components.ui.account;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelroria.socialwork.components.G;
import com.pelroria.socialwork.components.R;
import com.pelroria.socialwork.components.data.structs.DSResponse;
import com.pelroria.socialwork.components.shared.AndroidUtils;
import com.pelroria.socialwork.components.ui.PageFragment;
import com.pelroria.socialwork.components.ui.UI;
import com.pelroria.socialwork.components.ui.UIValidationException;
import com.pelroria.socialwork.components.ui.helper.RemoteHelper;

public class RegisterFragment extends PageFragment<LoginRegisterActivity> {
    @BindView(R.id.top_tab)
    TabLayout tab;

    @BindView(R.id.text_username)
    EditText usernameField;
    @BindView(R.id.text_password)
    EditText pwdField;
    @BindView(R.id.text_password2)
    EditText pwd2Field;
    @BindView(R.id.text_code)
    EditText codeField;

    @BindView(R.id.code_panel)
    ViewGroup codepanel;
    @BindView(R.id.btn_verify)
    Button verify;
    /**
     * true while the first tab is selected; decides which fields are read and which service call
     * is made.
     */
    boolean bymobile = true;
    /**
     * Seconds left in the resend countdown. The handler writes it and the countdown thread reads
     * it, hence volatile.
     */
    volatile int second = 60;
    /**
     * Also cleared when the thread sees second at 1 and after a successful registration; the
     * handler sets it back to true when a tick finds second at 0.
     */
    volatile boolean flag = true;                                //false停止获取验证码状态

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_register, container, false);
        ButterKnife.bind(this, v);

        tab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Switching tabs clears the user and code fields, so a phone number never stays in
                // the email field or the reverse. The code panel is hidden in email mode.
                bymobile = tab.getPosition() == 0;
                codepanel.setVisibility(bymobile ? View.VISIBLE : View.GONE);

                usernameField.setText("");
                usernameField.setHint(bymobile ? "手机号" : "邮箱");
                codeField.setText("");
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        flag = false;   // ends the countdown thread
    }


    @OnClick(R.id.btn_register)
    public void onNextClicked(View view) {
        try {
            String user;

            // Phone mode reads plain text while email mode uses the email reader; a
            // UIValidationException from either aborts the whole submit and is toasted.
            if (bymobile)
                user = UI.readText(usernameField, "手机号");
            else
                user =  UI.readEmail(usernameField, "邮箱");

            String pwd = UI.readPassword(pwdField, "密码");
            String pwd2 = UI.readText(pwd2Field, "确认密码");

            // For example, "abc123" and "abc124" fail here and nothing is sent.
            UI.validate(pwd.equals(pwd2), "两次输入的密码不一致");

            // code stays null in email mode, where doRegister never uses it.
            String code = null;
            if (bymobile)
                 code = UI.readText(codeField, "验证码");

            doRegister(user, pwd, code);
        } catch (UIValidationException e) {
            UI.toast(getActivity(), e.getMessage());
        }
    }

    @OnClick(R.id.btn_verify)
    public void onVerifyClicked(View v)   {
        try {
            String mobile = UI.readText(usernameField, "手机号");
            // The button is disabled only after the field reads successfully, so repeated taps
            // cannot request several codes; both failure paths in callSendChecknum enable it
            // again.
            verify.setEnabled(false);
            callSendChecknum(mobile);
        } catch (UIValidationException e) {
            toast(e.getMessage());
        }
    }

    /**
     * Both branches pass the hashed password and the constant 3. user is final so the listener can
     * forward it. The successful flag is ignored; only the response body decides the outcome.
     */
    public void doRegister(final String user, String pwd, String code) {
        if (bymobile) {
            parent().remote(
                    G.service().registerByMobile(user, AndroidUtils.md5(pwd),code, 3),
                    "",
                    new RemoteHelper.CallListener<DSResponse>() {
                        @Override
                        public void onResponse(DSResponse response, boolean successful) {
                            onRegisterResponse(user, response);
                        }
                    });
        } else {
            parent().remote(
                    G.service().register(user, AndroidUtils.md5(pwd), 3),
                    "", new RemoteHelper.CallListener<DSResponse>() {
                        @Override
                        public void onResponse(DSResponse response, boolean successful) {
                            onRegisterResponse(user, response);
                        }
                    });
        }
    }

    /**
     * A null response gives a retry toast, and a response failing success() shows its message in
     * an alert with no action. On success the countdown is stopped, and parent().onRegistered runs
     * only when the user presses the alert button.
     */
    public void onRegisterResponse(final String user, DSResponse response) {
        if (response != null) {
            if (response.success()) {
                // Ends any running countdown thread at its next loop check.
                flag = false;
                UI.alert(getActivity(), response.message, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        parent().onRegistered(user);
                    }
                });
            } else {
                UI.alert(getActivity(), response.message, null);
            }
        } else {
            UI.toast(getActivity(), "暂时无法注册，请稍后重试!");
        }
    }

    public void callSendChecknum(String mobile) {
        parent().remote(G.service().getRegisterCode(mobile),
                "获取验证码...",
                new RemoteHelper.CallListener<DSResponse>() {
                    @Override
                    public void onResponse(DSResponse response, boolean successful) {
                        if (response != null) {
                            // Only a successful code request starts a countdown thread, and the
                            // verify button stays disabled on this path.
                            if (response.success()) {
                                // Ticks the resend countdown once per second via the handler
                                Thread thread = new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // flag is tested only at the top of the loop, so clearing
                                        // it (from onDestroy, onRegisterResponse or the check
                                        // below) still lets the current sleep and tick finish.
                                        while (flag) {
                                            try {
                                                // This is checked before sleeping, so when second is
                                                // 1 one last tick is still sent and the loop then
                                                // exits.
                                                if (second == 1) {
                                                    flag = false;
                                                }
                                                Thread.sleep(1000);
                                                Message message = new Message();
                                                message.what = 0;
                                                handler.sendMessage(message);
                                            } catch (InterruptedException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                });
                                thread.start();
                                toast(response.message);
                            } else {
                                toast(response.message);
                                verify.setEnabled(true);
                            }
                        } else {
                            verify.setEnabled(true);
                        }
                    }
                });

    }

    /**
     * The no-argument Handler uses the Looper of the thread that constructs the fragment, and
     * handleMessage runs there, updating the verify button.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                    // At 0 it resets for the next request: the button is enabled, its label
                    // becomes 重新发送, second goes back to 60 and flag to true.
                    if (second == 0) {
                        verify.setEnabled(true);
                        verify.setText("重新发送");
                        second = 60;
                        flag = true;
                    } else {
                        // Shows the current value, then decrements it; for example, 60 shows
                        // "60秒后重发" and leaves 59.
                        verify.setText(second-- + "秒后重发");
                    }
                }
            }

    };

}
