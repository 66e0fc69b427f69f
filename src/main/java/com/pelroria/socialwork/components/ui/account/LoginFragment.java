/*
 * Login screen inside the login/register activity: it reads the username and password, hands them
 * to the parent's doLogin, and links to registration and password recovery. The username field
 * starts with the remembered username from preferences. The password is cleared each time the
 * fragment becomes visible again.
 */
package com.pelroria.socialwork.components.ui.account;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelroria.socialwork.components.G;
import com.pelroria.socialwork.components.R;
import com.pelroria.socialwork.components.ui.PageFragment;
import com.pelroria.socialwork.components.ui.UI;
import com.pelroria.socialwork.components.ui.UIValidationException;

public class LoginFragment extends PageFragment<LoginRegisterActivity> {
  public LoginFragment(){
  }

  @BindView(R.id.text_username)
  EditText unameField;

  @BindView(R.id.text_password)
  EditText pwdField;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View v = inflater.inflate(R.layout.fragment_login, container, false);
    ButterKnife.bind(this, v);
    // Runs after bind, because unameField is null until ButterKnife fills it.
    unameField.setText(G.pref().getRememberedUsername());
    return v;
  }

  /**
   * Called by the parent after registration; it needs the view to exist already, since unameField
   * is only set in onCreateView.
   */
  public void setUsername(String uname){
    unameField.setText(uname);
  }

  @Override
  public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
    if( !hidden ){
      parent().onLoginShowed();
      // Clearing here means a password typed before leaving for registration or recovery is gone
      // on return.
      pwdField.setText("");
    }
  }


  @OnClick(R.id.btn_login)
  public void onLoginClicked(View v){
    try {
      // When either read raises UIValidationException, doLogin is skipped and the exception's
      // message is shown as a toast.
      String username = UI.readText(unameField, "用户名");
      String pwd = UI.readText(pwdField, "密码");
      parent().doLogin(username, pwd);
    }catch(UIValidationException e){
      UI.toast(getActivity(), e.getMessage());
    }
  }

  @OnClick(R.id.btn_goto_register)
  public void onGotoRegisterClicked(View v){
    parent().showRegisterFragment();
  }

  @OnClick(R.id.btn_goto_recoverpass)
  public void onGotoRecoverPassClicked(View v){
    parent().showRecoverPassFragment();
  }
}
