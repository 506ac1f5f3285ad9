/*
 * Places children left to right and wraps to a new row when the next child would pass the right
 * padding edge. One gap of 8 dp separates children within a row and rows from each other. showTag
 * replaces all children with tag TextViews built from a list. onMeasure sizes the view with the
 * same wrap rule that onLayout uses to place the children.
 */
package com.obrinia.shengao.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.zenvifen.httpclient.network.model.TopTalentApartResponse;

import com.obrinia.shengao.R;

import java.util.List;

/**
 * 流式标签布局：子 view 按行排列，一行放不下时换行。
 */
public class FlowLayout extends ViewGroup {

    private final int mSpace;

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // One gap value, in pixels, serves as the spacing between tags, the spacing between rows
        // and the tag padding.
        mSpace = (int) (8 * getResources().getDisplayMetrics().density);
    }

    /**
     * 为每条数据建一个标签，标题为 getTitle()，点击时回调该条数据和它的位置。
     */
    public void showTag(List<TopTalentApartResponse> list, ItemClickListener listener) {
        // Old tags and their click listeners are dropped first, so repeated calls do not pile up.
        removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            final TopTalentApartResponse data = list.get(i);
            final int position = i;
            TextView tag = new TextView(getContext());
            tag.setText(data.getTitle());
            tag.setBackgroundResource(R.drawable.shape_wish_tag);
            // Horizontal padding is the full gap and vertical padding is half of it; for example,
            // 16 and 8 px at density 2.0.
            tag.setPadding(mSpace, mSpace / 2, mSpace, mSpace / 2);
            tag.setOnClickListener(v -> listener.onClick(data, position));
            addView(tag);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        // With no width limit, every child stays on a single row.
        boolean unbounded = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED;
        int lineWidth = 0;
        int lineHeight = 0;
        int height = 0;
        int width = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int childWidth = child.getMeasuredWidth();
            // The lineWidth > 0 test means a child wider than a row starts its own row instead of
            // leaving an empty row above it. Example with maxWidth 300, gap 16 and three children
            // 120 wide: lineWidth goes from 0 to 136, then 136 + 120 = 256 fits and gives 272,
            // then 272 + 120 = 392 exceeds 300 and wraps.
            if (lineWidth > 0 && !unbounded && lineWidth + childWidth > maxWidth) {
                height += lineHeight + mSpace;
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += childWidth + mSpace;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
            // Subtracts the trailing gap, so the widest row is measured without it; in the example
            // above the width is 256.
            width = Math.max(width, lineWidth - mSpace);
        }
        // Adds the last row, which the loop never closes, plus the vertical padding.
        height += lineHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int childWidth = child.getMeasuredWidth();
            // Uses the same rule as onMeasure, but against the width from the actual layout
            // bounds.
            if (left > getPaddingLeft() && left + childWidth > maxRight) {
                left = getPaddingLeft();
                top += lineHeight + mSpace;
                lineHeight = 0;
            }
            child.layout(left, top, left + childWidth, top + child.getMeasuredHeight());
            left += childWidth + mSpace;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
    }

    public interface ItemClickListener {
        void onClick(TopTalentApartResponse data, int position);
    }
}
