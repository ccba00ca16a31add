/*
 * Shows a full-screen, swipeable set of welcome images. Only the last image responds to a tap.
 * That tap stores a "welcomed" flag, opens MainActivity and closes this screen.
 */
package com.lh.ihrss.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.lh.ihrss.activity.R;
import com.lh.ihrss.ui.activity.base.BaseAppActivity;
import com.lh.ihrss.util.AppUtils2;

public class WelcomeActivity extends BaseAppActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView, otherwise the framework
        // throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE); //无标题
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN); //全屏
        this.setContentView(R.layout.activity_welcome);

        ViewPager viewPager = (ViewPager)this.findViewById(R.id.view_pager);
        viewPager.setAdapter(new WelcomePagerAdapter());
    }

    /**
     * Pager adapter that uses the ImageView itself as the key for each page, so the pager's
     * lookups compare the page object directly with the view.
     */
    class WelcomePagerAdapter extends PagerAdapter {
        private int[] imageResIds = new int[] {
                R.drawable.bg_welcome_1,
                R.drawable.bg_welcome_2,
                R.drawable.bg_welcome_3,
                R.drawable.bg_welcome_4
        };

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The view returned here is the same object that isViewFromObject compares by identity
            // and destroyItem removes.
            return this.createPage(container, position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View)object);
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            return view == obj;
        }

        @Override
        public int getCount() {
            // Four drawables give four pages, at positions 0 to 3.
            return (this.imageResIds != null) ? this.imageResIds.length : 0;
        }

        /**
         * 初始化
         */
        public View createPage(ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setBackgroundResource(this.imageResIds[position]);

            // 在最后一页添加点击事件
            if (position == (this.getCount() - 1)) {
                // With a count of 4, only position 3 (bg_welcome_4) gets the listener.
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 已经启动过标记
                        AppUtils2.putBoolean(WelcomeActivity.this, "welcomed", true);

                        // The flag is stored before MainActivity starts. finish removes this
                        // screen from the back stack, so Back does not return to it.
                        Intent mainIntent = new Intent(WelcomeActivity.this, MainActivity.class);
                        WelcomeActivity.this.startActivity(mainIntent);
                        WelcomeActivity.this.finish();
                    }
                });
            }
            // PagerAdapter needs instantiateItem to add the page to the container itself, and the
            // pager does not add it.
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;
        }
    }
}
