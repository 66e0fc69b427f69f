/*
 * Edits the user's head image, username, fullname and gender. The caller assigns userInfo before
 * the view is created, and onCreateView fills the views from it, preferring a local image file
 * over the URL. A new camera picture or typing in either text field sets edited. Submit first
 * uploads the head image file. If edited is true it then sends the text and gender fields;
 * otherwise it closes the page after the upload.
 */
package com.pelroria.socialwork.components.ui.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.pelroria.socialwork.components.G;
import com.pelroria.socialwork.components.R;
import com.pelroria.socialwork.components.data.structs.DSResponse;
import com.pelroria.socialwork.components.ui.HomePageActivity;
import com.pelroria.socialwork.components.ui.PageFragment;
import com.pelroria.socialwork.components.ui.UI;
import com.pelroria.socialwork.components.ui.helper.PhotoHelper;
import com.pelroria.socialwork.components.ui.helper.RemoteHelper;

import java.util.HashMap;
import java.util.Map;

public class EditUserInfoFragment extends PageFragment<HomePageActivity> {
    @BindView(R.id.img_head) ImageView head;
    @BindView(R.id.text_username) EditText username;
    @BindView(R.id.text_fullname) EditText fullname;
    @BindView(R.id.radio_gender) RadioGroup gender;

    /**
     * Shares the caller's object. onActivityResult writes the new picture file into it, and
     * onSubmitClicked uploads that file.
     */
    public DUserInfo userInfo;

    /**
     * Only read after the upload returns, to choose between sending the field update and closing
     * the page.
     */
    boolean edited;
    PhotoHelper phelper;

    public EditUserInfoFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_edit_user_info, container, false);
        ButterKnife.bind(this, v);
        phelper = new PhotoHelper(this, G.local().tempDir, G.local().fileDir);
        if(userInfo != null) {
            // The local file takes priority. If both the file and the URL are null, the head keeps
            // its layout image.
            if(userInfo.headImageFile != null)
                UI.bindImage(getActivity(), userInfo.headImageFile, head);
            else if(userInfo.headImageURL != null)
                UI.bindImage(getActivity(), userInfo.headImageURL, head);
            this.username.setText(userInfo.username);
            this.fullname.setText(userInfo.fullname);
            // Relies on child order: gender 2 checks child 1, and any other value, including 0,
            // checks child 0.
            if(userInfo.gender ==2) {
                ((RadioButton) this.gender.getChildAt(1)).setChecked(true);
            }else {
                ((RadioButton) this.gender.getChildAt(0)).setChecked(true);
            }
        }
        this.gender.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int checkedId) {
                if(checkedId == R.id.radio_male){
                    Log.d("SW","Male");
                }else {
                    Log.d("SW","female");
                }
            }
        });
        return v;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Ignores other request codes and cancelled camera results, so edited and the head image
        // stay unchanged.
        if(phelper.isCameraActivityResult(requestCode) && resultCode == Activity.RESULT_OK) {
            edited = true;
            // The name returned by onPictureTaken is turned into a File by getPictureFile and
            // stored on userInfo for the next upload.
            String fname = phelper.onPictureTaken(head);
            if(this.userInfo != null) {
                this.userInfo.headImageFile = phelper.getPictureFile(fname);
            }
        }
    }


    @OnTextChanged({R.id.text_username, R.id.text_fullname})
    void onTextChanged() {
        Log.d("SW", "OnTextChanged");
        edited = true;
    }

    @OnClick(R.id.img_head)
    void onHeadImageClicked() {
        phelper.beginTakingPicture();
    }

    @OnClick(R.id.btn_submit)
    void onSubmitClicked() {
        // Upload the head image first, then save the edited fields if anything changed
        RemoteHelper.BodyBuilder builder = new RemoteHelper.BodyBuilder();
        builder.addParam("userId", G.loginUserId());
        builder.addFile("file",userInfo.headImageFile);
        parent().remote(
                G.service().uploadHeadImage(builder.build()),
                "",
                new RemoteHelper.CallListener<DSResponse>() {
                    @Override
                    public void onResponse(DSResponse response, boolean successful) {
                        if(response != null && response.success()) {
                            // Only a successful upload calls setHeadImageToUpload(null). The next
                            // step runs whether the upload succeeded or not.
                            G.pref().setHeadImageToUpload(null);
                        }
                        if(edited) {
                            updateDetail();
                        } else {
                            popFragment();
                        }
                    }
                });
    }

    void updateDetail() {
        Map<String, Object> fields = new HashMap<>();
        fields.put("id", G.loginUserId());
        fields.put("fullname", this.fullname.getText().toString());
        fields.put("username", this.username.getText().toString());
        // Any checked id other than radio_male, including -1 when nothing is checked, is sent as
        // 2.
        int genderId = gender.getCheckedRadioButtonId();
        if(genderId == R.id.radio_male)
            fields.put("gender", 1);
        else
            fields.put("gender", 2);
        parent().remote(G.service().updateUserDetail(fields), "",
                new RemoteHelper.CallListener<DSResponse>() {
                    @Override
                    public void onResponse(DSResponse response, boolean successful) {
                        // On failure the page stays open with the edits in place, so the user can
                        // submit again.
                        if(response != null && response.success()) {
                            popFragment();
                        } else {
                            UI.toast(getActivity(), "暂时无法修改个人信息，请稍后重试!");
                        }
                    }
                });
    }

    @OnClick(R.id.btn_bar_back)
    void onBackClicked() {
        popFragment();
    }
}
