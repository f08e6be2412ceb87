/*
 * Stub backend: the FaceID service the eKYC SDK calls (get_biz_token, verify; multipart uploads) and the app's
 * selfie check (imageValidate). get_biz_token keeps the sign and the reference photo under a new biz token; verify
 * takes a token once, with the same sign, and compares the frames the face SDK captured with the reference photo.
 * Photos are compared plainly: both scaled to 16x16 grey, confidence = 100 - mean difference in percent. Refusals
 * of the face service answer an HTTP error, as its callers expect of it.
 */
package com.evvodex.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;

class FaceHandler {

    /** Confidence from which two photos count as the same face. */
    static final double MATCH = 75.0;

    private final Map<String, Map<String, byte[]>> tokens = new HashMap<>();

    FaceHandler(DealerApi api) {
        api.route("POST", "/faceid/v3/sdk/get_biz_token", call -> {
            Map<String, byte[]> form = multipart(call.raw);
            for (String part : new String[]{"sign", "sign_version", "liveness_type", "image_ref1"}) {
                if (!form.containsKey(part)) throw new IllegalArgumentException("MISSING_ARGUMENTS: " + part);
            }
            if (image(form.get("image_ref1")) == null) throw new IllegalArgumentException("INVALID_IMAGE: image_ref1");
            String token = UUID.randomUUID().toString();
            synchronized (tokens) {
                tokens.put(token, form);
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("biz_token", token);
            return reply;
        });
        api.route("POST", "/faceid/v3/sdk/verify", call -> {
            Map<String, byte[]> form = multipart(call.raw);
            Map<String, byte[]> issued;
            synchronized (tokens) {
                issued = form.containsKey("biz_token") ? tokens.remove(text(form.get("biz_token"))) : null;
            }
            if (issued == null || !form.containsKey("sign") || !text(form.get("sign")).equals(text(issued.get("sign")))) {
                throw new IllegalArgumentException("AUTHENTICATION_ERROR: biz_token or sign");
            }
            JsonArray frames = JsonParser.parseString(text(form.get("meglive_data"))).getAsJsonObject().getAsJsonArray("frames");
            // The best frame is the one most like the reference photo; no frame: no face was seen.
            double best = 0;
            String bestFrame = "";
            for (JsonElement f : frames) {
                double c = compare(issued.get("image_ref1"), Base64.getDecoder().decode(f.getAsString()));
                if (bestFrame.isEmpty() || c > best) {
                    best = c;
                    bestFrame = f.getAsString();
                }
            }
            JsonObject thresholds = new JsonObject();
            thresholds.addProperty("1e-5", MATCH);
            JsonObject ref1 = new JsonObject();
            ref1.addProperty("confidence", best);
            ref1.add("thresholds", thresholds);
            JsonObject verification = new JsonObject();
            verification.add("ref1", ref1);
            JsonObject attack = new JsonObject();
            // Liveness: a face was captured by the SDK's camera (no frame: scored as an attack).
            attack.addProperty("score", frames.size() > 0 ? 0.0 : 1.0);
            JsonObject images = new JsonObject();
            images.addProperty("image_best", bestFrame);
            JsonObject reply = new JsonObject();
            reply.addProperty("result_code", frames.size() > 0 && best >= MATCH ? 1000 : 3000);
            reply.add("verification", verification);
            reply.add("attack_result", attack);
            reply.add("images", images);
            return reply;
        });
        api.route("POST", "/api/selfReg/imageValidate", call -> {
            String id = call.text("idPhoto");
            String selfie = call.text("selfie");
            double confidence = id == null || selfie == null || selfie.isEmpty() ? 0
                    : compare(Base64.getMimeDecoder().decode(id), Base64.getMimeDecoder().decode(selfie));
            JsonObject reply = DealerApi.ok();
            reply.addProperty("confidence", confidence);
            reply.addProperty("isValid", confidence >= MATCH && call.body.get("livenessIsValid").getAsBoolean());
            reply.addProperty("validateId", UUID.randomUUID().toString());
            return reply;
        });
    }

    private static String text(byte[] b) {
        return new String(b, StandardCharsets.UTF_8);
    }

    /** The parts of a multipart/form-data body by name; the boundary is its first line. */
    static Map<String, byte[]> multipart(byte[] raw) {
        String body = new String(raw, StandardCharsets.ISO_8859_1);
        String boundary = body.substring(0, body.indexOf("\r\n"));
        Map<String, byte[]> parts = new HashMap<>();
        for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            int name = part.indexOf("name=\"");
            if (head < 0 || name < 0 || name > head) continue;
            String content = part.substring(head + 4, part.length() - 2);
            parts.put(part.substring(name + 6, part.indexOf('"', name + 6)), content.getBytes(StandardCharsets.ISO_8859_1));
        }
        return parts;
    }

    private static BufferedImage image(byte[] bytes) {
        try {
            return ImageIO.read(new ByteArrayInputStream(bytes));
        } catch (Exception e) {
            return null;
        }
    }

    static double compare(byte[] a, byte[] b) {
        BufferedImage x = image(a), y = image(b);
        if (x == null || y == null) return 0;
        double diff = 0;
        for (int i = 0; i < 16; i++) {
            for (int j = 0; j < 16; j++) {
                diff += Math.abs(grey(x, i, j) - grey(y, i, j));
            }
        }
        return Math.round(1000 * (100 - diff / 256 / 255 * 100)) / 1000.0;
    }

    private static double grey(BufferedImage img, int i, int j) {
        int rgb = img.getRGB(i * img.getWidth() / 16, j * img.getHeight() / 16);
        return ((rgb >> 16 & 255) + (rgb >> 8 & 255) + (rgb & 255)) / 3.0;
    }
}
