/*
 * Holds one name and value pair as two public mutable strings.
 */
package com.belsadex.yingcaipthutouse.bean;

public class PropertyAndStandard {
    public String natureName;
    public String natureValue;
}
