package com.dh.bluelock.util;

import java.util.HashMap;

/**
 * The vendor prefix codes and their values: "ffaf" is the prefix every frame carries after its
 * command byte, and the manufacturer id under which the locks advertise.
 */
final class PrefixCodeMap extends HashMap<String, Integer> {

    PrefixCodeMap() {
        put("ffaf", 0xFFAF);
    }
}
