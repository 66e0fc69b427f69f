/*
 * Wires a ResourceDetailFragment to its layout: the constructor finds each view by id in the given
 * root, stores it in the fragment's fields and attaches click listeners that call fragment
 * methods. The four clickable views are also kept here so unbind can detach their listeners. Both
 * the comment text and the separate comment button lead to onCommentClicked. unbind may run only
 * once; it clears every bound field and listener.
 */
package com.pelroria.socialwork.components.ui.resource;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.pelroria.socialwork.components.R;

public class ResourceDetailFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null means the bindings were already released.
   */
  private ResourceDetailFragment target;

  private View commentClickView;

  private View favClickView;

  private View resCommentClickView;

  private View resReportClickView;

  /**
   * Every id looked up here must exist in the layout, since a missing required view raises an
   * error naming the quoted field or method.
   */
  @UiThread
  public ResourceDetailFragment_ViewBinding(final ResourceDetailFragment target, View source) {
    this.target = target;

    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
    target.nameField = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'nameField'", TextView.class);
    target.addressField = Utils.findRequiredViewAsType(source, R.id.text_address, "field 'addressField'", TextView.class);
    target.typeField = Utils.findRequiredViewAsType(source, R.id.text_type, "field 'typeField'", TextView.class);
    target.phoneField = Utils.findRequiredViewAsType(source, R.id.text_phone, "field 'phoneField'", TextView.class);
    // Found once as a plain View, then cast to Button for the field, while the untyped reference
    // receives the listener.
    View view = Utils.findRequiredView(source, R.id.text_comment, "field 'commentField' and method 'onCommentClicked'");
    target.commentField = Utils.castView(view, R.id.text_comment, "field 'commentField'", Button.class);
    commentClickView = view;
    // Debouncing drops a click that follows another too closely, so a rapid double tap calls the
    // handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCommentClicked();
      }
    });
    target.commentList = Utils.findRequiredViewAsType(source, R.id.comment_list, "field 'commentList'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_fav, "field 'favBtn' and method 'onFavClicked'");
    target.favBtn = Utils.castView(view, R.id.btn_fav, "field 'favBtn'", ImageButton.class);
    favClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFavClicked();
      }
    });
    // No field for this button; it only forwards clicks to the comment handler.
    view = Utils.findRequiredView(source, R.id.btn_res_comment, "method 'onCommentClicked'");
    resCommentClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCommentClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_res_report, "method 'onReportClicked'");
    resReportClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReportClicked();
      }
    });
    // Stored in id order: index 0 is img_01 and index 2 is img_03.
    target.imageViews = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.img_01, "field 'imageViews'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.img_02, "field 'imageViews'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.img_03, "field 'imageViews'", ImageView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    ResourceDetailFragment target = this.target;
    // A second call finds target null and throws rather than touching cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mapView = null;
    target.nameField = null;
    target.addressField = null;
    target.typeField = null;
    target.phoneField = null;
    target.commentField = null;
    target.commentList = null;
    target.favBtn = null;
    target.imageViews = null;

    // Detaching listeners drops the anonymous instances holding the fragment, so the views stop
    // keeping it reachable.
    commentClickView.setOnClickListener(null);
    commentClickView = null;
    favClickView.setOnClickListener(null);
    favClickView = null;
    resCommentClickView.setOnClickListener(null);
    resCommentClickView = null;
    resReportClickView.setOnClickListener(null);
    resReportClickView = null;
  }
}
