package com.belsadex.yingcaipthutouse.bean;

/**
 * Held by ImmediatelyApplyActivity; no member of it is read.
 */
public class ImmediateBean {
}
