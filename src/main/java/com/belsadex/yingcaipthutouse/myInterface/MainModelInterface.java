/*
 * Model contract whose mActivity reports completion through an OnMainListener; it also extends
 * BaseModelInterface.
 */
package com.belsadex.yingcaipthutouse.myInterface;

import com.belsadex.yingcaipthutouse.myInterface.baseInterface.BaseModelInterface;

public interface MainModelInterface extends BaseModelInterface {
    void mActivity(OnMainListener l);
}
