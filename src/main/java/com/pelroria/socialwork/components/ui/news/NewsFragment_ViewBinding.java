/*
 * Attaches NewsFragment to its layout. The title TextView and WebView are assigned, and the
 * favourite button is both the favBtn field and the click source for onFavClicked. The comment and
 * back buttons call onCommentClicked and onBackClicked. unbind nulls the three fields and detaches
 * all three listeners.
 */
package com.pelroria.socialwork.components.ui.news;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelroria.socialwork.components.R;

public class NewsFragment_ViewBinding implements Unbinder {
  private NewsFragment target;

  private View favView;
  private View commentView;
  /**
   * Holds the back button only so that unbind can clear its listener.
   */
  private View view2131624078;

  @UiThread
  public NewsFragment_ViewBinding(final NewsFragment target, View source) {
    this.target = target;

    View view;
    target.titleView = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'titleView'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_news, "field 'webView'", WebView.class);
    // The favourite button is looked up once and used for both the field and the listener; the
    // message names both, for the error raised when btn_fav is missing.
    view = Utils.findRequiredView(source, R.id.btn_fav, "field 'favBtn' and method 'onFavClicked'");
    // castView throws if the view under btn_fav is not an ImageButton, naming favBtn in the
    // message.
    target.favBtn = Utils.castView(view, R.id.btn_fav, "field 'favBtn'", ImageButton.class);
    favView = view;
    // A quick second tap is dropped, so one press sends one favourite request and flips the icon
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFavClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_news_comment, "method 'onCommentClicked'");
    commentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCommentClicked();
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
    NewsFragment target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.webView = null;
    target.favBtn = null;

    // All three listeners are cleared so that no click reaches the fragment after its view fields
    // are nulled.
    favView.setOnClickListener(null);
    favView = null;
    commentView.setOnClickListener(null);
    commentView = null;
    view2131624078.setOnClickListener(null);
    view2131624078 = null;
  }
}
