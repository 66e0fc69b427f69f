/*
 * Collects feedback text and a telephone number and submits them for the logged-in user through
 * the parent activity's remote call. Submission is refused with a toast when the feedback field is
 * empty. On a successful response an alert is shown, and dismissing it pops this fragment. The
 * listener takes no action for a null or unsuccessful response.
 */
package com.pelroria.socialwork.components.ui.account;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelroria.socialwork.components.G;
import com.pelroria.socialwork.components.R;
import com.pelroria.socialwork.components.data.structs.DSResponse;
import com.pelroria.socialwork.components.ui.HomePageActivity;
import com.pelroria.socialwork.components.ui.PageFragment;
import com.pelroria.socialwork.components.ui.UI;
import com.pelroria.socialwork.components.ui.helper.RemoteHelper;

public class FeedbackFragment extends PageFragment<HomePageActivity> {

  @BindView(R.id.text_feedback)
  EditText textField;

  @BindView(R.id.text_tel)
  EditText telField;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View v = inflater.inflate(R.layout.fragment_feedback, container, false);
    ButterKnife.bind(this, v);
    return v;
  }


  @Override
  public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
  }

  @OnClick(R.id.btn_submit)
  void onSubmitClicked(){
    Editable feedback = textField.getText();
    // Only the feedback text is checked; an empty phone field is sent as an empty string.
    if( feedback== null || feedback.length() <= 0 ){
      UI.toast(getActivity(), "请填写反馈内容");
      return;
    }

    // The feedback Editable is turned into a String here, after the emptiness check, so what is
    // sent is the text as it stood at the tap.
    parent().remote(G.service().feedback(G.loginUserId(), feedback.toString(), telField.getText().toString()),
        "", new RemoteHelper.CallListener<DSResponse>() {
          @Override
          public void onResponse(DSResponse res, boolean successful) {
            if( res != null ){
              if( res.success() ){
                UI.alert(getActivity(), "反馈提交成功", new DialogInterface.OnClickListener() {
                  @Override
                  public void onClick(DialogInterface dialogInterface, int i) {
                    // The fragment is popped only from the alert's button, so it stays on screen
                    // until the user acknowledges the alert.
                    popFragment();
                  }
                });
              }
            }
          }
        });
  }

  @OnClick(R.id.btn_bar_back)
  void onBackClicked(){
    popFragment();
  }
}
