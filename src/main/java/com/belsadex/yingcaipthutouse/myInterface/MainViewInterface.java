/*
 * View contract for the main screen requiring a navigateToHome action.
 */
package com.belsadex.yingcaipthutouse.myInterface;

import com.belsadex.yingcaipthutouse.myInterface.baseInterface.BaseViewInterface;

public interface MainViewInterface extends BaseViewInterface {
    public void navigateToHome();
}
