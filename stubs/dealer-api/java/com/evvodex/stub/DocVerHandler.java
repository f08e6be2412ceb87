/*
 * Stub backend: document verification of a captured ID (the app's microblinkDocVer call, used by
 * sign-up and registration screens, no session needed). The front image sent (Base64 JPEG) is
 * decoded and the document's code printed on it (a QR or PDF417 holding the document number) is
 * read with zxing; the seed's "documents" (documentNumber, type, details, and the verifier's flags
 * isFraud / isImageBlurred / isNotLiveness for that document's sample image) answer it. A known
 * document gets its type, flags and details back with the image as fullDocumentImageBase64; an
 * image that can't be read or a document the seed doesn't know is answered as not verified.
 * It also answers the dealer app's check of a verified ID (okayDoc, with a session) from the photo, type and
 * country sent (the photo is the app's resized copy under its watermark, which may cover the printed code).
 */
package com.evvodex.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.util.Arrays;
import java.util.Base64;

import javax.imageio.ImageIO;

class DocVerHandler {

    private final DealerApi api;

    DocVerHandler(DealerApi api) {
        this.api = api;
        api.route("POST", "/api/selfReg/microblink/docver", call -> verify(call.text("imageFrontBase64")));
        api.route("POST", "/api/dealer/okayDoc/validateID", call -> {
            call.dealer();
            return validate(call.text("base64Image"), call.text("idType"), call.text("country"));
        });
    }

    /**
     * The dealer app's check of a verified ID before it fills a form. The photo of the document must be a picture
     * (JPEG or PNG) of a card or data page, wider than high; the type one this check knows (the app sends IKAD and
     * IMM13 to none); a passport must name its issuing country (a three-letter code). "valid" says so, "message" why not.
     */
    private static JsonObject validate(String imageBase64, String idType, String country) {
        BufferedImage image = null;
        try {
            if (imageBase64 != null) image = ImageIO.read(new ByteArrayInputStream(Base64.getMimeDecoder().decode(imageBase64)));
        } catch (Exception e) {
            image = null;
        }
        String failure = null;
        if (image == null || image.getWidth() <= image.getHeight()) failure = "api.okdoc.image.invalid";
        else if (!Arrays.asList("MYKAD", "MYPR", "ARMY_ID", "PASSPORT").contains(idType)) failure = "api.okdoc.idtype.invalid";
        else if (idType.equals("PASSPORT") && (country == null || !country.matches("[A-Z]{3}"))) failure = "api.okdoc.country.invalid";
        JsonObject reply = DealerApi.ok();
        reply.addProperty("valid", failure == null);
        reply.addProperty("message", failure == null ? "api.okdoc.valid" : failure);
        return reply;
    }

    private JsonObject verify(String imageBase64) {
        JsonObject document = imageBase64 == null ? null : document(read(imageBase64));
        if (document == null) throw new DealerApi.Failure("400", "api.document.not.verified");
        JsonObject result = new JsonObject();
        for (String flag : new String[]{"isFraud", "isImageBlurred", "isNotLiveness"}) {
            result.addProperty(flag, document.has(flag) && document.get(flag).getAsBoolean());
        }
        JsonObject details = document.getAsJsonObject("details").deepCopy();
        details.addProperty("documentNumber", document.get("documentNumber").getAsString());
        details.addProperty("fullDocumentImageBase64", imageBase64);
        JsonObject data = new JsonObject();
        data.addProperty("type", document.get("type").getAsString());
        data.add("result", result);
        data.add("details", details);
        JsonObject reply = DealerApi.ok();
        reply.add("data", data);
        return reply;
    }

    /** The text of the code printed on the document image, or null when there is none to read. */
    private static String read(String imageBase64) {
        try {
            BufferedImage image = ImageIO.read(new ByteArrayInputStream(Base64.getMimeDecoder().decode(imageBase64)));
            if (image == null) return null;
            int w = image.getWidth(), h = image.getHeight();
            int[] pixels = image.getRGB(0, 0, w, h, null, 0, w);
            return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)))).getText();
        } catch (Exception e) {
            return null;
        }
    }

    private JsonObject document(String number) {
        if (number == null || !api.state.has("documents")) return null;
        for (JsonElement e : api.state.getAsJsonArray("documents")) {
            if (e.getAsJsonObject().get("documentNumber").getAsString().equals(number)) return e.getAsJsonObject();
        }
        return null;
    }
}
