// Stand-in for the TwinklingRefreshLayout library: what the layout asks of a bottom (load more) view.
package com.lcodecore.tkrefreshlayout;

import android.view.View;

public interface IBottomView {
    View getView();

    void startAnim();

    void reset();
}
