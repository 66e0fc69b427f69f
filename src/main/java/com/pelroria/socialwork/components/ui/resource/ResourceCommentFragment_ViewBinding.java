/*
 * Connects ResourceCommentFragment to its layout. The constructor stores the ListView and the
 * SwipeRefreshLayout on the fragment and sends debounced clicks on the add-comment button to
 * onAddCommentClicked. unbind nulls both fields and the button's listener, and throws if it is
 * called a second time.
 */
package com.pelroria.socialwork.components.ui.resource;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelroria.socialwork.components.R;

public class ResourceCommentFragment_ViewBinding implements Unbinder {
  private ResourceCommentFragment target;

  /**
   * Keeps the add-comment button so unbind can detach its listener.
   */
  private View view2131624174;

  @UiThread
  public ResourceCommentFragment_ViewBinding(final ResourceCommentFragment target, View source) {
    this.target = target;

    View view;
    // Both lookups fail at bind time if list_comments or swipelayout is missing or has another
    // view type.
    target.list = Utils.findRequiredViewAsType(source, R.id.list_comments, "field 'list'", ListView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.swipelayout, "field 'refresh'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.add_comment, "method 'onAddCommentClicked'");
    view2131624174 = view;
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
    ResourceCommentFragment target = this.target;
    // This guard makes a repeated unbind an error rather than a silent no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list = null;
    target.refresh = null;

    view2131624174.setOnClickListener(null);
    view2131624174 = null;
  }
}
