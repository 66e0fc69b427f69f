/*
 * Connects ReadMessageFragment to its inflated layout. The constructor assigns the three message
 * TextViews and routes back-button clicks to onBackClicked, and unbind undoes both. The back
 * button is kept in backView so that unbind can detach its listener.
 */
package com.pelroria.socialwork.components.ui.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelroria.socialwork.components.R;

/**
 * Binds the message fields and routes the back button to onBackClicked.
 */
public class ReadMessageFragment_ViewBinding implements Unbinder {
  private ReadMessageFragment target;

  private View backView;

  @UiThread
  public ReadMessageFragment_ViewBinding(final ReadMessageFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if source has no view with that id or the view is not a TextView; the
    // quoted text names the member in that error.
    target.senderField = Utils.findRequiredViewAsType(source, R.id.text_sender, "field 'senderField'", TextView.class);
    target.timeField = Utils.findRequiredViewAsType(source, R.id.text_time, "field 'timeField'", TextView.class);
    target.contentField = Utils.findRequiredViewAsType(source, R.id.text_content, "field 'contentField'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_bar_back, "method 'onBackClicked'");
    backView = view;
    // DebouncingOnClickListener drops a second tap that comes right after the first, so a double
    // tap pops the page once.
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
    ReadMessageFragment target = this.target;
    // A second unbind throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.senderField = null;
    target.timeField = null;
    target.contentField = null;

    // Detaching the listener keeps a later click from reaching a fragment whose view fields are
    // now null.
    backView.setOnClickListener(null);
    backView = null;
  }
}
