/*
 * Connects HomePageActivity to its layout. The constructor looks up the tab group, top bar, title
 * text and right-hand top button by id and stores them in the activity's fields. It then attaches
 * click listeners to five tab buttons, which forward to onTab1Clicked through onTab5Clicked. Each
 * button is kept in a field so that a single unbind call can later detach its listener and clear
 * every reference.
 */
package com.pelroria.socialwork.components.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelroria.socialwork.components.R;

public class HomePageActivity_ViewBinding implements Unbinder {
  private HomePageActivity target;

  /**
   * Held only so unbind can remove this button's listener; the other four button fields below
   * serve the same purpose for their tabs.
   */
  private View view2131623967;

  private View view2131623968;

  private View view2131623969;

  private View view2131623970;

  private View view2131623971;

  @UiThread
  public HomePageActivity_ViewBinding(HomePageActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomePageActivity_ViewBinding(final HomePageActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view has another type, and the quoted
    // text names the field in that error.
    target.tabbar = Utils.findRequiredViewAsType(source, R.id.home_tab_rgroup, "field 'tabbar'", RadioGroup.class);
    target.topbar = Utils.findRequiredViewAsType(source, R.id.view_top_bar, "field 'topbar'", ViewGroup.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'titleView'", TextView.class);
    target.topRightBtn = Utils.findRequiredViewAsType(source, R.id.btn_bar_right, "field 'topRightBtn'", ImageButton.class);
    view = Utils.findRequiredView(source, R.id.home_tab_btn_1, "method 'onTab1Clicked'");
    view2131623967 = view;
    // ButterKnife's debouncing listener filters rapid repeated clicks before doClick forwards the
    // clicked view to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTab1Clicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_tab_btn_2, "method 'onTab2Clicked'");
    view2131623968 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTab2Clicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_tab_btn_3, "method 'onTab3Clicked'");
    view2131623969 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTab3Clicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_tab_btn_4, "method 'onTab4Clicked'");
    view2131623970 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTab4Clicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_tab_btn_5, "method 'onTab5Clicked'");
    view2131623971 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTab5Clicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomePageActivity target = this.target;
    // A second unbind is rejected, because target is cleared first and any later call hits this
    // check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabbar = null;
    target.topbar = null;
    target.titleView = null;
    target.topRightBtn = null;

    // Removing the listener drops the anonymous class's hold on the activity before the view
    // reference is released.
    view2131623967.setOnClickListener(null);
    view2131623967 = null;
    view2131623968.setOnClickListener(null);
    view2131623968 = null;
    view2131623969.setOnClickListener(null);
    view2131623969 = null;
    view2131623970.setOnClickListener(null);
    view2131623970 = null;
    view2131623971.setOnClickListener(null);
    view2131623971 = null;
  }
}
