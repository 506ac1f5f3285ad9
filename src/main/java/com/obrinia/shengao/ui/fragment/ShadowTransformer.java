/*
 * Applied by a ViewPager to each page as it scrolls; it shrinks, fades and nudges pages according
 * to their distance from the current page.
 */
package com.obrinia.shengao.ui.fragment;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class ShadowTransformer implements ViewPager.PageTransformer { //ViewPager 切换动画


    private float MAX_SCALE = 1.0f; //最大的缩放比例
    private float MIN_SCALE =0.9f ; //最小的缩放比例
    private float MIN_Alpha = 0.5f; //最小的透明度


    @Override
    public void transformPage(View view, float position) { //position 为页面相对当前页的偏移量

        if (position < -1) { //[-Infinity,-1)，已移出可见区域，位于当前页左边
            view.setScaleX(MIN_SCALE);
            view.setScaleY(MIN_SCALE);

        } else if (position <= 1) { //[-1,1]，可见区域
            // Both values fall linearly with distance: at position 0.5, scale is 0.9 + 0.5 × 0.1 =
            // 0.95 and alpha is 0.5 + 0.5 × 0.5 = 0.75.
            float scaleVal = MIN_SCALE + (1 - Math.abs(position)) * (MAX_SCALE - MIN_SCALE); //缩放比例
            float alpha = MIN_Alpha + (1 - Math.abs(position)) * (MAX_SCALE - MIN_Alpha); //透明度

            if (position > 0) { //(0,1]，位于当前页右边
                // Pages right of the current one move left and pages left of it move right by
                // twice the scale, e.g. −1.9 pixels at position 0.5.
                view.setTranslationX(-scaleVal * 2 );
            } else if (position < 0) { //[-1,0)，位于当前页左边
                view.setTranslationX(scaleVal*2);
            } else {
                view.setTranslationX(0);
            }

            view.setScaleX(scaleVal);
            view.setScaleY(scaleVal);
            view.setAlpha(alpha);
        } else {//(1,+Infinity]，已移出可见区域，位于当前页右边
            view.setScaleX(MIN_SCALE);
            view.setScaleY(MIN_SCALE);
            view.setAlpha(MIN_Alpha);
        }
    }
}
