/*
 * Declares an empty class with no fields or methods.
 */
package com.belsadex.yingcaipthutouse.bean;

public class ygz_GoodsBean {
}
