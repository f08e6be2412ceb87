/* Stub backend: opens the app's encrypted request envelope {"key","data"} (ParameterHelper). The key is the
 * RSA (PKCS#1 v1.5) encrypted AES password, opened with private.der (PKCS#8 DER) beside seed.json; the data is
 * AES/CBC/PKCS7 with a zero IV under MD5(password) (Encryption.Cipher), holding the request JSON. */
package com.evvodex.stub;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class Envelope {

    private static PrivateKey privateKey;

    private Envelope() {
    }

    private static synchronized PrivateKey privateKey() throws Exception {
        if (privateKey == null) {
            try (InputStream in = Envelope.class.getResourceAsStream("/private.der")) {
                privateKey = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(in.readAllBytes()));
            }
        }
        return privateKey;
    }

    /** The request JSON inside an envelope body; a body that is no envelope or won't open fails as a bad request. */
    public static JsonObject open(JsonObject body) {
        if (body == null || !body.has("key") || !body.has("data")) throw new DealerApi.Failure("400", "api.invalid.request");
        try {
            Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            rsa.init(Cipher.DECRYPT_MODE, privateKey());
            byte[] password = rsa.doFinal(Base64.getMimeDecoder().decode(body.get("key").getAsString()));
            byte[] key = MessageDigest.getInstance("MD5").digest(password);
            Cipher aes = Cipher.getInstance("AES/CBC/PKCS5Padding");
            aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(new byte[16]));
            byte[] json = aes.doFinal(Base64.getMimeDecoder().decode(body.get("data").getAsString()));
            return JsonParser.parseString(new String(json, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (Exception e) {
            throw new DealerApi.Failure("400", "api.invalid.request");
        }
    }
}
