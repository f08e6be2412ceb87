/*
 * Decides whether a file looks like a complete MP4 by walking its boxes, each headed by a 4-byte
 * big-endian size and a 4-byte type, with size 1 meaning a 64-bit size follows. isValidMp4 skips
 * whole boxes but steps only past the moov header, so boxes inside moov are visited too. It
 * returns true once ftyp, moov and trak have all been seen.
 */
package com.megvii.meglive_sdk.util;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class Mp4Checker {
    /**
     * Big-endian: bytes 00 00 00 18 give 24, and a set top bit gives a negative size that stops
     * the walk.
     */
    private static int readInt(byte[] mp4) {
        return ((mp4[0] & 255) << 24) | ((mp4[1] & 255) << 16) | ((mp4[2] & 255) << 8) | ((mp4[3] & 255) << 0);
    }

    private static String toFourCc(byte[] mp4) {
        return new String(mp4);
    }

    private static long readLargeSize(byte[] mp4) {
        ByteBuffer buffer = ByteBuffer.allocate(8);
        buffer.put(mp4, 0, 8);
        ((Buffer) buffer).flip();
        return buffer.getLong();
    }

    public static boolean isValidMp4(String mp4Path) throws IOException {
        if (mp4Path != null && !"".equals(mp4Path)) {
            File file = new File(mp4Path);
            if (!file.exists()) {
                return false;
            }
            RandomAccessFile mp4 = new RandomAccessFile(mp4Path, "r");
            byte[] sizeBytes = new byte[4];
            byte[] type = new byte[4];
            long length = mp4.length();
            // Set once, so the one-second limit below caps the whole scan rather than each box.
            long last = System.currentTimeMillis();
            boolean ftyp = false;
            boolean moov = false;
            boolean trak = false;
            long start = 0;
            while (start < length) {
                mp4.seek(start);
                mp4.read(sizeBytes);
                mp4.read(type);
                long size = readInt(sizeBytes);
                // A size running past the end of the file ends the scan with false; this check
                // comes before a size of 1 is widened.
                if (size <= 0 || size > length - start) {
                    break;
                }
                if (size == 1) {
                    byte[] large = new byte[8];
                    mp4.read(large);
                    size = readLargeSize(large);
                }
                String fourCc = toFourCc(type);
                if (!"".equals(fourCc)) {
                    if (fourCc.equals("ftyp")) {
                        // A second ftyp or moov box makes the file invalid.
                        if (ftyp) {
                            mp4.close();
                            return false;
                        }
                        ftyp = true;
                        start += size;
                    } else if (fourCc.equals("moov")) {
                        if (moov) {
                            mp4.close();
                            return false;
                        }
                        moov = true;
                        // Example: a 24-byte ftyp at 0 puts moov at 24, this gives 32, a 108-byte
                        // mvhd child moves to 140, and a trak there completes the set.
                        start += 8;
                    } else {
                        if (fourCc.equals("trak")) {
                            trak = true;
                        }
                        start += size;
                    }
                } else {
                    start += size;
                }
                if (ftyp && moov && trak) {
                    mp4.close();
                    return true;
                }
                if (System.currentTimeMillis() - last > 1000) {
                    break;
                }
            }
            mp4.close();
            return false;
        }
        return false;
    }
}
