/*
 * Drives a self-rolling banner pager. It wraps a layout holding a RollPagerView and a title
 * TextView, acts as the pager's adapter, and listens to page changes on the inner ViewPager.
 * Subclasses supply the page count, what each page's image and title show, and what a tap does.
 * Each page is a new ImageView stretched to fill it.
 */
package com.pelroria.socialwork.components.ui.news;

import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.StaticPagerAdapter;
import com.pelroria.socialwork.components.R;

public abstract class RollPagerHelper
        extends StaticPagerAdapter
        implements ViewPager.OnPageChangeListener {
    public View root;
    public RollPagerView pagerView;
    public TextView titleView;

    /**
     * Inflates res with no parent; the other constructor takes a view already inflated. Both do
     * the same wiring, and the view must contain rollPagerView and rollPagerTitleView.
     */
    public RollPagerHelper(LayoutInflater inflater, int res) {
        root = inflater.inflate(res, null);
        pagerView = (RollPagerView) root.findViewById(R.id.rollPagerView);
        titleView = (TextView) root.findViewById(R.id.rollPagerTitleView);

        pagerView.setAdapter(this);
        pagerView.getViewPager().addOnPageChangeListener(this);
    }

    public RollPagerHelper(View view) {
        root = view;
        pagerView = (RollPagerView) root.findViewById(R.id.rollPagerView);
        titleView = (TextView) root.findViewById(R.id.rollPagerTitleView);

        pagerView.setAdapter(this);
        pagerView.getViewPager().addOnPageChangeListener(this);
    }

    @Override
    public View getView(ViewGroup container, final int position) {
        final ImageView imageView = new ImageView(container.getContext());
        // FIT_XY stretches the picture to fill the page, ignoring its aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        showPageImage(imageView, position);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is captured when the page is built, so the tap reports that page's
                // index.
                onImageClick(imageView, position);
            }
        });
        return imageView;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // The title is refreshed on every scroll step, not only on selection. position is the page
        // at the left edge, so during a swipe the title follows that page.
        showPageTitle(titleView, position);
    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * These are package-private, so subclasses must sit in this package, as the one in
     * NewsPortalFragment does.
     */
    abstract void showPageImage(ImageView imageView, int position);
    abstract void showPageTitle(TextView text, int position);
    abstract void onImageClick(ImageView imageView, int position);
}
