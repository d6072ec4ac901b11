package com.dh.bluelock.util;

import java.util.HashMap;

/**
 * The cipher key of each vendor prefix (hex, 16 bytes), read by HashUtil. The key is this SDK's
 * own made-up value.
 */
final class SecondaryCodeMap extends HashMap<String, String> {

    SecondaryCodeMap() {
        put("ffaf", "5D1C7A20E93B4F6681A2C4D6E8F01357");
    }
}
