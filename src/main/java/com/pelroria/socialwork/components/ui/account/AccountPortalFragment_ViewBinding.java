/*
 * Connects AccountPortalFragment's annotated fields and click methods to the inflated view. The
 * constructor looks up each id in source and assigns the typed views to the fragment's fields. It
 * also attaches a debouncing click listener to each clickable cell, and that listener calls the
 * matching handler on target. unbind may run once: it clears the fields and listeners, and a
 * second call throws IllegalStateException.
 */
package com.pelroria.socialwork.components.ui.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelroria.socialwork.components.R;

public class AccountPortalFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also marks the bindings as cleared.
   */
  private AccountPortalFragment target;

  /**
   * This and the six View fields below each keep one clickable view, so that unbind can remove its
   * listener.
   */
  private View view2131624133;

  private View view2131624127;

  private View view2131624124;

  private View view2131624129;

  private View view2131624130;

  private View view2131624131;

  private View view2131624132;

  @UiThread
  public AccountPortalFragment_ViewBinding(final AccountPortalFragment target, View source) {
    this.target = target;

    View view;
    // The description string names the field in the error that is raised if the id is missing or
    // the view has a different type.
    target.usernameField = Utils.findRequiredViewAsType(source, R.id.text_username, "field 'usernameField'", TextView.class);
    target.headImageView = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'headImageView'", ImageView.class);
    target.orgField = Utils.findRequiredViewAsType(source, R.id.text_org, "field 'orgField'", TextView.class);
    // cell_upgrade is both a bound field and a click target. It is looked up once, then cast to
    // ViewGroup for the field and kept for the listener.
    view = Utils.findRequiredView(source, R.id.cell_upgrade, "field 'cellUpgrade' and method 'onUpgradeClicked'");
    target.cellUpgrade = Utils.castView(view, R.id.cell_upgrade, "field 'cellUpgrade'", ViewGroup.class);
    view2131624133 = view;
    // DebouncingOnClickListener drops clicks that repeat in quick succession, so a double tap
    // calls onUpgradeClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUpgradeClicked();
      }
    });
    target.textVersion = Utils.findRequiredViewAsType(source, R.id.text_version, "field 'textVersion'", TextView.class);
    // cell_org and the cells after it have only click handlers and no fields, so only the listener
    // and the kept view are set.
    view = Utils.findRequiredView(source, R.id.cell_org, "method 'onOrgClicked'");
    view2131624127 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOrgClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.cell_header, "method 'onHeaderClicked'");
    view2131624124 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHeaderClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.cell_fav, "method 'onFavoriteNewsClicked'");
    view2131624129 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFavoriteNewsClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.cell_feedback, "method 'onFeedbackClicked'");
    view2131624130 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFeedbackClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.cell_about, "method 'onAboutClicked'");
    view2131624131 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAboutClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.cell_share, "method 'onShareClicked'");
    view2131624132 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountPortalFragment target = this.target;
    // Reading target into a local and nulling the field first makes a repeated unbind fail here,
    // before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the fragment's view fields so it stops referring to views of the discarded layout.
    target.usernameField = null;
    target.headImageView = null;
    target.orgField = null;
    target.cellUpgrade = null;
    target.textVersion = null;

    // Each listener refers to target. Removing them stops the views from calling the fragment
    // after unbind.
    view2131624133.setOnClickListener(null);
    view2131624133 = null;
    view2131624127.setOnClickListener(null);
    view2131624127 = null;
    view2131624124.setOnClickListener(null);
    view2131624124 = null;
    view2131624129.setOnClickListener(null);
    view2131624129 = null;
    view2131624130.setOnClickListener(null);
    view2131624130 = null;
    view2131624131.setOnClickListener(null);
    view2131624131 = null;
    view2131624132.setOnClickListener(null);
    view2131624132 = null;
  }
}
