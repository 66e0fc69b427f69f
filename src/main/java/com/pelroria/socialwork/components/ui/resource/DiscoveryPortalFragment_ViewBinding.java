/*
 * Connects a DiscoveryPortalFragment's fields to the views of its layout and later lets go of
 * them. The constructor finds the map, the resource card and three text views under the root view,
 * throwing if one is missing. It gives the card a debounced listener that calls onCardClicked.
 * unbind nulls those fields, removes the listener, and can run only once per binding.
 */
package com.pelroria.socialwork.components.ui.resource;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.pelroria.socialwork.components.R;

/**
 * Binds the map and the resource card, and routes card taps to onCardClicked.
 */
public class DiscoveryPortalFragment_ViewBinding implements Unbinder {
  private DiscoveryPortalFragment target;

  private View cardView;

  @UiThread
  public DiscoveryPortalFragment_ViewBinding(final DiscoveryPortalFragment target, View source) {
    this.target = target;

    View view;
    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
    view = Utils.findRequiredView(source, R.id.card_resource, "field 'card' and method 'onCardClicked'");
    target.card = Utils.castView(view, R.id.card_resource, "field 'card'", ViewGroup.class);
    // Held here because unbind clears target.card before it takes the listener off this view.
    cardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCardClicked();
      }
    });
    target.nameField = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'nameField'", TextView.class);
    target.addressField = Utils.findRequiredViewAsType(source, R.id.text_address, "field 'addressField'", TextView.class);
    target.distanceField = Utils.findRequiredViewAsType(source, R.id.text_distance, "field 'distanceField'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscoveryPortalFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a second unbind throws instead of touching a fragment it has already let
    // go of.
    this.target = null;

    target.mapView = null;
    target.card = null;
    target.nameField = null;
    target.addressField = null;
    target.distanceField = null;

    cardView.setOnClickListener(null);
    cardView = null;
  }
}
