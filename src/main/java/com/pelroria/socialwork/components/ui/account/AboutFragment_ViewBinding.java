/*
 * Connects AboutFragment's two text fields and its back button to the views found under a given
 * root view, and undoes that in unbind. The constructor fails if any of the three ids is missing
 * from that view. unbind clears the fields and the click listener, so the fragment no longer holds
 * the views. It may be called once only.
 */
package com.pelroria.socialwork.components.ui.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelroria.socialwork.components.R;

public class AboutFragment_ViewBinding implements Unbinder {
  private AboutFragment target;

  /**
   * The back button view, kept so unbind can remove its listener.
   */
  private View view2131624078;

  @UiThread
  public AboutFragment_ViewBinding(final AboutFragment target, View source) {
    this.target = target;

    View view;
    target.nameField = Utils.findRequiredViewAsType(source, R.id.text_app_name, "field 'nameField'", TextView.class);
    target.versionField = Utils.findRequiredViewAsType(source, R.id.text_app_version, "field 'versionField'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_bar_back, "method 'onBackClicked'");
    view2131624078 = view;
    // Clicks are passed through a DebouncingOnClickListener and then go to the fragment's
    // onBackClicked.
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
    AboutFragment target = this.target;
    // A second unbind throws instead of acting on fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameField = null;
    target.versionField = null;

    view2131624078.setOnClickListener(null);
    view2131624078 = null;
  }
}
