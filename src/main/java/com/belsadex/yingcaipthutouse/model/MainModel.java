/*
 * Main-screen model whose mActivity calls the listener's onSuccess at once, doing no other work.
 */
package com.belsadex.yingcaipthutouse.model;

import com.belsadex.yingcaipthutouse.myInterface.MainModelInterface;
import com.belsadex.yingcaipthutouse.myInterface.OnMainListener;

public class MainModel implements MainModelInterface {
    @Override
    public void mActivity(OnMainListener l) {
        l.onSuccess();
    }
}
