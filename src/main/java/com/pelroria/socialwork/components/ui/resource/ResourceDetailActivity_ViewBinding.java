/*
 * Binds the title TextView of ResourceDetailActivity and routes debounced clicks on the bar back
 * button to onBackClicked. The one-argument constructor searches the window's decor view, so the
 * content view must be set before binding. unbind clears both bindings and may run only once.
 */
package com.pelroria.socialwork.components.ui.resource;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelroria.socialwork.components.R;

public class ResourceDetailActivity_ViewBinding implements Unbinder {
  private ResourceDetailActivity target;

  /**
   * Keeps the back button so unbind can remove its click listener.
   */
  private View view2131624078;

  @UiThread
  public ResourceDetailActivity_ViewBinding(ResourceDetailActivity target) {
    // The decor view contains the whole window, so the lookups find views set by setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResourceDetailActivity_ViewBinding(final ResourceDetailActivity target, View source) {
    this.target = target;

    View view;
    target.titleView = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'titleView'", TextView.class);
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
    ResourceDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;

    view2131624078.setOnClickListener(null);
    view2131624078 = null;
  }
}
