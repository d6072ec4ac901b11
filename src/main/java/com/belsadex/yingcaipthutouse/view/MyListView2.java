/*
 * A ListView that measures to the full height of its rows and carries a load-more footer. The
 * constructors inflate the footer once. Callers then switch the footer between hidden, loading and
 * finished states with hideView, onLoading and LoadingComplete.
 */
package com.belsadex.yingcaipthutouse.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belsadex.yingcaipthutouse.R;

public class MyListView2 extends ListView {
    private Context context;
    private View footer ;
    private LinearLayout loadmore;
    private ProgressBar progressBar;
    private TextView tv;
    public MyListView2(Context context) {
        super(context);
        init(context);
    }

    public MyListView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MyListView2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }
    /**
     * 初始化滚动到底部加载更多的 View
     *
     * @param context 上下文
     */
    private void init(Context context) {
        this.context = context;
        footer = LayoutInflater.from(context).inflate( R.layout.load_more,null );
        // Added in the constructor, before any adapter can be set on the list.
        addFooterView(footer);
        // Stays hidden until onLoading or LoadingComplete shows it.
        footer.setVisibility(View.GONE);
        loadmore = (LinearLayout)footer.findViewById(R.id.loadmore);
        progressBar =(ProgressBar) footer.findViewById(R.id.progress);
        tv=(TextView)footer.findViewById(R.id.tv);
        tv.setText( "上拉加载更多" );
    }
    //使加载更多不可见
    public void hideView(){
        footer.setVisibility(View.GONE);
    }
    //加载更多
    public void onLoading() {
        footer.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        tv.setText( "正在加载中..." );
    }

    /**
     * Keeps the footer visible but swaps the spinner for the no-more-data text.
     */
    public void LoadingComplete() {
        footer.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        tv.setText( "没有更多了" );
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Shifting right by two keeps the size clear of the mode bits in the measure spec, and
        // AT_MOST with this huge size makes the list lay out every row instead of scrolling.
        int expandSpec = MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
