package com.pelroria.socialwork.components.ui;

import android.content.DialogInterface;
import android.support.v4.app.Fragment;

/**
 * A base fragment for the full page ui component, which is the fragment bound
 * to the entire page in the host activity.
 */
public class PageFragment<T extends PageContainer> extends Fragment {


    /**
     * Get parent page container
     * @return page container
     */
    @SuppressWarnings("unchecked")
    protected T parent() {
        // The host activity must implement PageContainer, or this cast throws; while detached,
        // getActivity is null.
        return (T)getActivity();
    }

    /**
     * Pop the fragment in the backstack of page container
     */
    public void popFragment() {
        parent().popFragment();
    }

    /**
     * Show toast message
     * @param message message
     */
    public void toast(String message) {
        UI.toast(getActivity(), message);
    }

    /**
     * Show alert dialog with pop action
     * @param message message
     */
    public void finishWithAlert(String message) {
        // The page is popped only from the positive button; dismissing the dialog any other way
        // leaves it in place.
        UI.alert(getActivity(), message, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                PageFragment.this.popFragment();
            }
        });
    }
}
