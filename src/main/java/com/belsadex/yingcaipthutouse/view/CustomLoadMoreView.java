package com.belsadex.yingcaipthutouse.view;

import com.belsadex.yingcaipthutouse.R;
import com.chad.library.adapter.base.loadmore.LoadMoreView;

/**
 * 自定义加载更多: the row at the end of a list while the next page loads (layout custom_load_more).
 */
public class CustomLoadMoreView extends LoadMoreView {

    @Override
    protected int getLayoutId() {
        return R.layout.custom_load_more;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }
}
