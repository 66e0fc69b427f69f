/*
 * Wires the views of an edit-user-info fragment's layout into that fragment's fields and routes
 * their events to its handlers, then undoes all of it in unbind. The constructor looks up each
 * required view under the given source view and stores it on the target. It also keeps its own
 * reference to every view that got a listener, so unbind can detach exactly those listeners. Both
 * text fields feed one handler, onTextChanged, through two separate watcher objects. unbind may
 * run once after construction; a second call throws IllegalStateException.
 */
package com.pelroria.socialwork.components.ui.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelroria.socialwork.components.R;

public class EditUserInfoFragment_ViewBinding implements Unbinder {
  private EditUserInfoFragment target;

  /**
   * Views and watchers are also kept here because unbind clears the target's fields before it
   * removes the listeners, and needs these references to reach them.
   */
  private View headView;
  private TextWatcher usernameTextWatcher;
  private View usernameView;
  private TextWatcher fullnameTextWatcher;
  private View fullnameView;
  private View submitView;
  private View backView;

  @UiThread
  public EditUserInfoFragment_ViewBinding(final EditUserInfoFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent under source; the description string names the
    // field and method for that error message.
    view = Utils.findRequiredView(source, R.id.img_head, "field 'head' and method 'onHeadImageClicked'");
    target.head = Utils.castView(view, R.id.img_head, "field 'head'", ImageView.class);
    headView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHeadImageClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_username, "field 'username' and method 'onTextChanged'");
    target.username = Utils.castView(view, R.id.text_username, "field 'username'", EditText.class);
    usernameView = view;
    // Only onTextChanged forwards to the target; the before and after callbacks are empty, so the
    // handler fires once per edit and receives no text or positions.
    usernameTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(usernameTextWatcher);
    view = Utils.findRequiredView(source, R.id.text_fullname, "field 'fullname' and method 'onTextChanged'");
    target.fullname = Utils.castView(view, R.id.text_fullname, "field 'fullname'", EditText.class);
    fullnameView = view;
    fullnameTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(fullnameTextWatcher);
    // gender gets no listener, so no view reference is saved for it and unbind only nulls the
    // field.
    target.gender = Utils.findRequiredViewAsType(source, R.id.radio_gender, "field 'gender'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onSubmitClicked'");
    submitView = view;
    // The debouncing listener suppresses repeated clicks delivered in quick succession, so a
    // double tap calls onSubmitClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_bar_back, "method 'onBackClicked'");
    backView = view;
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
    EditUserInfoFragment target = this.target;
    // A null target means unbind already ran; checking before clearing anything makes a second
    // call fail fast instead of dereferencing nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.head = null;
    target.username = null;
    target.fullname = null;
    target.gender = null;

    headView.setOnClickListener(null);
    headView = null;
    ((TextView) usernameView).removeTextChangedListener(usernameTextWatcher);
    usernameTextWatcher = null;
    usernameView = null;
    ((TextView) fullnameView).removeTextChangedListener(fullnameTextWatcher);
    fullnameTextWatcher = null;
    fullnameView = null;
    submitView.setOnClickListener(null);
    submitView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
