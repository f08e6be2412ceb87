/*
 * Collects form-data parts in one in-memory stream under a random boundary and produces the final
 * body on request. Callers write each part with writeToOutputStream, send getContentType as the
 * request's content type, and then take getBody. The content type and body must come from the same
 * instance, because each instance has its own boundary.
 */
package com.talbefen.meglive;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * A multipart/form-data body built part by part in memory. A part gets a filename only when
 * fileName is non-empty; getBody adds the closing boundary.
 */
public class MultipartEntity {
    public final String BIT_ENCODING = "8bit";
    public final String BINARY_ENCODING = "binary";

    /**
     * A UUID with its dashes removed gives 32 hex digits; with the leading four dashes, that makes
     * a 36-character boundary.
     */
    private final String boundary = "----" + UUID.randomUUID().toString().replace("-", "");
    private final ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

    public void writeToOutputStream(String name, byte[] data, String contentType, String transferEncoding, String fileName) {
        // Each part is a delimiter line, a disposition line, content-type and transfer-encoding
        // lines, a blank line, the raw data, and a closing CRLF. The name and fileName are placed
        // inside quotes exactly as given.
        String header = "--" + boundary + "\r\n"
                + "Content-Disposition: form-data; name=\"" + name + "\""
                + (fileName != null && !fileName.isEmpty() ? "; filename=\"" + fileName + "\"" : "") + "\r\n"
                + "Content-Type: " + contentType + "\r\n"
                + "Content-Transfer-Encoding: " + transferEncoding + "\r\n"
                + "\r\n";
        write(header.getBytes(StandardCharsets.UTF_8));
        write(data);
        write("\r\n".getBytes(StandardCharsets.UTF_8));
    }

    public String getContentType() {
        return "multipart/form-data; boundary=" + boundary;
    }

    public byte[] getBody() {
        // The body is built in a new stream, so the stored parts stay as they are. Two calls give
        // the same body, and parts written later still come before the closing line.
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] parts = outputStream.toByteArray();
        byte[] end = ("--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8);
        body.write(parts, 0, parts.length);
        body.write(end, 0, end.length);
        return body.toByteArray();
    }

    private void write(byte[] bytes) {
        outputStream.write(bytes, 0, bytes.length);
    }
}
