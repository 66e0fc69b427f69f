/*
 * Hosts the login, registration and password-recovery fragments in one frame, and performs the
 * login and password-recovery requests for them. The login fragment is pushed first and kept as a
 * field, so onRegistered can return to it and prefill the new username. The top bar is hidden on
 * the login screen and shown with a title on the other two. Back presses pop a fragment while more
 * than one is stacked; otherwise the default handling applies. Remote calls go through a
 * RemoteHelper, which hands each listener the response and a success flag.
 */
package com.pelroria.socialwork.components.ui.account;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;

import butterknife.ButterKnife;

import com.pelroria.socialwork.components.G;
import com.pelroria.socialwork.components.R;
import com.pelroria.socialwork.components.data.structs.DSJsonResponse;
import com.pelroria.socialwork.components.shared.AndroidUtils;
import com.pelroria.socialwork.components.ui.FragmentHelper;
import com.pelroria.socialwork.components.ui.PageContainer;
import com.pelroria.socialwork.components.ui.UI;
import com.pelroria.socialwork.components.ui.helper.RemoteHelper;
import com.pelroria.socialwork.components.ui.helper.TopBarHelper;

import retrofit2.Call;

public class LoginRegisterActivity extends FragmentActivity implements PageContainer {

  private FragmentHelper fhelper = new FragmentHelper(getSupportFragmentManager(), R.id.frame_main);
  private RemoteHelper rhelper = new RemoteHelper(this);

  private TopBarHelper topbar = new TopBarHelper();

  /**
   * One instance for the activity's life; onRegistered writes into it, so it must be the same
   * fragment pushed in onCreate.
   */
  private LoginFragment loginFragment = new LoginFragment();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_login_register);
    ButterKnife.bind(this);

    topbar.bind(this);
    topbar.hide();
    fhelper.pushFragment(loginFragment);
  }

  public void showRegisterFragment(){
    topbar.show("注册");
    fhelper.pushFragment(new RegisterFragment());
  }

  public void showRecoverPassFragment(){
    topbar.show("找回密码");
    fhelper.pushFragment(new RecoverPassFragment());
  }

  public void onLoginShowed(){
    topbar.hide();
  }

  @Override
  public void pushFragment(Fragment frag) {
    fhelper.pushFragment(frag);
  }

  @Override
  public void popFragment() {
    fhelper.popFragment();
  }


  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // With only the login fragment stacked the count is 1, so back falls through to the default
    // behaviour instead of popping the last page.
    if (keyCode == KeyEvent.KEYCODE_BACK && fhelper.getBackStackEntryCount() > 1) {
      popFragment();
      return true;
    } else {
      return super.onKeyDown(keyCode, event);
    }
  }

  public void doLogin(final String username, String password){
    // The password is hashed with AndroidUtils.md5 before it is passed to the login call.
    rhelper.start(G.service().login(username, AndroidUtils.md5(password), 3), "",
        new RemoteHelper.CallListener<DSJsonResponse>() {
      @Override
      public void onResponse(DSJsonResponse res, boolean successful) {
        if( res != null ){
          if( res.success() ){

            // ok, login .......
            if( G.data().login(username, res.getSession(), res.getUserProps()) ){
              UI.showHomePage(LoginRegisterActivity.this);
              finish();
            }
            else{
              UI.toast(LoginRegisterActivity.this, "暂时无法登录，请稍后重试!");
            }
          }
          else {
            // A response that reports failure shows the server's message in an alert.
            UI.alert(LoginRegisterActivity.this, res.message, null);
          }
        }
        else{
          UI.toast(LoginRegisterActivity.this, "暂时无法登录，请稍后重试!");
        }
      }
    });
  }

  /**
   * Lets hosted fragments run their own calls through this activity's RemoteHelper with the same
   * listener contract.
   */
  public <T> void remote(Call<T> call, String progressMessage, RemoteHelper.CallListener<T> listener){
    rhelper.start(call, progressMessage, listener);
  }

  public void doFindpassword(String email){
    rhelper.start(G.service().findpassword(email), "",
        new RemoteHelper.CallListener<DSJsonResponse>() {
          @Override
          public void onResponse(DSJsonResponse res, boolean successful) {
            if(res != null){
              if( res.success() ){
                UI.alert(LoginRegisterActivity.this, res.message, new DialogInterface.OnClickListener() {
                  @Override
                  public void onClick(DialogInterface dialogInterface, int i) {
                    // Dismissing the success alert pops the recovery fragment, returning to the
                    // login page.
                    fhelper.popFragment();
                  }
                });
              }
              else {
                UI.alert(LoginRegisterActivity.this, res.message, null);
              }
            }
            else {
              UI.toast(LoginRegisterActivity.this, "请求服务失败，请稍后重试!");
            }
          }
        });
  }

  /**
   * Pops the register page first, then fills the login fragment's username, which still has its
   * view from the first push.
   */
  public void onRegistered(String uname){
    fhelper.popFragment();
    loginFragment.setUsername(uname);
  }

}
