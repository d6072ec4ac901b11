package com.belsadex.yingcaipthutouse.bean;

/**
 * A row of the A–Z community list: the same indexed row as CityNameEntity, named by the
 * agency (community) name.
 */
public class CityNameBean extends CityNameEntity {

    public CityNameBean(String id, String agencyName) {
        super(id, null, agencyName);
    }

    public String getAgencyName() {
        return getRegionName();
    }
}
