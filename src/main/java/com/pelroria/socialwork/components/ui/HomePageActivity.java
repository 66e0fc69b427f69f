/*
 * Hosts a five-tab home screen with a top bar and a bottom tab bar. Tab pages are created on first
 * use, cached in fragments and shown with FragmentHelper.switchFragment, so they share one stack
 * slot; detail pages are pushed above them with both bars hidden, and the back key pops them. On
 * each resume the session token is validated remotely: a nonzero result code shows the server
 * message and logs out after the dialog button, otherwise an upgrade check runs and offers each
 * newer version once. Remote calls go through RemoteHelper via remote.
 */
package com.pelroria.socialwork.components.ui;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.pelroria.socialwork.components.G;
import com.pelroria.socialwork.components.R;
import com.pelroria.socialwork.components.data.structs.DCategory;
import com.pelroria.socialwork.components.data.structs.DListItem;
import com.pelroria.socialwork.components.data.structs.DSJsonResponse;
import com.pelroria.socialwork.components.data.structs.DSResponse;
import com.pelroria.socialwork.components.shared.AndroidUtils;
import com.pelroria.socialwork.components.shared.Json;
import com.pelroria.socialwork.components.ui.account.AccountPortalFragment;
import com.pelroria.socialwork.components.ui.helper.AppUpgradeHelper;
import com.pelroria.socialwork.components.ui.helper.RemoteHelper;
import com.pelroria.socialwork.components.ui.helper.RemoteHelper.CallListener;
import com.pelroria.socialwork.components.ui.message.MessagePortalFragment;
import com.pelroria.socialwork.components.ui.message.ReadMessageFragment;
import com.pelroria.socialwork.components.ui.news.EditCategoryFragment;
import com.pelroria.socialwork.components.ui.news.NewsPortalFragment;
import com.pelroria.socialwork.components.ui.news.NewsReadingActivity;
import com.pelroria.socialwork.components.ui.news.NewsSearchFragment;
import com.pelroria.socialwork.components.ui.resource.DiscoveryPortalFragment;
import com.pelroria.socialwork.components.ui.resource.EditResourceActivity;
import com.pelroria.socialwork.components.ui.resource.EditResourceFragment;
import com.pelroria.socialwork.components.ui.resource.ResourceDetailActivity;

import java.util.List;

import retrofit2.Call;

public class HomePageActivity extends FragmentActivity implements PageContainer
{
    public static final int  REQUEST_PERMISSION = 1001;
    /**
     * Asked for only on the first run, and only those not yet granted.
     */
    private static String[]  REQUIRED_PERMISSIONS =
        { Manifest.permission.ACCESS_FINE_LOCATION,
          Manifest.permission.ACCESS_COARSE_LOCATION,
          Manifest.permission.READ_EXTERNAL_STORAGE,
          Manifest.permission.WRITE_EXTERNAL_STORAGE };

    @BindView(R.id.view_top_bar)
    ViewGroup topbar;

    @BindView(R.id.top_title)
    TextView titleView;

    @BindView(R.id.home_tab_rgroup)
    RadioGroup tabbar;

    @BindView(R.id.btn_bar_right)
    ImageButton topRightBtn;

    /**
     * One slot per tab, indexed like _titles and filled on first switch.
     */
    private Fragment[] fragments;
    /**
     * The tab page last switched to, so choosing the current tab again skips the fragment
     * transaction.
     */
    private Fragment _cur_frag;

    private RemoteHelper rhelper = new RemoteHelper(this);
    /**
     * Every page, tab or pushed, goes into the frame_content container.
     */
    private FragmentHelper fhelper = new FragmentHelper(getSupportFragmentManager(), R.id.frame_content);

    private AppUpgradeHelper upgradeHelper;

    /**
     * Index 2 is replaced by the organization name when the session has one.
     */
    private String _titles[] = { "智社", "消息", "应用", "发现", "我的" };

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // No saved fragments are restored: the tab pages are made anew below, and fhelper knows only those.
        super.onCreate(null);
        setContentView(R.layout.activity_home_page);
        // Binds after setContentView, since the annotated views must already be in the layout.
        ButterKnife.bind(this);

        upgradeHelper = new AppUpgradeHelper(this, G.local().tempDir);
        fragments = new Fragment[5];

        // The first-run flag is cleared whatever the user answers, so the permission prompt is not
        // repeated from here.
        if (G.pref().isFirstRun()) {
            String[] ungranted = AndroidUtils.ungrantedPermissions(this, REQUIRED_PERMISSIONS);
            if (ungranted != null) {
                AndroidUtils.requestPermissions(this, ungranted, REQUEST_PERMISSION);
            }
            G.pref().setFirstRun(false);
        }

        G.pref().setAppVersion(G.data().props().VERSION_CODE);

        if(G.data().session().orgCode > 0) {       // 有机构时第三个tab的标题显示机构名称
            _titles[2] = G.data().session().orgName;
        }

        // Opens on the first tab; the handler does not use its view argument, so null is passed.
        onTab1Clicked(null);
    }

    private void showRightBtn(int res, View.OnClickListener listener)
    {
        topRightBtn.setVisibility(View.VISIBLE);
        topRightBtn.setImageResource(res);
        topRightBtn.setOnClickListener(listener);
    }

    /**
     * Each tab handler switches first, then shows the top-right button for that page or hides it.
     */
    @OnClick(R.id.home_tab_btn_1)
    public void onTab1Clicked(View view)
    {
        updateNews = true;
        switchToFragment(0);
        showRightBtn(R.drawable.ic_search, newsSearchListener);
    }

    @OnClick(R.id.home_tab_btn_2)
    public void onTab2Clicked(View view)
    {
        switchToFragment(1);
        topRightBtn.setVisibility(View.GONE);
    }

    @OnClick(R.id.home_tab_btn_3)
    public void onTab3Clicked(View view)
    {
        // Read again on each visit so a changed session name is used; a null name keeps the
        // previous title.
        String org = G.data().session().orgName;
        if(org != null) {
            _titles[2] = org;
        }
        switchToFragment(2);
        topRightBtn.setVisibility(View.GONE);
    }

    @OnClick(R.id.home_tab_btn_4)
    public void onTab4Clicked(View view)
    {
        switchToFragment(3);
        showRightBtn(R.drawable.ic_mark_add, addResourceListener);
    }

    @OnClick(R.id.home_tab_btn_5)
    public void onTab5Clicked(View view)
    {
        checkUpgrade = true;
        switchToFragment(4);
        topRightBtn.setVisibility(View.GONE);
    }

    private OnClickListener newsSearchListener = new OnClickListener()
    {
        @Override
        public void onClick(View view)
        {
            showNewsSearchPage();
        }
    };

    private OnClickListener addResourceListener = new OnClickListener()
    {
        @Override
        public void onClick(View view)
        {
            UI.show(HomePageActivity.this, EditResourceActivity.class);
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = true;
        // Tab switches replace the top entry rather than adding one, so with only tab pages the
        // count stays 1; a larger count means a pushed page is on top, otherwise the key gets
        // default handling. Popping does not bring the bars back; onTabFragmentVisible does that.
        if (keyCode == KeyEvent.KEYCODE_BACK && fhelper.getBackStackEntryCount() > 1) {
            popFragment();
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }

    public boolean updateNews = false;
    public boolean checkUpgrade = false;

    @Override
    protected void onResume()
    {
        super.onResume();

        // Runs on every resume, so returning to the app re-checks the token and then the upgrade.
        checkAppNotification();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        if (requestCode == REQUEST_PERMISSION) {
            boolean ret = false;

            // ret ends true only if there is at least one result and all are granted; an empty
            // result array counts as a refusal and shows the warning toast.
            if (grantResults != null && grantResults.length > 0) {
                ret = true;
                for (int r : grantResults) {
                    ret = ret && r == PackageManager.PERMISSION_GRANTED;
                }
            }

            if (!ret) {
                UI.toast(this, "未获得某些权限, 部分功能将无法正常使用!");
            }
        }
    }

    /**
     * Creates the tab page on first use, switches only if it differs from the current one, and
     * always sets the title, e.g. index 2 shows the organization name when present.
     */
    private void switchToFragment(int index) {
        Fragment frag = fragments[index];

        if (frag == null) {
            frag = createFragment(index);
            fragments[index] = frag;
        }

        if (_cur_frag != frag) {
            fhelper.switchFragment(frag);
            _cur_frag = frag;
        }

        titleView.setText(_titles[index]);
    }

    /**
     * Each tab page is a PageFragment of this activity; an index outside 0 to 4 gives null.
     */
    private Fragment createFragment(int index) {
        PageFragment<HomePageActivity> fragment;
        switch (index) {
            case 0: fragment = new NewsPortalFragment();      break;
            case 1: fragment = new MessagePortalFragment();   break;
            case 2: fragment = new PluginPortalFragment();    break;
            case 3: fragment = new DiscoveryPortalFragment(); break;
            case 4: fragment = new AccountPortalFragment();   break;
            default:
                fragment = null;
                break;
        }

        return fragment;
    }

    /**
     * The tip string goes to RemoteHelper with the call; the checks below pass null.
     */
    public <T> void remote(Call<T> call, String tip, CallListener<T> lis) {
        rhelper.start(call, tip, lis);
    }

    public void showEditCategoryPage(List<DCategory> selected)
    {
        EditCategoryFragment f = new EditCategoryFragment();
        f.selected = selected;
        pushFragment(f);
    }

    public void showNewsPage(final DListItem news)
    {
        // News opens as a separate activity, not a pushed fragment; the page URL is built from the
        // item id.
        Intent intent = new Intent(this, NewsReadingActivity.class);
        intent.putExtra("newsId", news.itemId);
        intent.putExtra("imageURL", news.imageURL);
        intent.putExtra("title", news.title);
        intent.putExtra("url", G.data().newsURL(news.itemId));

        startActivity(intent);
    }

    public void showNewsSearchPage()
    {
        pushFragment(new NewsSearchFragment());
    }

    public void showReadMessagePage(DListItem message) {
        ReadMessageFragment f = new ReadMessageFragment();
        f.message = message;
        pushFragment(f);
    }

    public void showAddResourcePage() {
        pushFragment(new EditResourceFragment());
    }

    /**
     * Undoes the hiding done by pushFragment; does nothing when the tab bar is already visible.
     */
    public void onTabFragmentVisible()
    {
        if(tabbar.getVisibility() == View.GONE) {
            tabbar.setVisibility(View.VISIBLE);
            topbar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void pushFragment(Fragment frag)
    {
        // Hides both bars so a pushed page fills the screen until onTabFragmentVisible restores
        // them.
        if(tabbar.getVisibility() != View.GONE) {
            tabbar.setVisibility(View.GONE);
            topbar.setVisibility(View.GONE);
        }

        fhelper.pushFragment(frag);
    }

    @Override
    public void popFragment()
    {
        fhelper.popFragment();
    }

    public void showPopup(PopupWindow popup) {
        popup.showAsDropDown(topbar);
    }

    public void startResourceDetailActivity(String resourceId)
    {
        Intent intent = new Intent(this, ResourceDetailActivity.class);
        intent.putExtra("resourceId", resourceId);

        startActivity(intent);
        // The detail screen slides in from the bottom while this one stays in place.
        overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.stay);
    }

    public void logout() {
        G.data().logout();

        UI.showLoginPage(this);
        // Finishes so that back from the login page cannot return here.
        finish();
    }

    private void checkAppNotification() {
        remote(G.service().validateToken(G.data().session().token), null, new CallListener<DSResponse>()
        {
            @Override
            public void onResponse(DSResponse r, boolean successful) {
                // A null response also falls through to the upgrade check; only a response with a
                // nonzero result code shows the alert, and its button logs out.
                if (r != null && r.resultCode != 0) {
                    UI.alert(HomePageActivity.this, r.message, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i)
                        {
                            logout();
                        }
                    });
                } else {
                    HomePageActivity.this.checkUpgrade();
                }
            }
        });
    }

    private void checkUpgrade() {
        remote(G.service().upgrade(), null, new CallListener<DSJsonResponse>() {
            @Override
            public void onResponse(DSJsonResponse r, boolean successful)
            {
                // Prompts only when the response succeeds with a URL and a version id above both
                // the installed code and the last offered one; that id is stored before asking, so
                // cancelling does not repeat the prompt. With installed 5, stored 6 and server 7
                // it asks and stores 7; the next check sees 7 > 7 fail.
                if(r != null && r.success()) {
                    JsonObject data = r.dataAsObject();
                    int ver = Json.integer(data, "id", 0);
                    final String url = Json.string(data, "url");

                    if(url != null && ver > G.data().props().VERSION_CODE) {
                        int upgradeVersion = G.pref().getUpgradeVersion();

                        if(ver > upgradeVersion) {
                            G.pref().setUpgradeVersion(ver);

                            // The version name falls back to "1.0.1" when the field is missing.
                            String name = Json.string(data, "name", "1.0.1");
                            UI.ask(HomePageActivity.this, "新版本智社" + name + "已发布，是否现在更新。", "取消", "更新", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    // Only the positive button starts the upgrade; other buttons
                                    // do nothing here.
                                    if(i == DialogInterface.BUTTON_POSITIVE) {
                                        doUpgrade(url);
                                    }
                                }
                            });
                        }
                    }
                }
            }
        });
    }

    public void doUpgrade(String url)
    {
        upgradeHelper.startUpgrade(url);
    }
}
