/*
 * Shows a four-page guide of drawable images in a ViewPager with a row of dot indicators, and
 * offers an enter button only on the last page. Swiping (onPageSelected) and tapping a dot
 * (onClick) both end in selectIndicator, which keeps the dot for currentIndex disabled. The enter
 * button opens ADActivity when the launching intent carried showAD "1" and MainActivity otherwise.
 * In both cases this screen finishes.
 */
package com.app.zzhy.activity.splash;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.app.zzhy.R;
import com.app.shop.activity.main.MainActivity;

import java.util.ArrayList;
import java.util.List;

public class AndyViewPagerActivity extends Activity implements ViewPager.OnPageChangeListener, View.OnClickListener {

    /**
     * The length of this array sets the page count, the dot count and the last-page index; layout
     * R.id.ll needs at least this many child views.
     */
    private static final int[] guidePics = new int[]{R.drawable.guiding_pic_1, R.drawable.guiding_pic_2, R.drawable.guiding_pic_3, R.drawable.guiding_pic_4};
    private Button enterButton;
    private ViewPager viewPager;
    private List<View> pageViews;
    private ImageView[] indicators;
    private SplashPagerAdapter adapter;
    /**
     * Index of the disabled dot, kept in step with the shown page.
     */
    private int currentIndex;

    /**
     * A disabled dot marks the current page, and each dot is tagged with its index so onClick can
     * map a tap to a page.
     */
    private void initIndicators() {

        LinearLayout indicatorLayout = (LinearLayout) findViewById(R.id.ll);
        indicators = new ImageView[guidePics.length];
        // 循环取得小点图片
        for (int i = 0; i < guidePics.length; i++) {
            indicators[i] = (ImageView) indicatorLayout.getChildAt(i);
            indicators[i].setEnabled(true);
            indicators[i].setOnClickListener(this);
            indicators[i].setTag(i);
        }
        currentIndex = 0;
        indicators[currentIndex].setEnabled(false);
    }

    private void showPage(int position) {
        // Out-of-range positions are ignored instead of being passed to the pager.
        if (position < 0 || position >= guidePics.length)
            return;
        viewPager.setCurrentItem(position);
    }

    private void selectIndicator(int position) {
        // Returns early for a bad position or the current page, so the current dot is never
        // re-enabled by mistake; moving from 0 to 2 disables dot 2 and re-enables dot 0.
        if (position < 0 || position > guidePics.length - 1 || currentIndex == position) {
            return;
        }
        indicators[position].setEnabled(false);
        indicators[currentIndex].setEnabled(true);

        currentIndex = position;
    }

    @Override
    public void onClick(View v) {
        // The tag is the index set in initIndicators.
        int position = (Integer) v.getTag();
        // setCurrentItem also triggers onPageSelected, so selectIndicator may run twice; the
        // second call returns early because currentIndex already matches.
        showPage(position);
        selectIndicator(position);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_main);
        enterButton = (Button) findViewById(R.id.button);
        pageViews = new ArrayList<View>();
        final LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        for (int i = 0; i < guidePics.length; i++) {
            ImageView imageView = new ImageView(this);
            imageView.setScaleType((ImageView.ScaleType.FIT_XY));
            imageView.setLayoutParams(lp);
            imageView.setImageResource(guidePics[i]);
            pageViews.add(imageView);
        }
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        adapter = new SplashPagerAdapter(pageViews);
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(this);
        initIndicators();
        enterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                String showAD = getIntent().getStringExtra("showAD");
                // A missing extra or any value other than "1" goes to the main screen.
                if (showAD == null || !showAD.equals("1")) {
                    intent.setClass(AndyViewPagerActivity.this, MainActivity.class);
                } else {
                    intent.setClass(AndyViewPagerActivity.this, ADActivity.class);
                }
                startActivity(intent);
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        selectIndicator(position);
        // With four pictures, the button is visible only at position 3.
        if (position == guidePics.length - 1) {
            enterButton.setVisibility(View.VISIBLE);
        } else {
            enterButton.setVisibility(View.GONE);
        }
    }

}
