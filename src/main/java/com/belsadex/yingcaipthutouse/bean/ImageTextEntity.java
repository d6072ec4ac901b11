/*
 * Response holder for a commodity description with its specifications and attribute names. Each
 * specification lists its value names, and each attribute name is paired with one AttrValues
 * object rather than a list.
 */
package com.belsadex.yingcaipthutouse.bean;

import java.util.List;

public class ImageTextEntity {

    public String timestamp;
    public Data data;
    public int httpCode;
    public String msg;

    /**
     * All nested types are inner classes, so code creating them needs an enclosing ImageTextEntity
     * instance.
     */
    public class Data {
        public String commodityDescr;
        public List<Specifications> specifications;
        public List<AttrNames> attrNames;
    }

    public class Specifications {
        public String specName;
        public List<CommoditySfcvalue> commoditySfcvalue;
    }

    public class CommoditySfcvalue {
        public String valueName;
    }

    public class AttrNames {
        public String attributeName;
        public AttrValues attrValues;
    }

    public class AttrValues {
        public String attValue;
    }
}
