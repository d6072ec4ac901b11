package com.belsadex.yingcaipthutouse.dao;

/**
 * Common parent of the model interfaces (BaseModelInterface, BaseFragmentModelInterface) and of
 * the screens that take that role. It declares no members.
 */
public interface Dao {
}
