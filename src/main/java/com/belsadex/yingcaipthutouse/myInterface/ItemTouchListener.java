/*
 * Reports item taps and right-menu taps, the latter also passing an int.
 */
package com.belsadex.yingcaipthutouse.myInterface;

public interface ItemTouchListener {
    void onItemClick(String data);
    void onRightMenuClick(String data,int prInfo);

}
