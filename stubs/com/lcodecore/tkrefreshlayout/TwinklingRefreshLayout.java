// Stand-in for the TwinklingRefreshLayout library: a small working replacement written from this app's
// calls. It wraps its XML child; pulling down at the top refreshes, pulling up at the bottom (or, with
// auto load more, scrolling to the bottom) loads more, and the listener is called for each.
package com.lcodecore.tkrefreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.lcodecore.tkrefreshlayout.footer.LoadingView;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;

public class TwinklingRefreshLayout extends FrameLayout {

    private final FrameLayout headerContainer;
    private final FrameLayout bottomContainer;
    private final int headerHeight;
    private final int bottomHeight;
    private final int touchSlop;
    private View content;
    private IHeaderView headerView;
    private IBottomView bottomView;
    private RefreshListenerAdapter listener;
    private boolean enableRefresh = true;
    private boolean enableLoadmore = true;
    private boolean autoLoadMore;
    private boolean floatRefresh;
    private boolean refreshing;
    private boolean loadingMore;
    private float downY;
    private int dragging; // 1 pulling down, -1 pulling up, 0 none

    private final ViewTreeObserver.OnScrollChangedListener scrollListener = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            if (autoLoadMore && content != null && content.canScrollVertically(-1) && !content.canScrollVertically(1)) {
                startLoadMore();
            }
        }
    };

    public TwinklingRefreshLayout(Context context) {
        this(context, null);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        headerHeight = (int) (60 * density);
        bottomHeight = (int) (50 * density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headerContainer = new FrameLayout(context);
        addView(headerContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, Gravity.TOP));
        bottomContainer = new FrameLayout(context);
        addView(bottomContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, Gravity.BOTTOM));
        setHeaderView(new ProgressLayout(context));
        setBottomView(new LoadingView(context));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != headerContainer && child != bottomContainer) {
                content = child;
                break;
            }
        }
        headerContainer.bringToFront();
        bottomContainer.bringToFront();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnScrollChangedListener(scrollListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
        super.onDetachedFromWindow();
    }

    public void setHeaderView(IHeaderView header) {
        headerView = header;
        headerContainer.removeAllViews();
        headerContainer.addView(header.getView(), new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, headerHeight, Gravity.BOTTOM));
    }

    public void setBottomView(IBottomView bottom) {
        bottomView = bottom;
        bottomContainer.removeAllViews();
        bottomContainer.addView(bottom.getView(), new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, bottomHeight, Gravity.TOP));
    }

    public void setOnRefreshListener(RefreshListenerAdapter refreshListener) {
        listener = refreshListener;
    }

    public void setEnableRefresh(boolean enable) {
        enableRefresh = enable;
    }

    public void setEnableLoadmore(boolean enable) {
        enableLoadmore = enable;
    }

    public void setAutoLoadMore(boolean auto) {
        autoLoadMore = auto;
    }

    /** The header floats over the content instead of pushing it down. */
    public void setFloatRefresh(boolean isFloat) {
        floatRefresh = isFloat;
    }

    public void startRefresh() {
        if (!enableRefresh || refreshing || loadingMore) {
            return;
        }
        refreshing = true;
        moveHeader(headerHeight);
        headerView.startAnim();
        if (listener != null) {
            listener.onRefresh(this);
        }
    }

    public void startLoadMore() {
        if (!enableLoadmore || refreshing || loadingMore) {
            return;
        }
        loadingMore = true;
        moveBottom(bottomHeight);
        bottomView.startAnim();
        if (listener != null) {
            listener.onLoadMore(this);
        }
    }

    public void finishRefreshing() {
        refreshing = false;
        headerView.reset();
        moveHeader(0);
    }

    public void finishLoadmore() {
        loadingMore = false;
        bottomView.reset();
        moveBottom(0);
    }

    private void moveHeader(int offset) {
        headerContainer.getLayoutParams().height = offset;
        headerContainer.requestLayout();
        if (content != null) {
            content.setTranslationY(floatRefresh ? 0 : offset);
        }
    }

    private void moveBottom(int offset) {
        bottomContainer.getLayoutParams().height = offset;
        bottomContainer.requestLayout();
        if (content != null) {
            content.setTranslationY(-offset);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (refreshing || loadingMore) {
                    break;
                }
                if (dy > touchSlop && enableRefresh && (content == null || !content.canScrollVertically(-1))) {
                    dragging = 1;
                } else if (dy < -touchSlop && enableLoadmore && (content == null || !content.canScrollVertically(1))) {
                    if (autoLoadMore) {
                        startLoadMore();
                    } else {
                        dragging = -1;
                    }
                }
                break;
        }
        return dragging != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (dragging == 0 && !refreshing && !loadingMore) {
                    if (dy > touchSlop && enableRefresh) {
                        dragging = 1;
                    } else if (dy < -touchSlop && enableLoadmore) {
                        dragging = -1;
                    }
                }
                if (dragging == 1) {
                    int offset = (int) Math.min(Math.max(dy / 2, 0), headerHeight * 2);
                    moveHeader(offset);
                    headerView.onPullingDown(offset / (float) headerHeight);
                } else if (dragging == -1) {
                    moveBottom((int) Math.min(Math.max(-dy / 2, 0), bottomHeight * 2));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging == 1) {
                    if (headerContainer.getLayoutParams().height >= headerHeight) {
                        startRefresh();
                    } else {
                        finishRefreshing();
                    }
                } else if (dragging == -1) {
                    if (bottomContainer.getLayoutParams().height >= bottomHeight) {
                        startLoadMore();
                    } else {
                        finishLoadmore();
                    }
                }
                dragging = 0;
                return true;
        }
        return super.onTouchEvent(ev);
    }
}
