/*
 * Encrypts and decrypts byte arrays with AES in CBC mode through BouncyCastle, deriving a 16-byte
 * key on every call from the password given to the constructor. It also offers static helpers that
 * convert between bytes and uppercase hex text. encrypt and decrypt both delegate to transform and
 * differ only in the direction flag, so both sides must use the same password.
 */
package com.evvodex.tunedealer2.Encryption;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.apache.commons.codec.digest.DigestUtils;
import org.bouncycastle.crypto.BufferedBlockCipher;
import org.bouncycastle.crypto.engines.AESFastEngine;
import org.bouncycastle.crypto.modes.CBCBlockCipher;
import org.bouncycastle.crypto.paddings.PaddedBufferedBlockCipher;
import org.bouncycastle.crypto.params.KeyParameter;

public class Cipher {
    private final String password;

    private static final String HEX = "0123456789ABCDEF";

    public Cipher(String password) {
        this.password = password;
    }

    public byte[] encrypt(byte[] cleartext) throws Exception {
        return transform(true, cleartext);
    }

    public byte[] decrypt(byte[] ciphertext) throws Exception {
        return transform(false, ciphertext);
    }

    public static String toHex(byte[] raw) {
        if (raw == null) {
            return "";
        }
        final StringBuffer hex = new StringBuffer(2 * raw.length);
        for (int i = 0; i < raw.length; i++) {
            appendHex(hex, raw[i]);
        }
        return hex.toString();
    }

    private static void appendHex(StringBuffer hex, byte b) {
        // Writes the upper nibble, then the lower. The & 0x0f masks the sign extension of negative
        // bytes, so -1 (0xFF) becomes "FF".
        hex.append(HEX.charAt((b >> 4) & 0x0f)).append(HEX.charAt(b & 0x0f));
    }

    public static byte[] toByte(String hexString) {
        // Two characters make one byte, and an odd trailing character is ignored. So "0A1" gives
        // the single byte 10, and "FF" parses as 255 and narrows to -1.
        int len = hexString.length()/2;
        byte[] result = new byte[len];

        for (int i=0; i < len; i++)
            result[i] = Integer.valueOf(hexString.substring(2*i,2*i+2),16).byteValue();

        return result;
    }

    private byte[] transform(boolean encrypt, byte[] text) throws Exception {
        // Key is the MD5 digest of the password
        byte[] key = DigestUtils.md5(password.getBytes("UTF-8"));
        // PaddedBufferedBlockCipher pads with PKCS7 by default. Encrypting empty input therefore
        // yields one 16-byte block, and decryption throws from doFinal when the input length is
        // not a multiple of 16 or the padding does not check out.
        BufferedBlockCipher cipher = new PaddedBufferedBlockCipher(new CBCBlockCipher(new AESFastEngine()));
        cipher.init(encrypt, new KeyParameter(key));

        ByteArrayInputStream in = new ByteArrayInputStream(text);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] inBuf = new byte[1024];
        // Sized for a full 1024-byte chunk plus padding, which is also enough for the final block
        // that doFinal writes into the same buffer.
        byte[] outBuf = new byte[cipher.getOutputSize(inBuf.length)];

        int len = -1;
        while ((len = in.read(inBuf)) > -1) {
            int outputLen = cipher.processBytes(inBuf, 0, len, outBuf, 0);
            if (outputLen > 0) {
                out.write(outBuf, 0, outputLen);
            }
        }

        int finalLen = cipher.doFinal(outBuf, 0);
        if (finalLen > 0) {
            out.write(outBuf, 0, finalLen);
        }


        return out.toByteArray();
    }




}
