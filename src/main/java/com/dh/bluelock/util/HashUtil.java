package com.dh.bluelock.util;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The hash behind the offline codes and the open frames: the input, made whole 16-byte blocks by
 * prepare, is enciphered with the vendor key (BlueLockCodec's AES/ECB/NoPadding) and returned as hex.
 */
public final class HashUtil {

    private HashUtil() {
    }

    /**
     * Makes the input whole cipher blocks: hex text is kept (text that is not hex is taken as its
     * UTF-8 bytes), then zeros are added up to a multiple of 16 bytes.
     */
    public static String prepare(String input) {
        String hex = input.replace(" ", "");
        if (hex.length() % 2 != 0 || !hex.matches("[0-9a-fA-F]*")) {
            hex = BlueLockCodec.bytesToHex(input.getBytes(Charset.forName("UTF-8")));
        }
        StringBuilder sb = new StringBuilder(hex);
        while (sb.length() == 0 || sb.length() % 32 != 0) {
            sb.append('0');
        }
        return sb.toString();
    }

    /** Enciphers prepared hex with the key of the "ffaf" prefix; upper-case hex, as long as the input. */
    public static String digest(String prepared) {
        try {
            String key = (String) BlueLockCodec.secondaryMap.get("ffaf");
            Cipher cipher = Cipher.getInstance(BlueLockCodec.getCipherAlgorithm() + "/"
                    + BlueLockCodec.getCipherMode() + "/" + BlueLockCodec.getPaddingMode());
            cipher.init(Cipher.ENCRYPT_MODE,
                    new SecretKeySpec(BlueLockCodec.hexToBytes(key), BlueLockCodec.getCipherAlgorithm()));
            return BlueLockCodec.bytesToHex(cipher.doFinal(BlueLockCodec.hexToBytes(prepared)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
