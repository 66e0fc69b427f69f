/*
 * Connects MessagePortalFragment.ViewHolder's title, time and read-mark fields to views found by
 * id in a row view. Construction fails if any id is missing or is not a TextView. unbind nulls the
 * three fields so the holder drops its views, and a second call throws.
 */
package com.pelroria.socialwork.components.ui.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelroria.socialwork.components.R;

/**
 * Fills the message row holder's fields from view_message_item.
 */
public class MessagePortalFragment$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Set to null by the first unbind. That null is how a repeated call is detected.
   */
  private MessagePortalFragment.ViewHolder target;

  @UiThread
  public MessagePortalFragment$ViewHolder_ViewBinding(MessagePortalFragment.ViewHolder target,
      View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.view_title, "field 'title'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.view_timestamp, "field 'time'", TextView.class);
    target.readMark = Utils.findRequiredViewAsType(source, R.id.view_read_mark, "field 'readMark'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessagePortalFragment.ViewHolder target = this.target;
    // A second unbind throws instead of acting on fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.time = null;
    target.readMark = null;
  }
}
