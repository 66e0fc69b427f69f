/*
 * Attaches EditCategoryFragment to its layout. The constructor assigns listView and wires the save
 * and back buttons to onSaveClicked and onBackClicked. Both button views are kept so that unbind
 * can detach their listeners and null the list field. Each lookup throws if its id is missing.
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

public class EditCategoryFragment_ViewBinding implements Unbinder {
  private EditCategoryFragment target;

  private View saveView;
  /**
   * Holds the back button only so that unbind can clear its listener.
   */
  private View view2131624078;

  @UiThread
  public EditCategoryFragment_ViewBinding(final EditCategoryFragment target, View source) {
    this.target = target;

    View view;
    // Throws if list_category is missing or is not a ListView.
    target.listView = Utils.findRequiredViewAsType(source, R.id.list_category, "field 'listView'", ListView.class);
    view = Utils.findRequiredView(source, R.id.btn_save_category, "method 'onSaveClicked'");
    saveView = view;
    // A quick second tap is dropped, so one press sends one save request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveClicked();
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
    EditCategoryFragment target = this.target;
    // Unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;

    // Clearing both listeners keeps a tap after unbind from calling into the fragment.
    saveView.setOnClickListener(null);
    saveView = null;
    view2131624078.setOnClickListener(null);
    view2131624078 = null;
  }
}
