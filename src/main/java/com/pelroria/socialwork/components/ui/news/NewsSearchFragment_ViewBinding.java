/*
 * Attaches NewsSearchFragment to its layout. listView is looked up under list_news_search and the
 * back button calls onBackClicked; unbind nulls the list and detaches the back listener.
 */
package com.pelroria.socialwork.components.ui.news;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelroria.socialwork.components.R;

public class NewsSearchFragment_ViewBinding implements Unbinder {
  private NewsSearchFragment target;

  private View view2131624078;

  @UiThread
  public NewsSearchFragment_ViewBinding(final NewsSearchFragment target, View source) {
    this.target = target;

    View view;
    // Throws if list_news_search is missing or is not a ListView, naming listView in the message.
    target.listView = Utils.findRequiredViewAsType(source, R.id.list_news_search, "field 'listView'", ListView.class);
    view = Utils.findRequiredView(source, R.id.btn_bar_back, "method 'onBackClicked'");
    view2131624078 = view;
    // A quick double tap runs onBackClicked once.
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
    NewsSearchFragment target = this.target;
    // Unbinding twice throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;

    // Clearing the listener keeps a tap after unbind from reaching the fragment.
    view2131624078.setOnClickListener(null);
    view2131624078 = null;
  }
}
