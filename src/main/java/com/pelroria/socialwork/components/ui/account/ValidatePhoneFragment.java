/*
 * Lets the logged-in user confirm a mobile number. The verify button asks the server to send a
 * code for the typed number, and the submit button sends the number and code back for validation.
 * After a successful send, a background thread posts one message per second to handler, which
 * rewrites the verify button's label from the shared second counter. flag and second are shared
 * between those two threads, which is why they are volatile. A caller may set userInfo before the
 * view is created to prefill the number, and it is updated in place once validation succeeds.
 */
package com.pelroria.socialwork.components.ui.account;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.pelroria.socialwork.components.ui.HomePageActivity;
import com.pelroria.socialwork.components.ui.PageFragment;
import com.pelroria.socialwork.components.ui.UI;
import com.pelroria.socialwork.components.ui.UIValidationException;
import com.pelroria.socialwork.components.ui.helper.RemoteHelper;

public class ValidatePhoneFragment extends PageFragment<HomePageActivity> {
    @BindView(R.id.text_phone)
    EditText phoneField;
    @BindView(R.id.text_code)
    EditText codeField;
    @BindView(R.id.btn_verify)
    Button verify;

    /**
     * Assigned by whoever shows this page. It is read in onCreateView to prefill the phone field
     * and written after a successful validation, so it must be set before the view is created for
     * the prefill to happen.
     */
    public DUserInfo userInfo;
    /**
     * Seconds left in the resend countdown. Only handler decrements it, and a tick that finds it
     * at zero resets it to 60.
     */
    volatile int second = 60;
    /**
     * Keeps the countdown thread looping. The thread clears it itself when it reads second as 1,
     * and onDestroy also clears it.
     */
    volatile boolean flag = true;
    /**
     * Created on the thread that builds the fragment, so its messages run there and may change
     * views, which the countdown thread does not do directly.
     */
    Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);

            if (msg.what == 0) {
                // A tick that arrives with second at 0 ends the countdown, making the button
                // usable again and restoring both counters for the next send.
                if (second == 0) {
                    verify.setEnabled(true);
                    verify.setText("重新发送");
                    second = 60;
                    flag = true;
                } else {
                    // Shows the current value and then decrements it. For example, the first tick
                    // after a send shows 60 and leaves second at 59.
                    verify.setText(second-- + "秒后重发");
                }
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_validate_phone,container,false);
        ButterKnife.bind(this,v);

        if (userInfo != null && userInfo.mobile != null) {
            phoneField.setText(userInfo.mobile);
        }

        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        flag = false;   // ends the countdown thread
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @OnClick(R.id.btn_submit)
    public void onSubmitClicked()
    {
        try {
            // Both readers throw UIValidationException, carrying the field label, for input they
            // reject. That lands in the toast below and no server call is made.
            String phone = UI.readText(phoneField, "手机号");
            String code = UI.readPassword(codeField, "验证码");

            parent().remote(G.service().validateMobile(phone, code, G.loginUserId() ), "", new RemoteHelper.CallListener<DSResponse>() {
                @Override
                public void onResponse(DSResponse response, boolean successful) {
                    // A null response produces no message at all. A non-null failure shows the
                    // server's message in an alert and leaves the page open.
                    if (response == null || !response.success()) {
                        if (response != null) {
                            UI.alert(getActivity(), response.message, null);
                        }
                    } else {
                        if (userInfo != null) {
                            // Changes the shared object in place, so anything holding the same
                            // userInfo sees the new number and its validated state.
                            userInfo.mobile = phoneField.getText().toString();
                            userInfo.mobileValidated = true;
                        }
                        finishWithAlert("验证成功" );
                    }
                }
            } );
        } catch (UIValidationException e) {
            toast(e.getMessage());
        }
    }

    @OnClick(R.id.btn_verify)
    public void onVerifyClicked(View v) {
        try {
            String phone = UI.readText(phoneField, "手机号");
            // Disabled before the request so repeated taps cannot ask for several codes.
            // callSendChecknum re-enables it when the send fails or returns nothing.
            verify.setEnabled(false);

            callSendChecknum(phone);

        } catch (UIValidationException e) {
            toast(e.getMessage());
        }
    }

    public void callSendChecknum( String mobile ){
        parent().remote(G.service().bindMobile( G.loginUserId(),mobile ), "获取验证码...", new RemoteHelper.CallListener<DSResponse>() {
            @Override
            public void onResponse(DSResponse response, boolean successful) {
                if(response == null){
                    verify.setEnabled(true);
                } else {
                    // Only on success does the button stay disabled and the countdown start.
                    if (response.success()) {
                        // Countdown: tick the handler once per second until it reaches zero
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                while( flag)
                                {
                                    try {

                                        // Checked before sleeping, so the tick sent while second
                                        // reads 1 is the last one this thread posts.
                                        if( second == 1 ){
                                            flag = false;
                                        }

                                        Thread.sleep(1000);
                                        Message msg = new Message();
                                        msg.what = 0;
                                        // Hands the tick to handler instead of touching the button
                                        // from this background thread.
                                        handler.sendMessage(msg);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }).start();


                        toast(response.message);
                    } else {
                        toast(response.message);

                        verify.setEnabled(true);
                    }
                }
            }
        });
    }

    @OnClick(R.id.btn_bar_back)
    void onBackClicked() {
        // Leaves the page. A running countdown thread keeps going until flag is cleared by
        // onDestroy or by the thread itself.
        popFragment();
    }
}
