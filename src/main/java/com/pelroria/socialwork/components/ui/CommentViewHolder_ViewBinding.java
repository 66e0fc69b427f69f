/*
 * Fills the holder's three text fields from a source view by id and, on unbind, clears them and
 * drops the holder, so each binding can be unbound once.
 */
package com.pelroria.socialwork.components.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelroria.socialwork.components.R;

public class CommentViewHolder_ViewBinding implements Unbinder
{
  private CommentViewHolder target;

  @UiThread
  public CommentViewHolder_ViewBinding(CommentViewHolder target, View source)
  {
    this.target = target;

    // Throws when the id is not found or the view is not a TextView; the quoted name appears in
    // that error.
    target.title = Utils.findRequiredViewAsType(source, R.id.view_title, "field 'title'", TextView.class);
    target.subtitle = Utils.findRequiredViewAsType(source, R.id.view_subtitle, "field 'subtitle'", TextView.class);
    target.timestamp = Utils.findRequiredViewAsType(source, R.id.view_timestamp, "field 'timestamp'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind()
  {
    CommentViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.subtitle = null;
    target.timestamp = null;
  }
}
