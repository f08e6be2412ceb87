/*
 * A package-private contract for encoding bytes to an OutputStream and decoding a String or byte
 * range back into one. Each method returns an int and may throw IOException.
 */
package com.evvodex.tunedealer2.MyKadReaderHelper;

import java.io.IOException;
import java.io.OutputStream;

interface Encoder {
   int encode(byte[] data, int off, int length, OutputStream out) throws IOException;

   int decode(String data, OutputStream out) throws IOException;

   int decode(byte[] data, int off, int length, OutputStream out) throws IOException;
}
