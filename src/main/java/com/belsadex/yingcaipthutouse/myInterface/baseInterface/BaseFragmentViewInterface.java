/*
 * Fragment view contract to attach a fragment model and later detach it.
 */
package com.belsadex.yingcaipthutouse.myInterface.baseInterface;

public interface BaseFragmentViewInterface {
    public <V extends  BaseFragmentModelInterface> void attach(V model);
    public void deAttach();

}
