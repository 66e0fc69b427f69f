/*
 * Connects a NewsPortalFragment to its layout. It sets cattab and listView from required ids and
 * sends clicks on the edit-category button to onEditCatClicked, dropping clicks that come in quick
 * succession. unbind clears both fields and the button's listener, and throws if called twice.
 */
package com.pelroria.socialwork.components.ui.news;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelroria.socialwork.components.R;

public class NewsPortalFragment_ViewBinding implements Unbinder {
  private NewsPortalFragment target;

  private View view2131624139;

  @UiThread
  public NewsPortalFragment_ViewBinding(final NewsPortalFragment target, View source) {
    this.target = target;

    View view;
    target.cattab = Utils.findRequiredViewAsType(source, R.id.top_tab, "field 'cattab'", TabLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.list_news, "field 'listView'", PullToRefreshListView.class);
    view = Utils.findRequiredView(source, R.id.btn_edit_category, "method 'onEditCatClicked'");
    // The button is kept so unbind can detach the listener, which otherwise would go on
    // referencing the fragment.
    view2131624139 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditCatClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsPortalFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the rest makes a repeated unbind fail at the check above.
    this.target = null;

    target.cattab = null;
    target.listView = null;

    view2131624139.setOnClickListener(null);
    view2131624139 = null;
  }
}
