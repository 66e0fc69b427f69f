/*
 * Binds one category row: the constructor fills the ViewHolder's title and check from the row
 * view, and unbind sets both back to null.
 */
package com.pelroria.socialwork.components.ui.news;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelroria.socialwork.components.R;

public class EditCategoryFragment$ViewHolder_ViewBinding implements Unbinder {
  private EditCategoryFragment.ViewHolder target;

  @UiThread
  public EditCategoryFragment$ViewHolder_ViewBinding(EditCategoryFragment.ViewHolder target, View source) {
    this.target = target;

    // Throws if the row layout lacks either id or holds a different view type there.
    target.title = Utils.findRequiredViewAsType(source, R.id.view_title, "field 'title'", TextView.class);
    target.check = Utils.findRequiredViewAsType(source, R.id.check_category, "field 'check'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditCategoryFragment.ViewHolder target = this.target;
    // Unbinding twice throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.check = null;
  }
}
