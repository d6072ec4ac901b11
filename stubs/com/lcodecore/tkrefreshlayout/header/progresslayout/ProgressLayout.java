// Stand-in for the TwinklingRefreshLayout library: a header showing a round progress spinner, built in code.
package com.lcodecore.tkrefreshlayout.header.progresslayout;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.lcodecore.tkrefreshlayout.IHeaderView;

public class ProgressLayout extends FrameLayout implements IHeaderView {

    private final ProgressBar progress;

    public ProgressLayout(Context context) {
        super(context);
        int size = (int) (36 * getResources().getDisplayMetrics().density);
        progress = new ProgressBar(context);
        addView(progress, new LayoutParams(size, size, Gravity.CENTER));
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onPullingDown(float fraction) {
        // the spinner fades in as the header is pulled
        progress.setAlpha(Math.min(fraction, 1f));
    }

    @Override
    public void startAnim() {
        progress.setAlpha(1f);
    }

    @Override
    public void reset() {
        progress.setAlpha(0f);
    }
}
