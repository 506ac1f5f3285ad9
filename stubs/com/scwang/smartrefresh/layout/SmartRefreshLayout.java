/*
 * Stand-in for SmartRefreshLayout 1.x, which no registry serves: a vertical layout holding a
 * header (a RefreshHeader child, else one from the default header creator), the content and a
 * footer (from the default footer creator). There is no drag gesture: a pull is autoRefresh() (pull
 * down) or autoLoadMore() (pull up), as in the library. Each shows its header/footer and fires its
 * listener until finishRefresh()/finishLoadMore(); load more only while enabled, and neither starts
 * while the other runs. Only the members this app calls.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshInternal;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * A LinearLayout here, not the library's own ViewGroup, so the header, content and footer are
 * stacked rows that are only switched between visible and gone.
 */
public class SmartRefreshLayout extends LinearLayout implements RefreshLayout {

    private static DefaultRefreshHeaderCreator sHeaderCreator;
    private static DefaultRefreshFooterCreator sFooterCreator;

    private RefreshInternal mHeader;
    private RefreshInternal mFooter;
    private int[] mPrimaryColors;
    private boolean mEnableLoadMore = true;
    private boolean mRefreshing;
    private boolean mLoading;
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public static void setDefaultRefreshHeaderCreator(@NonNull DefaultRefreshHeaderCreator creator) {
        sHeaderCreator = creator;
    }

    public static void setDefaultRefreshFooterCreator(@NonNull DefaultRefreshFooterCreator creator) {
        sFooterCreator = creator;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RefreshHeader) {
                mHeader = (RefreshHeader) child;
            } else {
                // 内容占满头尾之外的空间
                LayoutParams params = (LayoutParams) child.getLayoutParams();
                params.height = 0;
                params.weight = 1f;
            }
        }
        if (mHeader == null) {
            // With no default creator set this dereferences null, unlike the library, which falls
            // back to built-in default header and footer creators.
            mHeader = sHeaderCreator.createRefreshHeader(getContext(), this);
            addView(mHeader.getView(), 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        mFooter = sFooterCreator.createRefreshFooter(getContext(), this);
        addView(mFooter.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        show(mHeader, false);
        show(mFooter, false);
        // 颜色由默认头部的构建器设定，头尾都用
        if (mPrimaryColors != null) {
            mHeader.setPrimaryColors(mPrimaryColors);
            mFooter.setPrimaryColors(mPrimaryColors);
        }
    }

    private static void show(RefreshInternal part, boolean visible) {
        part.getView().setVisibility(visible ? VISIBLE : GONE);
    }

    @Override
    public void setPrimaryColorsId(int... primaryColorId) {
        // Colours are only stored here and applied in onFinishInflate, so a call after inflation
        // leaves the existing header and footer unchanged, unlike the library, which recolours
        // them at once.
        mPrimaryColors = new int[primaryColorId.length];
        for (int i = 0; i < primaryColorId.length; i++) {
            mPrimaryColors[i] = ContextCompat.getColor(getContext(), primaryColorId[i]);
        }
    }

    public void setEnableLoadMore(boolean enabled) {
        mEnableLoadMore = enabled;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    /**
     * 下拉刷新：显示头部并回调 onRefresh，直到 finishRefresh
     */
    public boolean autoRefresh() {
        if (mRefreshing || mLoading) {
            return false;
        }
        mRefreshing = true;
        show(mHeader, true);
        mRefreshListener.onRefresh(this);
        return true;
    }

    /**
     * 上拉加载：只在允许加载更多时显示尾部并回调 onLoadMore，直到 finishLoadMore
     */
    public boolean autoLoadMore() {
        if (!mEnableLoadMore || mRefreshing || mLoading) {
            return false;
        }
        mLoading = true;
        show(mFooter, true);
        mLoadMoreListener.onLoadMore(this);
        return true;
    }

    public void finishRefresh() {
        mRefreshing = false;
        show(mHeader, false);
    }

    public void finishLoadMore() {
        mLoading = false;
        show(mFooter, false);
    }
}
