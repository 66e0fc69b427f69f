/*
 * Fills EditResourceFragment's view fields from the fragment's inflated root when
 * ButterKnife.bind(this, v) runs, and clears them in unbind. Every view is required, so a missing
 * id or a wrong type fails at bind time. text_type is looked up as an EditText here, where the
 * activity binds it as a TextView. No click handlers are bound, so there are no listeners to
 * remove.
 */
package com.pelroria.socialwork.components.ui.resource;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.pelroria.socialwork.components.R;

public class EditResourceFragment_ViewBinding implements Unbinder {
  private EditResourceFragment target;

  @UiThread
  public EditResourceFragment_ViewBinding(EditResourceFragment target, View source) {
    this.target = target;

    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
    target.nameField = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'nameField'", EditText.class);
    target.addressField = Utils.findRequiredViewAsType(source, R.id.text_address, "field 'addressField'", EditText.class);
    target.typeField = Utils.findRequiredViewAsType(source, R.id.text_type, "field 'typeField'", EditText.class);
    target.phoneField = Utils.findRequiredViewAsType(source, R.id.text_phone, "field 'phoneField'", EditText.class);
    target.descField = Utils.findRequiredViewAsType(source, R.id.text_desc, "field 'descField'", EditText.class);
    target.imageViews = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.img_01, "field 'imageViews'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.img_02, "field 'imageViews'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.img_03, "field 'imageViews'", ImageView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    EditResourceFragment target = this.target;
    // Calling unbind a second time throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mapView = null;
    target.nameField = null;
    target.addressField = null;
    target.typeField = null;
    target.phoneField = null;
    target.descField = null;
    target.imageViews = null;
  }
}
