/*
 * Marker base for model interfaces, declaring nothing beyond what Dao brings.
 */
package com.belsadex.yingcaipthutouse.myInterface.baseInterface;

import com.belsadex.yingcaipthutouse.dao.Dao;

public interface BaseModelInterface extends Dao{
}
