/*
 * Finds a search view by id under a root view and turns its submit, text-change and close events
 * into three abstract calls for a subclass to implement. A submit first clears the view's focus,
 * then calls doQuery. Each text change goes to onQueryChanged, and closing calls searchCanceled.
 */
package com.pelroria.socialwork.components.ui.helper;

import android.support.v7.widget.SearchView;
import android.view.View;

/**
 * Wires the v7 SearchView with the given id in a page to the three callbacks.
 */
public abstract class SearchViewHelper {
    protected SearchView searchView;

    public SearchViewHelper(View root, int searchViewId) {
        searchView = (SearchView) root.findViewById(searchViewId);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                searchView.clearFocus();
                doQuery(query);
                // Returning true marks the submit as handled, so the view skips its default
                // action.
                return true;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                onQueryChanged(query);
                // Returning true marks the change as handled by this listener.
                return true;
            }
        });
        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                searchCanceled();
                // Returning false lets the view carry on with its own close handling after
                // searchCanceled has run.
                return false;
            }
        });
    }

    public abstract void doQuery(String query);

    public abstract void searchCanceled();

    public abstract void onQueryChanged(String query);
}
