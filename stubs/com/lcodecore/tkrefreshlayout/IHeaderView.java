// Stand-in for the TwinklingRefreshLayout library: what the layout asks of a header view.
package com.lcodecore.tkrefreshlayout;

import android.view.View;

public interface IHeaderView {
    View getView();

    /** fraction is the pulled distance over the distance that starts a refresh. */
    void onPullingDown(float fraction);

    void startAnim();

    void reset();
}
