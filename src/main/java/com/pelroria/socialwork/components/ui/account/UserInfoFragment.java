/*
 * Displays the profile held in userInfo and offers navigation to phone validation, password change
 * and profile editing, plus logout and back. userInfo should be set before the view is created,
 * and it is redrawn each time the fragment becomes visible again. The phone and edit screens
 * receive the same DUserInfo reference rather than a copy.
 */
package com.pelroria.socialwork.components.ui.account;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelroria.socialwork.components.R;
import com.pelroria.socialwork.components.ui.HomePageActivity;
import com.pelroria.socialwork.components.ui.PageFragment;
import com.pelroria.socialwork.components.ui.UI;

public class UserInfoFragment extends PageFragment<HomePageActivity> {
    @BindView(R.id.img_head)
    ImageView head;
    /**
     * Set by whoever creates the fragment; while it is null, showUserInfo leaves every view as the
     * layout defines it.
     */
    public DUserInfo userInfo;
    @BindView(R.id.text_username)
    TextView username;
    @BindView(R.id.text_fullname)
    TextView fullname;
    @BindView(R.id.text_gender)
    TextView gender;
    @BindView(R.id.text_email)
    TextView email;
    @BindView(R.id.text_mobile)
    TextView mobile;
    @BindView(R.id.text_mobile_status)
    TextView mobileStatus;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_user_info, container, false);
        ButterKnife.bind(this, v);
        // Runs after binding because showUserInfo writes to the bound views.
        showUserInfo(userInfo);
        return v;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Redraws on becoming visible, so changes made to the shared userInfo while another screen
        // was on top are shown.
        if (!hidden) {
            showUserInfo(userInfo);
        }
    }

    @OnClick(R.id.cell_mobile)
    void onCellMobileClicked() {
        ValidatePhoneFragment f = new ValidatePhoneFragment();
        f.userInfo = userInfo;
        parent().pushFragment(f);
    }

    @OnClick(R.id.cell_password)
    void onChangePwdBtnClicked() {
        parent().pushFragment(new ChangePasswordFragment());
    }

    @OnClick(R.id.btn_logout)
    void onLogoutBtnClicked() {
        parent().logout();
    }

    @OnClick(R.id.btn_bar_right)
    void onEditClicked(View view) {
        EditUserInfoFragment f = new EditUserInfoFragment();
        f.userInfo = userInfo;
        parent().pushFragment(f);
    }

    @OnClick(R.id.btn_bar_back)
    void onBackClicked() {
        popFragment();
    }

    public void showUserInfo(DUserInfo user) {
        if (user != null) {
            UI.bindHeadImage(getActivity(), user.headImageURL, user.headImageFile, head);

            username.setText(user.username);
            fullname.setText(user.fullname);
            // Only 1 maps to 男; every other value, including 0, shows 女.
            gender.setText(user.gender == 1 ? "男" : "女");
            email.setText(user.email);
            mobile.setText(user.mobile);

            if (user.mobileValidated) {
                mobileStatus.setText("已验证");
                // Opaque green marks a validated number; the unvalidated branch uses opaque light
                // red.
                mobileStatus.setBackgroundColor(Color.argb(255, 0, 163, 1));
            } else {
                // A null mobile shows 未绑定, and any non-null unvalidated one shows 未验证.
                mobileStatus.setText(user.mobile == null ? "未绑定" : "未验证");
                mobileStatus.setBackgroundColor(Color.argb(255, 255, 102, 102));
            }
        }
    }
}
