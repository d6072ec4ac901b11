/*
 * Collects string key constants in one place, so callers share identical literals instead of
 * retyping them. The values are plain strings with no behaviour. Changing one changes every lookup
 * that uses the constant, so data stored or passed under the old value will no longer match.
 */
package com.belsadex.yingcaipthutouse.model;

public class Key {
    public static final String HOME_EIGHTCLASSIFY = "home_eightClassify";
    public static final String MIN_PRICE = "minPrice";
    public static final String MAX_PRICE = "maxPrice";
    public static final String CATE_ID = "cate_id";
    public static final String AREA = "area";
    public static final String FLAG = "flag";
    public static final String SM_MAIN = "sm_main";
    public static final String KEY_WORD = "key_word";
    public static final String KEY_PRODUCT_ID = "key_word";
    public static final String KEY_CLASSIFY = "key_classify";
    public static final String SM_CATE = "sm_cate";
    public static final String PROVINCE = "province";
    public static final String PR_INFO = "pr_info";
    public static final String TN = "tn";

}
