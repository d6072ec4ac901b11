package com.belsadex.yingcaipthutouse.adapter;

/**
 * Named only as the type of an unused field in the product screens (ProductActivity,
 * IntegralProductActivity); nothing creates or calls it, so it has no members.
 */
public class MyPageAdapter {
}
