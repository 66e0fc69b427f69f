/*
 * Looks up the two plugin panel layouts in the fragment's view and stores them in its fields;
 * unbind clears both and rejects a second call.
 */
package com.pelroria.socialwork.components.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelroria.socialwork.components.R;

public class PluginPortalFragment_ViewBinding implements Unbinder {
  private PluginPortalFragment target;

  @UiThread
  public PluginPortalFragment_ViewBinding(PluginPortalFragment target, View source) {
    this.target = target;

    // The source view must contain both panel ids as LinearLayouts, or the lookup throws.
    target._panelPlugins_1 = Utils.findRequiredViewAsType(source, R.id.panel_plugins_1, "field '_panelPlugins_1'", LinearLayout.class);
    target._panelPlugins_2 = Utils.findRequiredViewAsType(source, R.id.panel_plugins_2, "field '_panelPlugins_2'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PluginPortalFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is nulled here, so calling unbind again throws at the check above instead of clearing
    // twice.
    this.target = null;

    target._panelPlugins_1 = null;
    target._panelPlugins_2 = null;
  }
}
