/*
 * Wires EditResourceActivity's annotated fields and click handlers to views in its layout, and
 * undoes that wiring in unbind. ButterKnife.bind(activity) constructs it with the activity's decor
 * view as the root to search. Every lookup is required, so a missing id or a wrong view type
 * throws at bind time with the quoted field or method name in the message. Click handlers go
 * through DebouncingOnClickListener, which ignores further clicks until a posted reset runs, so a
 * rapid double tap calls the handler once.
 */
package com.pelroria.socialwork.components.ui.resource;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.pelroria.socialwork.components.R;

public class EditResourceActivity_ViewBinding implements Unbinder {
  private EditResourceActivity target;

  /**
   * Each view that receives a click listener is kept so unbind can remove that listener.
   */
  private View view2131624084;

  private View view2131624090;

  private View view2131624081;

  private View view2131624078;

  @UiThread
  public EditResourceActivity_ViewBinding(EditResourceActivity target) {
    // Activity form: the search for views starts at the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditResourceActivity_ViewBinding(final EditResourceActivity target, View source) {
    this.target = target;

    View view;
    target.titleView = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'titleView'", TextView.class);
    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollView'", ScrollView.class);
    target.nameField = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'nameField'", EditText.class);
    target.addressField = Utils.findRequiredViewAsType(source, R.id.text_address, "field 'addressField'", EditText.class);
    // text_type is both a field and a click target, so it is found once as a plain View, then cast
    // for the field and given the listener.
    view = Utils.findRequiredView(source, R.id.text_type, "field 'typeField' and method 'onTypeClicked'");
    target.typeField = Utils.castView(view, R.id.text_type, "field 'typeField'", TextView.class);
    view2131624084 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTypeClicked();
      }
    });
    target.phoneField = Utils.findRequiredViewAsType(source, R.id.text_phone, "field 'phoneField'", EditText.class);
    target.descField = Utils.findRequiredViewAsType(source, R.id.text_desc, "field 'descField'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onSubmitClicked'");
    view2131624090 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.map_my_loc, "method 'onMyLocClicked'");
    view2131624081 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMyLocClicked();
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
    // The slots are collected in the order img_01, img_02, img_03, which is the order the activity
    // iterates imageViews.
    target.imageViews = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.img_01, "field 'imageViews'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.img_02, "field 'imageViews'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.img_03, "field 'imageViews'", ImageView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    EditResourceActivity target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.mapView = null;
    target.scrollView = null;
    target.nameField = null;
    target.addressField = null;
    target.typeField = null;
    target.phoneField = null;
    target.descField = null;
    target.imageViews = null;

    // Clearing the listeners stops these views from keeping the activity reachable through its
    // click handlers.
    view2131624084.setOnClickListener(null);
    view2131624084 = null;
    view2131624090.setOnClickListener(null);
    view2131624090 = null;
    view2131624081.setOnClickListener(null);
    view2131624081 = null;
    view2131624078.setOnClickListener(null);
    view2131624078 = null;
  }
}
