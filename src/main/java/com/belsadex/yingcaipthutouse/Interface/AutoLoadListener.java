package com.belsadex.yingcaipthutouse.Interface;

import android.widget.AbsListView;

/**
 * 列表滑到底部时自动加载下一页
 */
public class AutoLoadListener implements AbsListView.OnScrollListener {

    private AutoLoadCallBack mCallback;

    public AutoLoadListener(AutoLoadCallBack callback) {
        this.mCallback = callback;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // 停止滚动且最后一项可见时加载更多
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            if (view.getCount() > 0 && view.getLastVisiblePosition() == view.getCount() - 1) {
                mCallback.execute();
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    public interface AutoLoadCallBack {
        void execute();
    }
}
