/*
 * Fills the about page with the app name and a version line built from the installed version name
 * and code. The back button in its bar pops the page off the stack.
 */
package com.pelroria.socialwork.components.ui.account;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelroria.socialwork.components.G;
import com.pelroria.socialwork.components.R;
import com.pelroria.socialwork.components.ui.HomePageActivity;
import com.pelroria.socialwork.components.ui.PageFragment;

/**
 * Shows the app's name and installed version.
 */
public class AboutFragment extends PageFragment<HomePageActivity> {

  @BindView(R.id.text_app_name)
  TextView nameField;

  @BindView(R.id.text_app_version)
  TextView versionField;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View v = inflater.inflate(R.layout.fragment_about, container, false);
    // Binding fills nameField and versionField, so it must come before the setText calls.
    ButterKnife.bind(this, v);
    nameField.setText(R.string.app_name);
    // With version name 1.2 and code 12, the line reads "版本 1.2 (12)".
    versionField.setText("版本 " + G.data().props().VERSION_NAME + " (" + G.data().props().VERSION_CODE + ")");
    return v;
  }

  @OnClick(R.id.btn_bar_back)
  void onBackClicked(){
    popFragment();
  }
}
