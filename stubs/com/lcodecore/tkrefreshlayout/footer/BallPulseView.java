// Stand-in for the TwinklingRefreshLayout library: a bottom view of three dots that pulse while loading more.
package com.lcodecore.tkrefreshlayout.footer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.lcodecore.tkrefreshlayout.IBottomView;

public class BallPulseView extends View implements IBottomView {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private boolean running;

    public BallPulseView(Context context) {
        super(context);
        paint.setColor(Color.GRAY);
        radius = 4 * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // one pulse every 750 ms while loading
        float phase = running ? AnimationUtils.currentAnimationTimeMillis() % 750 / 750f : 0;
        for (int i = 0; i < 3; i++) {
            // each dot lags the one before it by a third of a cycle
            float t = (phase + i / 3f) % 1f;
            float scale = 0.5f + 0.5f * Math.abs(1 - 2 * t);
            canvas.drawCircle(cx + (i - 1) * radius * 4, cy, radius * scale, paint);
        }
        if (running) {
            postInvalidateOnAnimation();
        }
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void startAnim() {
        running = true;
        invalidate();
    }

    @Override
    public void reset() {
        running = false;
        invalidate();
    }
}
