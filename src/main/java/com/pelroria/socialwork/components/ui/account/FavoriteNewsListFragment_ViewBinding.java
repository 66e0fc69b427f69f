/*
 * Connects FavoriteNewsListFragment's search view, its list view and its back button to the views
 * found under a given root view, and undoes that in unbind. The constructor fails if any of the
 * three ids is missing or has the wrong type. unbind nulls the two fields and removes the click
 * listener, so the fragment drops its views. It works once only.
 */
package com.pelroria.socialwork.components.ui.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelroria.socialwork.components.R;

public class FavoriteNewsListFragment_ViewBinding implements Unbinder {
  private FavoriteNewsListFragment target;

  /**
   * The back button view, kept so unbind can remove its listener.
   */
  private View view2131624078;

  @UiThread
  public FavoriteNewsListFragment_ViewBinding(final FavoriteNewsListFragment target, View source) {
    this.target = target;

    View view;
    // The field must be the v7 SearchView type, or the typed lookup fails.
    target.searchView = Utils.findRequiredViewAsType(source, R.id.search_view_fav, "field 'searchView'", SearchView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.list_fav_news, "field 'listView'", ListView.class);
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
    FavoriteNewsListFragment target = this.target;
    // A second unbind throws instead of acting on fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchView = null;
    target.listView = null;

    view2131624078.setOnClickListener(null);
    view2131624078 = null;
  }
}
