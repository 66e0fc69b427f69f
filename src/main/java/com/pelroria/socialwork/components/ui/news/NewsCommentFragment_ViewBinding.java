/*
 * Attaches NewsCommentFragment to its layout. list and text are looked up as a ListView and an
 * EditText, the submit button calls onSendClicked and the back button calls onBackClicked. unbind
 * nulls both fields and detaches both listeners.
 */
package com.pelroria.socialwork.components.ui.news;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelroria.socialwork.components.R;

public class NewsCommentFragment_ViewBinding implements Unbinder {
  private NewsCommentFragment target;

  /**
   * view2131624090 holds the submit button and view2131624078 the back button; both are kept only
   * so that unbind can clear their listeners.
   */
  private View view2131624090;
  private View view2131624078;

  @UiThread
  public NewsCommentFragment_ViewBinding(final NewsCommentFragment target, View source) {
    this.target = target;

    View view;
    target.list = Utils.findRequiredViewAsType(source, R.id.list_comments, "field 'list'", ListView.class);
    // Throws if text_comment is missing or is not an EditText, naming the field in the message.
    target.text = Utils.findRequiredViewAsType(source, R.id.text_comment, "field 'text'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onSendClicked'");
    view2131624090 = view;
    // A quick second tap is dropped, so one press posts the comment once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSendClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_bar_back, "method 'onBackClicked'");
    view2131624078 = view;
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
    NewsCommentFragment target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list = null;
    target.text = null;

    // Without this, a tap after unbind would call onSendClicked on a fragment whose text field is
    // null.
    view2131624090.setOnClickListener(null);
    view2131624090 = null;
    view2131624078.setOnClickListener(null);
    view2131624078 = null;
  }
}
