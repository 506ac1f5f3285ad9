/*
 * Stand-in for BaseRecyclerViewAdapterHelper 2.x's MultipleItemRvAdapter (no registry serves the
 * library): getViewType(item) picks the registered BaseItemProvider, whose layout() is inflated and
 * whose convert binds the row. Row clicks go to the provider's onClick, long presses to its
 * onLongClick.
 */
package com.chad.library.adapter.base;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.util.ProviderDelegate;

import java.util.List;

/**
 * Binds each row through the provider for its view type; convert overrides the row click set in
 * onCreateViewHolder, so an adapter OnItemClickListener never fires, unlike the library, which
 * uses providers only without one.
 */
public abstract class MultipleItemRvAdapter<T, V extends BaseViewHolder> extends BaseQuickAdapter<T, V> {

    protected ProviderDelegate mProviderDelegate;

    public MultipleItemRvAdapter(@Nullable List<T> data) {
        super(data);
    }

    /**
     * 子类构造完成后调用：注册各 provider
     */
    public void finishInitialize() {
        mProviderDelegate = new ProviderDelegate();
        registerItemProvider();
    }

    public abstract void registerItemProvider();

    protected abstract int getViewType(T t);

    @Override
    public int getItemViewType(int position) {
        return getViewType(mData.get(position));
    }

    @Override
    protected int getLayoutId(int viewType) {
        return mProviderDelegate.getItemProviders().get(viewType).layout();
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void convert(final V helper, final T item) {
        final BaseItemProvider<T, V> provider = mProviderDelegate.getItemProviders().get(helper.getItemViewType());
        provider.mContext = mContext;
        final int position = helper.getLayoutPosition();
        provider.convert(helper, item, position);
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                provider.onClick(helper, item, position);
            }
        });
        helper.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return provider.onLongClick(helper, item, position);
            }
        });
    }
}
