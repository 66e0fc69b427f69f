/*
 * Shows a swipeable introduction of bundled images on first run or after an app version upgrade.
 * Otherwise it forwards at once to the home page when the user is logged in, or to the login page
 * when not. onCreate makes the choice, and showIntroPage builds one full-size image view per
 * resource and pages them. The start button that appears on the last page and the direct path both
 * call start, which opens the next activity and closes the splash.
 */
package com.pelroria.socialwork.components.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelroria.socialwork.components.G;
import com.pelroria.socialwork.components.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import me.relex.circleindicator.CircleIndicator;

public class SplashActivity extends Activity {

    /**
     * Raw resource ids of the intro images; with the array empty as declared, onCreate skips the
     * intro and calls start directly.
     */
    public int[] intro_images={};

    @BindView(R.id.view_pager)
    ViewPager viewPager;

    @BindView(R.id.indicator)
    CircleIndicator indicator;

    @BindView(R.id.spash_intro_panel)
    ViewGroup introPanel;

    @BindView(R.id.start_button)
    Button startbtn;

    /**
     * Page views built by showIntroPage and indexed by pager position; the adapter adds and
     * removes these same objects rather than creating new ones.
     */
    public List<View> introViews = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);
        if (intro_images.length > 0) {
            int ver = G.pref().getAppVersion();
            // The intro shows when the app runs for the first time or the stored version is below
            // the current code, for example stored 3 against current 4.
            if (G.data().pref().isFirstRun() || ver < G.data().props().VERSION_CODE) {
                showIntroPage(intro_images);
            }
            else {
                start();
            }
        }
        else {
            start();
        }
    }

    void showIntroPage(int[] images) {
        // Alpha 1 out of 255 makes this background nearly transparent behind each image.
        int imgbg = Color.argb(1, 21, 106, 225);      // first integer indicates alpha [0, 255]
        LinearLayout.LayoutParams imgparam = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
                );


        for (int i = 0; i < intro_images.length; i++) {
            ImageView iv = new ImageView(SplashActivity.this);
            iv.setBackgroundColor(imgbg);
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            iv.setLayoutParams(imgparam);
            try {
                iv.setImageBitmap(readBitMap(intro_images[i]));
            }
            catch (Exception e) {
                Log.e("SW", "Failed to load intro images",e);
            }
            Log.d("SW", "Add imageview " + iv);
            introViews.add(iv);
        }

        PagerAdapter pagerAdapter = new PagerAdapter() {
            @Override
            public int getCount() {
                return introViews.size();
            }

            // The view itself serves as the page key, which is why isViewFromObject compares by
            // identity.
            @Override
            public Object instantiateItem(ViewGroup view, int position) {
                view.addView(introViews.get(position), 0);
                return introViews.get(position);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public void destroyItem(ViewGroup view, int position, Object object) {
                view.removeView(introViews.get(position));
            }
        };

        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // With three images, selecting position 2 shows the start button and hides the dot
                // indicator; any earlier page reverses that.
                if (position == introViews.size() - 1) {
                    startbtn.setVisibility(View.VISIBLE);
                    indicator.setVisibility(View.GONE);
                }
                else {
                    startbtn.setVisibility(View.GONE);
                    indicator.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        introPanel.setVisibility(View.VISIBLE);
        indicator.setViewPager(viewPager);
    }

    void start() {
        if (G.data().hasLoggedIn()) {
            UI.showHomePage(this);
        }
        else {
            UI.showLoginPage(this);
        }
        // Finishing after the launch means Back from the next page does not return to the splash.
        finish();

    }


    public Bitmap readBitMap(int resId) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        // RGB_565 stores two bytes per pixel instead of four and has no alpha channel, which
        // halves the memory of these full-screen images.
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        opt.inPurgeable = true;
        opt.inInputShareable = true;
        // Try-with-resources closes the raw stream; an IOException is logged and yields null,
        // which the caller passes on to the image view.
        try (InputStream in = getResources().openRawResource(resId)) {
            return BitmapFactory.decodeStream(in, null, opt);
        } catch (IOException e) {
            Log.e("SW", e.toString());
            return null;
        }
    }

    @OnClick(R.id.start_button)
    void onStartClicked() {
        start();
    }


}
