/*
 * Keeps its own stack of the fragments it placed in a container, showing the top one and hiding
 * the rest. pushFragment stacks a page over the current one, switchFragment replaces the top entry
 * for tab-like swaps, and popFragment removes the top and reveals the one beneath. Each
 * transaction is committed with commitAllowingStateLoss, so it may run after state is saved, but
 * the change can be lost on restore.
 */
package com.pelroria.socialwork.components.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

public class FragmentHelper
{
    static String  FRAGMENT_TAG = "CONTENT_FRAGMENT";

    /**
     * Stays 0 when the one-argument constructor is used, so with that constructor only the
     * overloads taking a container id fit.
     */
    private int _containerId;
    private List<Fragment>  _stack = new ArrayList<>();
    private FragmentManager _fmanager;

    public FragmentHelper(FragmentManager fmanager)
    {
        _fmanager = fmanager;
    }

    public FragmentHelper(FragmentManager fmanager, int containerId)
    {
        _fmanager = fmanager;
        _containerId = containerId;
    }

    public void pushFragment(int containerId, Fragment frag)
    {
        Fragment current = top();
        FragmentTransaction ts = _fmanager.beginTransaction();

        if(current != null) {
            ts.hide(current);
        }

        ts.add(containerId, frag, null);
        _stack.add(frag);
        ts.commitAllowingStateLoss();
    }

    public void switchFragment(int containerId, Fragment frag)
    {
        Fragment current = top();
        FragmentTransaction ts = _fmanager.beginTransaction();

        if(current != null) {
            ts.hide(current);
        }

        // A fragment switched away from earlier was only hidden, so it is shown again with its
        // state instead of being added twice.
        if(frag.isAdded()) {
            ts.show(frag);
        }
        else {
            ts.add(containerId, frag, FRAGMENT_TAG);
        }

        setTop(frag);
        ts.commitAllowingStateLoss();
    }

    public void pushFragment(Fragment frag)
    {
        pushFragment(_containerId, frag);
    }

    public void switchFragment(Fragment frag)
    {
        switchFragment(_containerId, frag);
    }

    public int getBackStackEntryCount()
    {
        return _stack.size();
    }

    public void popFragment()
    {
        Fragment f = top();

        if(f != null) {
            FragmentTransaction ts = _fmanager.beginTransaction();
            ts.remove(f);
            // Removed before calling top so that back is the entry beneath the popped one.
            _stack.remove(_stack.size() - 1);

            Fragment back = top();

            if(back != null) {
                ts.show(back);
            }

            ts.commitAllowingStateLoss();
        }
    }

    private Fragment top()
    {
        return _stack.size() > 0 ? _stack.get(_stack.size() - 1) : null;
    }

    private void setTop(Fragment f)
    {
        if(_stack.size() == 0) {
            _stack.add(f);
        }
        else {
            _stack.set(_stack.size() - 1, f);
        }
    }
}
