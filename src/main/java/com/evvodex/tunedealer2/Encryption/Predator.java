/*
 * Holds RSA and AES key material and runs one-shot encrypt and decrypt calls with it through
 * javax.crypto; its setters return this so calls can be chained. For RSA, call setRSAPublicKey
 * before encryptRSA and setRSAPrivateKey before decryptRSA. For AES, call setup, then
 * madeSecretKey, then madeSecretKeySepec before encryptAES or decryptAES, since each step reads
 * the field the previous one filled. The nested interfaces hold only string constants for key
 * types, transformations and SecureRandom names to pass into these methods.
 */
package com.evvodex.tunedealer2.Encryption;

import java.io.DataInputStream;
import java.io.InputStream;
import java.security.KeyFactory;
import java.security.SecureRandom;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class Predator {

    /**
     * Raw encoded AES key produced by madeSecretKey and wrapped by madeSecretKeySepec.
     */
    byte[] mSecretKey;
    String mAlgorithm;
    String mSecureRandomAlgorithm;
    String mSecureRandomProvider;
    SecretKeySpec mSecretKeySpec;
    byte[] mIVs;
    private RSAPrivateKey mRSAPrivateKey;
    private RSAPublicKey mRSAPublicKey;

    public Predator() {

    }


    public interface Key {
        public static final String AES = "AES";
        public static final String RSA = "RSA";
    }

    public interface Algorithm {
        public static final String RSA_NONE_NOPADDING = "RSA/NONE/NoPadding";
        public static final String RSA_NONE_PKCS1PADDING = "RSA/NONE/PKCS1Padding";
        public static final String RSA = "RSA";
        public static final String AES = "AES";

    }

    public interface SecRandom {
        public static final String PROVIDER_CRYPTO = "Crypto";
        public static final String ALGORITHM_SHA1PRNG = "SHA1PRNG";

    }

    /**
     * algorithm is a full transformation such as Algorithm.RSA_NONE_PKCS1PADDING. The call throws
     * if no private key has been loaded or the data does not decrypt under it.
     */
    public byte[] decryptRSA(byte[] encrypted, String algorithm) throws Exception {
        Cipher _cipher;
        //NoSuchPaddingException
        //NoSuchAlgorithmException
        _cipher = Cipher.getInstance(algorithm);
        _cipher.init(Cipher.DECRYPT_MODE, mRSAPrivateKey);
        return _cipher.doFinal(encrypted);
    }

    public byte[] encryptRSA(String str, String algorithm) throws Exception {
        Cipher _cipher;
        //NoSuchPaddingException
        //NoSuchAlgorithmException
        _cipher = Cipher.getInstance(algorithm);
        _cipher.init(Cipher.ENCRYPT_MODE, mRSAPublicKey);
        // getBytes uses the platform default charset, so the receiver has to decode with the same
        // one.
        return _cipher.doFinal(str.getBytes());
    }


    public Predator setRSAPublicKey(InputStream inputStream, String algorithm) throws Exception {
        DataInputStream _dataInputStream = new DataInputStream(inputStream);
        // The buffer is sized by available() before reading, and readFully fills exactly that many
        // bytes. The stream is closed here.
        byte[] _encodedKeys = new byte[inputStream.available()];
        _dataInputStream.readFully(_encodedKeys);
        _dataInputStream.close();

        // Expects DER-encoded X.509 public key bytes. Here algorithm is a key type such as
        // Key.RSA, not a transformation.
        X509EncodedKeySpec _X509EncodedKeySpec = new X509EncodedKeySpec(_encodedKeys);
        KeyFactory _KeyFactory = KeyFactory.getInstance(algorithm);
        mRSAPublicKey = (RSAPublicKey) _KeyFactory.generatePublic(_X509EncodedKeySpec);

        return this;
    }

    public Predator setRSAPrivateKey(InputStream inputStream, String algorithm) throws Exception {
        DataInputStream _dataInputStream = new DataInputStream(inputStream);
        byte[] _encodedKeys = new byte[inputStream.available()];
        _dataInputStream.readFully(_encodedKeys);
        _dataInputStream.close();

        // Expects unencrypted PKCS#8 DER bytes for the private key.
        PKCS8EncodedKeySpec _PKCS8EncodedKeySpec = new PKCS8EncodedKeySpec(_encodedKeys);
        KeyFactory _KeyFactory = KeyFactory.getInstance(algorithm);
        mRSAPrivateKey = (RSAPrivateKey) _KeyFactory.generatePrivate(_PKCS8EncodedKeySpec);

        return this;
    }


    public Predator setup(String algorithm, String secureRandomAlgorithm, String secureRandomProvider) {
        mAlgorithm = algorithm;
        mSecureRandomAlgorithm = secureRandomAlgorithm;
        mSecureRandomProvider = secureRandomProvider;
        return this;
    }

    // Derives the secret key from a seeded SecureRandom
    public Predator madeSecretKey(byte[] plainPasscode, int keyLength) throws Exception {
        // NoSuchProviderException
        //NoSuchAlgorithmException
        SecureRandom _SecureRandom = SecureRandom.getInstance(mSecureRandomAlgorithm, mSecureRandomProvider);
        // The passcode seeds the generator before it supplies any bytes. keyLength is in bits, for
        // example 128 for a 16-byte AES key.
        _SecureRandom.setSeed(plainPasscode);
        KeyGenerator _KeyGenerator = KeyGenerator.getInstance(mAlgorithm);
        _KeyGenerator.init(keyLength, _SecureRandom);
        SecretKey _SecretKey = _KeyGenerator.generateKey();
        mSecretKey = _SecretKey.getEncoded();
        return this;

    }

    public Predator madeSecretKeySepec() {
        mSecretKeySpec = new SecretKeySpec(mSecretKey, mAlgorithm);
        return this;

    }

    //Encrypt Algorithm
    public byte[] encryptAES(byte[] input) throws Exception {
        // The transformation is fixed here and does not use mAlgorithm. ECB takes no IV, and
        // zero-byte padding fills the last block with zeros up to 16 bytes, so a 20-byte input
        // returns 32 bytes.
        Cipher _Cipher = Cipher.getInstance("AES/ECB/ZeroBytePadding");
        _Cipher.init(Cipher.ENCRYPT_MODE, mSecretKeySpec);
        return _Cipher.doFinal(input);  // IllegalBlockSizeException  BadPadding

    }

    //Decrypted Algorithm
    public byte[] decryptAES(byte[] input)
            throws Exception {
        // Needs the same key spec as encryptAES; the padding step removes trailing zero bytes from
        // the last block.
        Cipher _Cipher = Cipher.getInstance("AES/ECB/ZeroBytePadding");
        _Cipher.init(Cipher.DECRYPT_MODE, mSecretKeySpec);
        return _Cipher.doFinal(input);  // IllegalBlockSizeException  BadPadding
    }
}
