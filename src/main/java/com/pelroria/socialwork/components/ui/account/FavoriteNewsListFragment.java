/*
 * Shows the logged-in user's favorite news in a list with a search box, and opens a tapped item
 * through the parent activity. onCreateView binds the views, installs an adapter that reads the
 * news field, and loads the full list. A submitted query reloads the list filtered, and closing
 * the search view after a filtered load reloads it unfiltered. getFavNews replaces news with the
 * server's data and asks the adapter to redraw, so the adapter and the click handler always read
 * the latest list.
 */
package com.pelroria.socialwork.components.ui.account;

import android.os.Bundle;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.pelroria.socialwork.components.G;
import com.pelroria.socialwork.components.R;
import com.pelroria.socialwork.components.data.structs.DListItem;
import com.pelroria.socialwork.components.data.structs.DSJsonResponse;
import com.pelroria.socialwork.components.ui.AbstractViewHolder;
import com.pelroria.socialwork.components.ui.HomePageActivity;
import com.pelroria.socialwork.components.ui.ListItemAdapter;
import com.pelroria.socialwork.components.ui.PageFragment;
import com.pelroria.socialwork.components.ui.helper.RemoteHelper;

import java.util.ArrayList;
import java.util.List;

public class FavoriteNewsListFragment extends PageFragment<HomePageActivity> {

  @BindView(R.id.search_view_fav)
  SearchView searchView;
  @BindView(R.id.list_fav_news)
  ListView listView;
  /**
   * True after a successful load with a non-null query, false after one with a null query; onClose
   * uses it to decide whether a full reload is needed.
   */
  boolean searchResult = false;  // 搜索

  private ListItemAdapter<ViewHoder, DListItem> _adapter;

  /**
   * getFavNews reassigns this rather than mutating it; the adapter and click listener read the
   * field on every call, so they pick up the new list.
   */
  private List<DListItem> news = new ArrayList<>();

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View v = inflater.inflate(R.layout.fragment_favorite_news_list, container, false);
    ButterKnife.bind(this, v);
    _adapter = new ListItemAdapter<ViewHoder, DListItem>(getActivity(), R.layout.view_fav_news_item) {
      @Override
      public ViewHoder viewHolder() {
        return new ViewHoder();
      }

      @Override
      public void show(ViewHoder vh, DListItem n, int i) {
        vh.title.setText(n.title);
        vh.subtitle.setText(n.subtitle);
      }

      // Count and items come straight from news, so notifyDataSetChanged after reassigning news is
      // enough to refresh the rows.
      @Override
      public int getCount() {
        return news.size();
      }

      @Override
      public Object getItem(int i) {
        return news.get(i);
      }
    };

    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        Log.d("SW", "OnItemClicked " + i);
        // Position i indexes news as displayed, which holds because getCount reports news.size().
        DListItem n = news.get(i);
        parent().showNewsPage(n);
      }
    });
    listView.setAdapter(_adapter);
    getFavNews(null);

    searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
      @Override
      public boolean onQueryTextSubmit(String query) {
        // Null or empty queries are ignored, so submitting a blank box triggers no load.
        if(query != null && query.length() > 0){
          searchView.clearFocus();
          getFavNews(query);
        }
        // Returning false leaves the SearchView's default submit handling in place.
        return false;
      }

      @Override
      public boolean onQueryTextChange(String newText) {
        return false;
      }
    });

    searchView.setOnCloseListener(new SearchView.OnCloseListener() {
      @Override
      public boolean onClose() {
        Log.d("SW", "onClose");
        searchView.clearFocus();

        // 搜索后， 点击关闭，重新加载
        if( searchResult ){
          getFavNews(null);
        }
        return false;
      }
    });

    // make search view  expand
    searchView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Expands the search view so that a tap anywhere on it opens the text field.
        searchView.onActionViewExpanded();
      }
    });

    return v;
  }

  @Override
  public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
  }

  /**
   * A null query requests all favorites; the same value sets searchResult once the response
   * succeeds. A null or unsuccessful response leaves both news and searchResult unchanged.
   */
  public void getFavNews(final String query){
    parent().remote(G.service().favoriteList(G.loginUserId(), query), "",
        new RemoteHelper.CallListener<DSJsonResponse>() {
          @Override
          public void onResponse(DSJsonResponse res, boolean successful) {
            if(res != null){
              if( res.success() ){
                searchResult = query != null;
                // Each JSON object in the response data becomes a DListItem through
                // DListItem.favNews, and the result replaces the whole list.
                news = res.dataAsArray(new DSJsonResponse.JsonObjectTo<DListItem>() {
                  @Override
                  public DListItem from(JsonObject o) {
                    return DListItem.favNews(o);
                  }
                });

                _adapter.notifyDataSetChanged();
              }
            }
          }
        });
  }

  @OnClick(R.id.btn_bar_back)
  void onBackClicked(){
    popFragment();
  }

  static class ViewHoder extends AbstractViewHolder {
    @BindView(R.id.view_title)
    TextView title;

    @BindView(R.id.view_subtitle)
    TextView subtitle;

  }
}
