/*
 * Marker interface with no members of its own, adding only the Dao supertype.
 */
package com.belsadex.yingcaipthutouse.myInterface.baseInterface;

import com.belsadex.yingcaipthutouse.dao.Dao;

public interface BaseFragmentModelInterface extends Dao{
}
