/*
 * Connects ResourceAddCommentFragment to its inflated layout. The constructor stores the comment
 * EditText on the fragment and routes debounced clicks on the submit button to
 * onAddCommentClicked. unbind reverses both steps; it works only once, and a second call throws
 * IllegalStateException.
 */
package com.pelroria.socialwork.components.ui.resource;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelroria.socialwork.components.R;

public class ResourceAddCommentFragment_ViewBinding implements Unbinder {
  private ResourceAddCommentFragment target;

  /**
   * Keeps the submit button so unbind can remove its click listener.
   */
  private View view2131624090;

  @UiThread
  public ResourceAddCommentFragment_ViewBinding(final ResourceAddCommentFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is missing or names a view of another type, so
    // text_comment in the layout must stay an EditText.
    target.text = Utils.findRequiredViewAsType(source, R.id.text_comment, "field 'text'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onAddCommentClicked'");
    view2131624090 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddCommentClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ResourceAddCommentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text = null;

    view2131624090.setOnClickListener(null);
    view2131624090 = null;
  }
}
