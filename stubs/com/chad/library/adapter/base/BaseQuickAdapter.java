// Stand-in for BaseRecyclerViewAdapterHelper (2.x API): a small working replacement over
// RecyclerView.Adapter, written from this app's calls. Rows come from one layout filled by convert();
// after the data come an optional footer view and, while load more is on, a "loading more" row whose
// binding asks the listener for the next page.
package com.chad.library.adapter.base;

import android.animation.ObjectAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.loadmore.LoadMoreView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    /** Rows fade in as they appear. */
    public static final int ALPHAIN = 0x00000001;

    private static final int FOOTER_VIEW = 0x00000333;
    private static final int LOADING_VIEW = 0x00000222;

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    private final int layoutResId;
    private List<T> data = new ArrayList<>();
    private RecyclerView recyclerView;
    private boolean openAnimation;
    private boolean firstOnly = true;
    private int lastAnimatedPosition = -1;
    private LoadMoreView loadMoreView;
    private RequestLoadMoreListener loadMoreListener;
    private boolean loadMoreEnable;
    private LinearLayout footerLayout;

    public BaseQuickAdapter(int layoutResId) {
        this.layoutResId = layoutResId;
    }

    protected abstract void convert(K helper, T item);

    public void bindToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.setAdapter(this);
    }

    public void openLoadAnimation(int animationType) {
        openAnimation = true;
    }

    /** With true, each row fades in only the first time it appears. */
    public void isFirstOnly(boolean firstOnly) {
        this.firstOnly = firstOnly;
    }

    public void setLoadMoreView(LoadMoreView loadMoreView) {
        this.loadMoreView = loadMoreView;
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        loadMoreListener = listener;
        loadMoreEnable = true;
        if (this.recyclerView == null) {
            this.recyclerView = recyclerView;
        }
    }

    /** Turns load more off while the rows do not yet fill the list (the list cannot scroll). */
    public void disableLoadMoreIfNotFullPage() {
        if (!recyclerView.canScrollVertically(1) && !recyclerView.canScrollVertically(-1)) {
            setEnableLoadMore(false);
        }
    }

    public void setEnableLoadMore(boolean enable) {
        int old = getLoadMoreViewCount();
        loadMoreEnable = enable;
        notifyLoadMoreChange(old);
    }

    /** The page asked for has arrived: the next binding of the "loading more" row asks again. */
    public void loadMoreComplete() {
        if (getLoadMoreViewCount() == 0) {
            return;
        }
        loadMoreView.setLoading(false);
        notifyItemChanged(getLoadMoreViewPosition());
    }

    /** The page asked for has failed: as after loadMoreComplete, the next binding asks again. */
    public void loadMoreFail() {
        loadMoreComplete();
    }

    public List<T> getData() {
        return data;
    }

    /** Replaces the rows; load more starts over if a listener is set. */
    public void setNewData(List<T> newData) {
        data = newData == null ? new ArrayList<T>() : newData;
        if (loadMoreListener != null) {
            loadMoreEnable = true;
            if (loadMoreView != null) {
                loadMoreView.setLoading(false);
            }
        }
        lastAnimatedPosition = -1;
        notifyDataSetChanged();
    }

    public void addData(Collection<? extends T> newData) {
        int old = getLoadMoreViewCount();
        data.addAll(newData);
        notifyItemRangeInserted(data.size() - newData.size(), newData.size());
        notifyLoadMoreChange(old);
    }

    public void remove(int position) {
        int old = getLoadMoreViewCount();
        data.remove(position);
        notifyItemRemoved(position);
        notifyLoadMoreChange(old);
    }

    public void setFooterView(View footer) {
        boolean added = footerLayout == null;
        if (added) {
            footerLayout = new LinearLayout(footer.getContext());
            footerLayout.setOrientation(LinearLayout.VERTICAL);
            footerLayout.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        footerLayout.removeAllViews();
        footerLayout.addView(footer);
        if (added) {
            notifyItemInserted(data.size());
        }
    }

    private int getFooterLayoutCount() {
        return footerLayout == null ? 0 : 1;
    }

    private int getLoadMoreViewCount() {
        return loadMoreListener != null && loadMoreEnable && loadMoreView != null && !data.isEmpty() ? 1 : 0;
    }

    private int getLoadMoreViewPosition() {
        return data.size() + getFooterLayoutCount();
    }

    private void notifyLoadMoreChange(int oldCount) {
        int now = getLoadMoreViewCount();
        if (oldCount == 1 && now == 0) {
            notifyItemRemoved(getLoadMoreViewPosition());
        } else if (oldCount == 0 && now == 1) {
            loadMoreView.setLoading(false);
            notifyItemInserted(getLoadMoreViewPosition());
        }
    }

    @Override
    public int getItemCount() {
        return data.size() + getFooterLayoutCount() + getLoadMoreViewCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < data.size()) {
            return 0;
        }
        return position < data.size() + getFooterLayoutCount() ? FOOTER_VIEW : LOADING_VIEW;
    }

    @Override
    @SuppressWarnings("unchecked")
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == FOOTER_VIEW) {
            ViewParent old = footerLayout.getParent();
            if (old instanceof ViewGroup) {
                ((ViewGroup) old).removeView(footerLayout);
            }
            view = footerLayout;
        } else {
            int layout = viewType == LOADING_VIEW ? loadMoreView.layoutId() : layoutResId;
            view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        }
        return (K) new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        int type = holder.getItemViewType();
        if (type == LOADING_VIEW) {
            if (!loadMoreView.isLoading()) {
                loadMoreView.setLoading(true);
                // asked after this layout pass, so the listener may change the data
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        loadMoreListener.onLoadMoreRequested();
                    }
                });
            }
            loadMoreView.convert(holder);
        } else if (type != FOOTER_VIEW) {
            convert(holder, data.get(position));
        }
    }

    @Override
    public void onViewAttachedToWindow(K holder) {
        super.onViewAttachedToWindow(holder);
        int position = holder.getLayoutPosition();
        if (openAnimation && holder.getItemViewType() == 0 && (!firstOnly || position > lastAnimatedPosition)) {
            ObjectAnimator.ofFloat(holder.itemView, "alpha", 0f, 1f).setDuration(300).start();
            lastAnimatedPosition = position;
        }
    }
}
