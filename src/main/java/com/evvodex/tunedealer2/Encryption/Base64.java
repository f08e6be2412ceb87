package com.evvodex.tunedealer2.Encryption;

import java.io.IOException;

/**
 * Base64 in the form the app calls it: encodeBytes gives one line with no breaks; decode skips
 * whitespace and line breaks and throws IOException on text that is not Base64.
 */
public class Base64 {

    public static String encodeBytes(byte[] source) {
        return java.util.Base64.getEncoder().encodeToString(source);
    }

    public static byte[] decode(String s) throws IOException {
        if (s == null) {
            throw new IOException("Cannot decode null");
        }
        try {
            return java.util.Base64.getDecoder().decode(s.replaceAll("\\s", ""));
        } catch (IllegalArgumentException e) {
            throw new IOException(e);
        }
    }
}
