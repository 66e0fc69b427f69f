/*
 * Hosts a reading screen for one news item. onCreate fills a DListItem from the launching intent's
 * newsId, url, imageURL and title extras, then pushes a NewsFragment showing it into frame_main.
 * Further pages, such as the comment page, go onto the same stack, and Back pops them until only
 * one is left. remote() runs a call through this activity's RemoteHelper with the given message
 * and listener.
 */
package com.pelroria.socialwork.components.ui.news;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;

import com.pelroria.socialwork.components.R;
import com.pelroria.socialwork.components.data.structs.DListItem;
import com.pelroria.socialwork.components.ui.FragmentHelper;
import com.pelroria.socialwork.components.ui.PageContainer;
import com.pelroria.socialwork.components.ui.helper.RemoteHelper;

import retrofit2.Call;

public class NewsReadingActivity extends FragmentActivity implements PageContainer {
    private FragmentHelper fhelper = new FragmentHelper(getSupportFragmentManager(), R.id.frame_main);
    RemoteHelper rhelper = new RemoteHelper(this);

    /**
     * Replaced field by field in onCreate from the intent, and the same object is handed to the
     * first NewsFragment.
     */
    public DListItem news = new DListItem();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_reading);

        // A missing newsId extra gives 0, and missing string extras leave the fields null.
        news.itemId = getIntent().getLongExtra("newsId", 0);
        news.contentURL = getIntent().getStringExtra("url");
        news.imageURL = getIntent().getStringExtra("imageURL");
        news.title = getIntent().getStringExtra("title");

        NewsFragment f = new NewsFragment();
        f.news = news;
        fhelper.pushFragment(f);
    }

    public void showNewsCommentPage(long newsId) {
        // Each call pushes a new comment page on top of the current stack, so repeated calls stack
        // several pages.
        NewsCommentFragment f = new NewsCommentFragment();
        f.newsId = newsId;
        this.fhelper.pushFragment(f);
    }

    public <T> void remote(Call<T> call, String message, RemoteHelper.CallListener<T> listener) {
        rhelper.start(call, message, listener);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;

        // Back pops a page only while more than one is on the stack, and the key then counts as
        // handled. With one page left, or for any other key, the default handling runs and its
        // result is returned.
        if((keyCode == KeyEvent.KEYCODE_BACK) && fhelper.getBackStackEntryCount() > 1) {
            popFragment();
        }
        else {
            result = super.onKeyDown(keyCode, event);
        }

        return result;
    }

    @Override
    public void pushFragment(Fragment frag) {
        fhelper.pushFragment(frag);
    }

    @Override
    public void popFragment() {
        fhelper.popFragment();
    }
}
