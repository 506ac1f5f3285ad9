/*
 * Builds a RelativeLayout in code that holds a ViewPager and a row of dots along the bottom.
 * setBannerData must be called first: it copies the models, inflates one page and one dot per
 * model, and installs a new adapter. loadImage then passes each page and its model to the caller
 * for binding, and a page tap reports its model and index. An internal page listener keeps the
 * dots in step and forwards each event to an optional outside listener.
 */
package com.obrinia.shengao.viewpage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.obrinia.shengao.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图：ViewPager 每页由 setBannerData 的布局生成，页码即数据下标 0..n-1。
 * 底部自带圆点指示器，可用 setPointsIsVisible 隐藏。
 */
public class XBanner extends RelativeLayout {

    private ViewPager mViewPager;
    private LinearLayout mPointContainer;
    /**
     * Starts as an empty list, so loadImage called before setBannerData loops zero times.
     */
    private List<?> mModels = new ArrayList<>();
    private List<View> mViews = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;
    private ViewPager.OnPageChangeListener mOnPageChangeListener;

    public XBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        // Added first, so the dot row added later draws on top of the pages.
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mPointContainer = new LinearLayout(context);
        mPointContainer.setGravity(Gravity.CENTER);
        LayoutParams pointParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        pointParams.addRule(ALIGN_PARENT_BOTTOM);
        addView(mPointContainer, pointParams);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (mOnPageChangeListener != null) mOnPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                // The dots update before the outside listener runs, so that listener already sees
                // the new selection.
                switchPoint(position);
                if (mOnPageChangeListener != null) mOnPageChangeListener.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (mOnPageChangeListener != null) mOnPageChangeListener.onPageScrollStateChanged(state);
            }
        });
    }

    public void setPointsIsVisible(boolean visible) {
        mPointContainer.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * 按数据重建所有页和圆点，空列表时没有页
     */
    public void setBannerData(@LayoutRes int layoutResId, List<?> models) {
        // Copies the list, so later changes by the caller do not alter the page count or the
        // models passed to clicks.
        mModels = new ArrayList<>(models);
        mViews = new ArrayList<>();
        // Old dots are removed before new ones are added, so the dot count always equals the model
        // count; going from 5 models to 3 leaves 3 dots.
        mPointContainer.removeAllViews();
        for (int i = 0; i < mModels.size(); i++) {
            // Inflated with the pager as parent only to resolve layout params; the page is
            // attached later in instantiateItem.
            View page = LayoutInflater.from(getContext()).inflate(layoutResId, mViewPager, false);
            // Captures the index so each page's click reports its own position and model.
            final int position = i;
            page.setOnClickListener(v -> {
                if (mOnItemClickListener != null) mOnItemClickListener.onItemClick(this, mModels.get(position), v, position);
            });
            mViews.add(page);
            ImageView point = new ImageView(getContext());
            // This padding is in raw pixels, not dp.
            point.setPadding(6, 6, 6, 6);
            mPointContainer.addView(point);
        }
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mViews.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // Pages serve as their own keys, because instantiateItem returns the view itself.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // The same inflated view from mViews is attached again each time the pager asks
                // for it; pages are not inflated again.
                container.addView(mViews.get(position));
                return mViews.get(position);
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        // Marks dot 0 as selected; with an empty list there are no dots, so nothing changes.
        switchPoint(0);
    }

    /**
     * 为每一页绑定数据
     */
    public void loadImage(XBannerAdapter adapter) {
        // Binds with the same index that clicks report. Calling it before setBannerData binds the
        // previous data, or nothing at all.
        for (int i = 0; i < mViews.size(); i++) {
            adapter.loadBanner(this, mModels.get(i), mViews.get(i), i);
        }
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mOnPageChangeListener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    private void switchPoint(int position) {
        // The dot at position gets the selected drawable and every other dot the normal one; a
        // position out of range leaves all dots normal.
        for (int i = 0; i < mPointContainer.getChildCount(); i++) {
            ((ImageView) mPointContainer.getChildAt(i)).setImageResource(i == position ? R.drawable.shape_point_select : R.drawable.shape_point_normal);
        }
    }

    public interface XBannerAdapter {
        void loadBanner(XBanner banner, Object model, View view, int position);
    }

    public interface OnItemClickListener {
        void onItemClick(XBanner banner, Object model, View view, int position);
    }
}
