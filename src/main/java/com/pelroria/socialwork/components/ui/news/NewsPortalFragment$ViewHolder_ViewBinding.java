/*
 * Attaches the four view fields of a NewsPortalFragment.ViewHolder to the matching children of a
 * news row layout, and clears them again in unbind. Binding and unbinding must pair, because a
 * second unbind throws.
 */
package com.pelroria.socialwork.components.ui.news;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelroria.socialwork.components.R;

public class NewsPortalFragment$ViewHolder_ViewBinding implements Unbinder {
  private NewsPortalFragment.ViewHolder target;

  @UiThread
  public NewsPortalFragment$ViewHolder_ViewBinding(NewsPortalFragment.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is required. A missing id or a view of another type throws at once, with the
    // field name in the message, instead of leaving the field null.
    target.root = Utils.findRequiredViewAsType(source, R.id.view_root, "field 'root'", ViewGroup.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.view_title, "field 'title'", TextView.class);
    target.subtitle = Utils.findRequiredViewAsType(source, R.id.view_subtitle, "field 'subtitle'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.image_left, "field 'imageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsPortalFragment.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first marks this binding as spent, so a repeat call fails at the check
    // above.
    this.target = null;

    target.root = null;
    target.title = null;
    target.subtitle = null;
    target.imageView = null;
  }
}
