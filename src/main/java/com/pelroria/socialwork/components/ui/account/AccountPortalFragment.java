/*
 * Shows the logged-in user's account page, with name, head image, an organization picker and cells
 * that open other pages through the parent activity. When the view is created, and again each time
 * the fragment becomes visible, it requests the user detail. That response fills userInfo and
 * orgOptions, which the picker listener and the header cell read later. A separate upgrade request
 * first hides the upgrade cell. It shows the cell again only when the server returns a URL and a
 * version id higher than the local VERSION_CODE, and stores that URL for the click handler.
 */
package com.pelroria.socialwork.components.ui.account;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pelroria.socialwork.components.G;
import com.pelroria.socialwork.components.R;
import com.pelroria.socialwork.components.data.structs.DNameValue;
import com.pelroria.socialwork.components.data.structs.DOptions;
import com.pelroria.socialwork.components.data.structs.DSJsonResponse;
import com.pelroria.socialwork.components.shared.Json;
import com.pelroria.socialwork.components.ui.HomePageActivity;
import com.pelroria.socialwork.components.ui.PageFragment;
import com.pelroria.socialwork.components.ui.UI;
import com.pelroria.socialwork.components.ui.helper.RemoteHelper;
import com.pelroria.socialwork.components.ui.helper.ShareHelper;

public class AccountPortalFragment extends PageFragment<HomePageActivity> {
    @BindView(R.id.text_username) TextView usernameField;
    @BindView(R.id.img_head) ImageView headImageView;

    @BindView(R.id.text_org) TextView orgField;

    @BindView(R.id.cell_upgrade) ViewGroup cellUpgrade;
    @BindView(R.id.text_version) TextView textVersion;

    /**
     * Null until the first successful detail response, and replaced on each later one.
     */
    private DUserInfo userInfo;
    private OptionsPickerView pickerView;
    /**
     * Filled by the detail response and read by the picker listener by index. It starts empty, so
     * onOrgClicked opens nothing until options have arrived.
     */
    private DOptions orgOptions = new DOptions();
    /**
     * Null means no upgrade is offered. Only checkUpgrade and its response write it.
     */
    private String upgradeURL;

    public AccountPortalFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_account_portal, container, false);
        ButterKnife.bind(this, v);
        // The picker is built before updateDetail is called, because showOrganization calls
        // setPicker on it when the response arrives. options1 indexes the same orgOptions.options
        // list passed to setPicker, so selectWithIndex maps it back to the chosen entry, whose id
        // and name go to G.data().setOrganization.
        pickerView = new OptionsPickerView.Builder(getActivity(), new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                DNameValue opt = orgOptions.selectWithIndex(options1);
                orgField.setText(opt.name);
                G.data().setOrganization(opt.id, opt.name);
            }
        }).build();
        // Both requests are sent here without waiting. Their responses may arrive in either order,
        // since each one updates separate views.
        updateDetail();

        checkUpgrade();
        return v;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The detail is refreshed only when the fragment is shown, not when it is hidden. The
        // parent's checkUpgrade flag is cleared before the request, so one flag raise gives one
        // check.
        if(!hidden) {
            parent().onTabFragmentVisible();
            updateDetail();
            if(parent().checkUpgrade) {
                parent().checkUpgrade = false;
                checkUpgrade();
            }
        }
    }

    @OnClick(R.id.cell_org)
    void onOrgClicked() {
        // The picker is not opened with an empty option list.
        if(orgOptions.options.size() > 0) {
            pickerView.show();
        }
    }

    @OnClick(R.id.cell_header)
    void onHeaderClicked() {
        UserInfoFragment f = new UserInfoFragment();
        // Passes the same object reference, which is null if no detail response has succeeded yet.
        f.userInfo = this.userInfo;
        parent().pushFragment(f);
    }

    @OnClick(R.id.cell_fav)
    void onFavoriteNewsClicked() {
        parent().pushFragment(new FavoriteNewsListFragment());
    }

    @OnClick(R.id.cell_feedback)
    void onFeedbackClicked() {
        parent().pushFragment(new FeedbackFragment());
    }

    @OnClick(R.id.cell_about)
    void onAboutClicked() {
        parent().pushFragment(new AboutFragment());
    }

    @OnClick(R.id.cell_share)
    void onShareClicked() {
        ShareHelper.share(getActivity(),
                "智社App",
                "http://www.sharedapp.example/app-download",
                "专业服务于社会工作者的学习和协作平台。",
                G.data().imageURL("app_icon.png"));
    }

    void updateDetail() {
        parent().remote(
                G.service().userDetail(G.loginUserId()),
                "",
                new RemoteHelper.CallListener<DSJsonResponse>() {
            @Override
            public void onResponse(DSJsonResponse response, boolean successful) {
                // A null or failed response leaves the earlier userInfo, options and views
                // unchanged.
                if(response != null && response.success()) {
                    JsonObject extras = response.extrasAsObject();
                    userInfo = new DUserInfo(
                            response.dataAsObject(),
                            extras);
                    // DUserInfo never sets headImageFile from JSON. The value from
                    // G.data().imageFileToUpload() is attached here so that showDetail can pass it
                    // to UI.bindHeadImage together with the URL.
                    userInfo.headImageFile = G.data().imageFileToUpload();
                    JsonArray opts = Json.array(extras, "organizations");
                    // If the response has no "organizations" array, orgOptions keeps whatever
                    // options it read before.
                    if(opts != null) {
                        orgOptions.readOptions(opts);
                    }
                    showOrganization(orgOptions);
                    showDetail(userInfo);
                }
            }
        });
    }

    void showDetail(DUserInfo user) {
        usernameField.setText(user.username);
        UI.bindHeadImage(getActivity(), user.headImageURL, user.headImageFile, this.headImageView);
    }

    void showOrganization(DOptions options) {
        if(options.options.size() > 0) {
            pickerView.setPicker(options.options);
            int code = G.data().session().orgCode;
            // A negative orgCode means no organization is stored in the session, so the text is
            // left unchanged. If the code is not among the options, selectedIndex stays negative
            // and the picker keeps its position, but the session name is still shown.
            if(code >= 0) {
                options.selectWithId(code);
                if(options.selectedIndex >= 0) {
                    pickerView.setSelectOptions(options.selectedIndex);
                }
                orgField.setText(G.data().session().orgName);
            }
        }
    }

    /**
     * Resets the URL and hides the cell before the request. A null or failed response then leaves
     * no upgrade offered, and a click does nothing.
     */
    void checkUpgrade() {
        upgradeURL = null;
        cellUpgrade.setVisibility(View.GONE);
        parent().remote(G.service().upgrade(), null,
                new RemoteHelper.CallListener<DSJsonResponse>() {
            @Override
            public void onResponse(DSJsonResponse response, boolean successful) {
                if (response != null && response.success()) {
                    JsonObject obj = response.dataAsObject();
                    // A missing id gives 0. For example, with VERSION_CODE 5, an id of 6 plus a
                    // url shows the cell, while an id of 5 hides it.
                    int ver = Json.integer(obj, "id", 0);
                    // The URL is stored even when the version is not newer. In that case the cell
                    // is hidden, so its click is not reached.
                    upgradeURL = Json.string(obj, "url");
                    if (upgradeURL != null && G.data().props().VERSION_CODE < ver) {
                        // If the response has no name, "1.0.1" is used in the label.
                        String name = Json.string(obj, "name", "1.0.1");
                        textVersion.setText("新版本智社" + name + "已发布，点击下载更新");
                        cellUpgrade.setVisibility(View.VISIBLE);
                    } else {
                        cellUpgrade.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    @OnClick(R.id.cell_upgrade)
    public void onUpgradeClicked() {
        if(upgradeURL != null) {
            parent().doUpgrade(upgradeURL);
        }
    }
}
