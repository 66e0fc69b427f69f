/*
 * Binds the title and subtitle text views of one favorite-news row into a ViewHoder and clears
 * them on unbind. Both views are required, so a row layout missing either id fails in the
 * constructor, and a second unbind call throws IllegalStateException.
 */
package com.pelroria.socialwork.components.ui.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelroria.socialwork.components.R;

public class FavoriteNewsListFragment$ViewHoder_ViewBinding implements Unbinder {
  private FavoriteNewsListFragment.ViewHoder target;

  @UiThread
  public FavoriteNewsListFragment$ViewHoder_ViewBinding(FavoriteNewsListFragment.ViewHoder target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.view_title, "field 'title'", TextView.class);
    target.subtitle = Utils.findRequiredViewAsType(source, R.id.view_subtitle, "field 'subtitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FavoriteNewsListFragment.ViewHoder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this.target first makes any later unbind call hit the null check above.
    this.target = null;

    target.title = null;
    target.subtitle = null;
  }
}
