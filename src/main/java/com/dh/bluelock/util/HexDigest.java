package com.dh.bluelock.util;

import java.nio.charset.Charset;
import java.util.zip.CRC32;

/**
 * A short check value of a text: its CRC-32, cut to 28 bits so that it always parses as an int,
 * as hex.
 */
public final class HexDigest {

    private HexDigest() {
    }

    public static String digest(String text) {
        CRC32 crc = new CRC32();
        crc.update(text.getBytes(Charset.forName("UTF-8")));
        return Long.toHexString(crc.getValue() & 0x0FFFFFFFL).toUpperCase();
    }
}
