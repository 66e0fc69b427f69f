/*
 * Shows the news home tab: a scrollable row of category tabs over a pull-to-refresh list of the
 * selected category's items, with a rolling banner row added on top only in the first category.
 * Categories and banners are fetched when the view is created. They are fetched again when the
 * fragment is shown while the parent's updateNews flag is set. Each categories reply rebuilds the
 * tabs and asks for the selected category's news. Every category keeps its own items, so the
 * adapter reads straight from _selectedCat, and each news reply is written into the category that
 * requested it before the list redraws.
 */
package com.pelroria.socialwork.components.ui.news;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelroria.socialwork.components.G;
import com.pelroria.socialwork.components.R;
import com.pelroria.socialwork.components.data.structs.DCategory;
import com.pelroria.socialwork.components.data.structs.DListItem;
import com.pelroria.socialwork.components.data.structs.DSJsonResponse;
import com.pelroria.socialwork.components.ui.AbstractViewHolder;
import com.pelroria.socialwork.components.ui.HomePageActivity;
import com.pelroria.socialwork.components.ui.ListItemAdapter;
import com.pelroria.socialwork.components.ui.PageFragment;
import com.pelroria.socialwork.components.ui.UI;
import com.pelroria.socialwork.components.ui.helper.RefreshListHelper;
import com.pelroria.socialwork.components.ui.helper.RemoteHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class NewsPortalFragment extends PageFragment<HomePageActivity> {
    /**
     * Holds one news row's views, set from their ids by the matching ViewBinding.
     * NewsSearchFragment reuses it with the same view_news_item layout.
     */
    public static class ViewHolder extends AbstractViewHolder {
        @BindView(R.id.view_root) ViewGroup root;
        @BindView(R.id.view_title) TextView title;
        @BindView(R.id.view_subtitle) TextView subtitle;
        @BindView(R.id.image_left) ImageView imageView;

        public void show(Activity activity, DListItem item) {
            if (item != null) {
                title.setText(item.title);
                subtitle.setText(item.subtitle);

                // Rows without an imageURL hide the image with GONE so the text takes its space.
                // Visibility and background are set on both branches so a reused row never keeps
                // the previous item's state.
                if (item.imageURL != null) {
                    imageView.setVisibility(View.VISIBLE);
                    UI.bindImage(activity, item.imageURL, imageView);
                } else {
                    imageView.setVisibility(View.GONE);
                }

                root.setBackgroundColor(item.top ? topcolor : Color.WHITE);
            }
        }
    }

    @BindView(R.id.top_tab) TabLayout cattab;
    @BindView(R.id.list_news) PullToRefreshListView listView;

    /**
     * Opaque light grey (RGB 235, 235, 235), used as the background of items whose top flag is
     * set.
     */
    private static int topcolor = Color.argb(255, 235, 235,235);
    /**
     * Built lazily by the adapter the first time row 0 of the first category is drawn, then
     * reused. updateBanner only refreshes it if it already exists.
     */
    RollPagerHelper bannerHelper;

    /**
     * Category list in reply order. Tab i shows cats.get(i), and cats.get(0) is the category that
     * gets the banner row. It is null until the first categories reply arrives.
     */
    private List<DCategory> cats;
    /**
     * The category the list shows. It is compared by identity with cats.get(0) to switch banner
     * mode, and setCategory keeps it across reloads by matching cid.
     */
    private DCategory _selectedCat;

    RefreshListHelper listHelper;

    /**
     * Replaced whole by each banner reply. It starts empty, so the pager has zero pages until
     * then.
     */
    private List<DListItem> banners = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_community_portal, container, false);
        // Binding must come before the create methods, which use cattab and the list.
        ButterKnife.bind(this, v);
        createNewsCategoryView(v);
        createNewsListView(v);

        updateCategories();
        updateBanner();

        // The flag is cleared here, so it only triggers a reload for changes flagged after this
        // view is built.
        parent().updateNews = false;
        return v;
    }

    private void createNewsCategoryView(View content) {
        // 分类
        cattab.setTabMode(TabLayout.MODE_SCROLLABLE);
        cattab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab positions match indexes in cats because setCategory adds one tab per
                // category, in order. The list first redraws from the new category's held items.
                // updateNews(true, false) then requests only if the category reports it needs an
                // update, and the list scrolls back to the top.
                int index = tab.getPosition();
                _selectedCat = cats.get(index);

                listHelper.notifyDataSetChanged();
                updateNews(true, false);
                listView.setSelection(0);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private void createNewsListView(View content) {
        listHelper = new RefreshListHelper(content, R.id.list_news) {
            @Override
            public void onRefreshing(boolean top) {
                updateNews(top, true);
            }

            @Override
            public void onItemClicked(View view, int i) {
                // In the first category, row 0 is the banner, so row i maps to item i - 1.
                // Example: i = 3 opens _selectedCat.get(2). A click on row 0 opens nothing here,
                // because banner pages handle their own taps.
                DListItem item = null;
                if (_selectedCat == cats.get(0)) {
                    if (i > 0 ) {
                        item = _selectedCat.get(i - 1);
                    }
                } else {
                    item = _selectedCat.get(i);
                }

                if (item != null) {
                    parent().showNewsPage(item);
                }
            }
        };
        listHelper.setAdapter(new ListItemAdapter<NewsPortalFragment.ViewHolder, DListItem>(getActivity(), R.layout.view_news_item) {
            @Override
            public int getCount() {
                if (_selectedCat == null) return 0;

                // 第一个分类的首行是轮播图
                if (_selectedCat == cats.get(0)) {
                    // Example: a first category with 10 items gives 11 rows, and any other
                    // category with 10 items gives 10.
                    return _selectedCat.size() + 1;
                }
                else {
                    return _selectedCat.size();
                }
            }

            @Override
            public View getView(int i, View view, ViewGroup viewGroup) {
                if (_selectedCat != null && _selectedCat == cats.get(0)) {
                    if (i == 0) {
                        // The banner view is built once and returned for row 0 every time,
                        // ignoring the offered recycled view. Its callbacks read banners when they
                        // run, so replacing that list and calling notifyDataSetChanged is enough
                        // to show new pictures.
                        if (bannerHelper == null) {
                            View v = inflater.inflate(R.layout.view_roll_pager, viewGroup, false);

                            bannerHelper = new RollPagerHelper(v) {
                                @Override
                                void showPageImage(ImageView imageView, int position) {
                                    String url = banners.get(position).imageURL;
                                    // A banner without an imageURL leaves its page's ImageView
                                    // blank.
                                    if (url != null) {
                                        UI.bindImage(getActivity(), url, imageView);
                                    }
                                }

                                @Override
                                void showPageTitle(TextView text, int position) {
                                    text.setText(banners.get(position).title);
                                }

                                @Override
                                public int getCount() {
                                    return banners.size();
                                }

                                @Override
                                void onImageClick(ImageView imageView, int position) {
                                    parent().showNewsPage(banners.get(position));
                                }
                            };
                        }

                        return bannerHelper.root;
                    }
                }

                return super.getView(i, view, viewGroup);
            }

            @Override
            public Object getItem(int i) {
                if (_selectedCat != null && _selectedCat == cats.get(0)) {
                    // Uses the same row offset as getCount: row 0 of the first category has no
                    // item, and later rows shift down by one.
                    return i == 0 ? null : _selectedCat.get(i - 1);
                }
                else {
                    return _selectedCat.get(i);
                }
            }

            @Override
            public NewsPortalFragment.ViewHolder viewHolder() {
                return new NewsPortalFragment.ViewHolder();
            }

            @Override
            public void show(NewsPortalFragment.ViewHolder holder, DListItem item, int index) {
                holder.show(getActivity(), item);
            }

            @Override
            public int getItemViewType(int position) {
                // Two view types stop the ListView from handing the banner view to a regular row,
                // or a regular row to the banner. Type 0 is used only for the banner row.
                if (position == 0) {
                    if (_selectedCat != null && _selectedCat == cats.get(0)) {
                        return 0;
                    }
                }
                return 1;
            }

            @Override
            public int getViewTypeCount() {
                return 2;
            }
        });
        // The list starts out not refreshing; updateNews turns the indicator on when a request
        // begins.
        listHelper.setRefreshing(false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // onTabFragmentVisible runs on every show. Reloading happens only when the flag was set,
        // and clearing the flag first stops a second show from repeating the requests.
        if (!hidden) {
            parent().onTabFragmentVisible();

            // 检查是否需要更新
            if (parent().updateNews) {
                parent().updateNews = false;
                updateCategories();
                updateBanner();
            }
        }
    }

    @OnClick(R.id.btn_edit_category)
    void onEditCatClicked() {
        // Hands the current category list to the edit page as received.
        parent().showEditCategoryPage(cats);
    }

    private void updateCategories() {
        parent().remote(G.service().newsCategories(G.loginUserId()), "", new RemoteHelper.CallListener<DSJsonResponse>() {
            @Override
            public void onResponse(DSJsonResponse response, boolean successful) {
                // Only a successful reply whose data is an array replaces the categories. After
                // the tabs are rebuilt, news is loaded for the selected category unless it reports
                // no update is needed.
                if (response != null && response.success()) {
                    JsonArray array = response.dataAsArray();
                    if (array != null) {
                        List<DCategory> cats = response.dataAsArray(new DSJsonResponse.JsonObjectTo<DCategory>() {
                            @Override
                            public DCategory from(JsonObject obj) {
                                return new DCategory(obj);
                            }
                        });
                        setCategory(cats);
                        updateNews(true, false);
                    }
                }
            }
        });
    }

    private void setCategory(List<DCategory> list) {
        // Tabs are added unselected, and one is selected only after cats and _selectedCat are set,
        // so the tab listener reads the new list when select() fires it.
        cattab.removeAllTabs();
        cats = list;
        if (cats.size() > 0) {
            int index = 0;
            for (int i = 0; i < cats.size(); i++) {
                DCategory t = cats.get(i);
                cattab.addTab(cattab.newTab().setText(t.name), false);
                // The old selection is matched by cid, not identity, because the reply builds new
                // DCategory objects. Example: a selected cid 7 that now sits at index 3 keeps tab
                // 3 selected; with no match, index stays 0.
                if (_selectedCat != null && _selectedCat.cid == t.cid) {
                    index = i;
                }
            }

            // 保持之前选中的分类, 否则选第一个
            _selectedCat = cats.get(index);
            cattab.getTabAt(index).select();
        } else {
            // An empty reply leaves no tabs and no selection. getCount then reports zero rows, and
            // updateNews only stops the refresh indicator.
            _selectedCat = null;
        }
    }

    private void updateNews(final boolean refresh, boolean force) {
        // The current time is handed to needUpdate, which decides whether the held news is stale.
        Date date = new Date();

        if (_selectedCat != null) {
            // 检查是否需要刷新, 不需要则保持状态不变
            if (!force && !_selectedCat.needUpdate(date)) {
                // Nothing is requested, but the indicator is still stopped, so a pull that did not
                // force a request does not leave it spinning.
                listHelper.setRefreshing(false);
                _selectedCat.keep();
                listHelper.notifyDataSetChanged();
                return;
            }

            listHelper.setRefreshing(true);

            final DCategory cat = _selectedCat;
            // A refresh sends a null timestamp and 0. Loading more sends the category's endTime()
            // and 1.
            String timestamp = refresh ? null : _selectedCat.endTime();
            parent().remote(
                    G.service().newsList(_selectedCat.cid, timestamp, !refresh ? 1 : 0),
                    null, new RemoteHelper.CallListener<DSJsonResponse>() {
                @Override
                public void onResponse(DSJsonResponse response, boolean successful) {
                    // The indicator stops on any reply. Only a successful one changes the
                    // category's items.
                    listHelper.setRefreshing(false);

                    if (response != null && response.success()) {
                        List<DListItem> news =
                                response.dataAsArray(
                                        new DSJsonResponse.JsonObjectTo<DListItem>() {
                            @Override
                            public DListItem from(JsonObject obj) {
                                return DListItem.news(obj);
                            }
                        });
                        updateSelectedCategory(cat, news, refresh);
                    }
                }
            });
        } else {
            listHelper.setRefreshing(false);
        }
    }

    /**
     * The news go to the category they were asked for, which may no longer be the selected one.
     */
    private void updateSelectedCategory(DCategory cat, List<DListItem> list, boolean refresh) {
        // The list redraws even if cat is no longer on screen; the adapter reads _selectedCat, so
        // that redraw repeats the current rows.
        if (cat != null) {
            cat.updateNews(list, refresh);
            listHelper.notifyDataSetChanged();
        }
    }

    private void updateBanner() {
        // A failed or unsuccessful reply keeps the old banners. If the banner row is not built
        // yet, the new list is read when it is.
        parent().remote(G.service().bannerPictures(), null, new RemoteHelper.CallListener<DSJsonResponse>() {
            @Override
            public void onResponse(DSJsonResponse response, boolean successful) {
                if (response != null && response.success()) {
                    banners = response.dataAsArray(new DSJsonResponse.JsonObjectTo<DListItem>() {
                        @Override
                        public DListItem from(JsonObject obj) {
                            return DListItem.banner(obj);
                        }
                    });
                    if (bannerHelper != null) {
                        bannerHelper.notifyDataSetChanged();
                    }
                }
            }
        });
    }
}
