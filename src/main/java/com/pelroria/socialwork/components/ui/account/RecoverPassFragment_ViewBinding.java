/*
 * Connects a RecoverPassFragment to its inflated view. The constructor fills mailField and routes
 * taps on the recover button to onNextClicked; unbind undoes both. Each instance can be unbound
 * once, because a second call throws.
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

public class RecoverPassFragment_ViewBinding implements Unbinder {
    private RecoverPassFragment target;

    private View view2131624168;

    @UiThread
    public RecoverPassFragment_ViewBinding(final RecoverPassFragment target, View source) {
        this.target = target;

        View view;
        // Fails at bind time if the source view has no text_mail or it is not an EditText, instead
        // of failing at first use.
        target.mailField = Utils.findRequiredViewAsType(source, R.id.text_mail, "field 'mailField'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_recover_pass, "method 'onNextClicked'");
        view2131624168 = view;
        // The debouncing listener drops a second tap that follows the first too quickly.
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
        RecoverPassFragment target = this.target;
        // target is cleared before anything else, so any later unbind fails this check instead of
        // touching fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mailField = null;

        view2131624168.setOnClickListener(null);
        view2131624168 = null;
    }
}
