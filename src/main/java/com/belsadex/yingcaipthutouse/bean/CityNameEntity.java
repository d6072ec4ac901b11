package com.belsadex.yingcaipthutouse.bean;

import android.icu.text.Transliterator;
import android.os.Build;
import android.support.annotation.NonNull;

/**
 * A row of the A–Z region list. The pinyin of the name is worked out once, in upper case, so
 * that its first letter is the index letter and rows sort by it.
 */
public class CityNameEntity implements Comparable<CityNameEntity> {
    private String id;
    private String parentId;
    private String regionName;
    private String pinyin;

    public CityNameEntity(String id, String parentId, String regionName) {
        this.id = id;
        this.parentId = parentId;
        this.regionName = regionName;
        this.pinyin = toPinyin(regionName);
    }

    /**
     * "北京" gives "BEI JING"; a name without Chinese characters is only upper-cased; an empty
     * name gives "#". Before Android 7 (no ICU transliterator) the upper-cased name is used.
     */
    private static String toPinyin(String name) {
        if (name == null || name.trim().length() == 0) {
            return "#";
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Transliterator.getInstance("Han-Latin; Latin-ASCII").transliterate(name.trim()).toUpperCase();
        }
        return name.trim().toUpperCase();
    }

    public String getId() {
        return id;
    }

    public String getParentId() {
        return parentId;
    }

    public String getRegionName() {
        return regionName;
    }

    public String getPinyin() {
        return pinyin;
    }

    @Override
    public int compareTo(@NonNull CityNameEntity another) {
        return pinyin.compareTo(another.pinyin);
    }
}
