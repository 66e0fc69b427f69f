package com.pelroria.socialwork.components.ui;

import android.support.v4.app.Fragment;

/**
 * The container for ui page fragment
 */
public interface PageContainer {

	/**
	 * Push new fragment to container
	 * @param f fragment
	 */
	void pushFragment(Fragment f);

	/**
	 * Remove the fragment from container, using the fragment in the backstack
	 */
	void popFragment();
	
}
