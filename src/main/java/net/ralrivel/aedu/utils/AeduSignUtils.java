/*
 * Builds request signatures from the request parameters and a shared secret.
 */
package net.ralrivel.aedu.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Request signature: SHA-1 of secret + each name and value in name order + secret, as upper-case
 * hex. Names in ignoredKeys and null values (which are not sent) are left out; the server checks it
 * the same way.
 */
public class AeduSignUtils {

    public static String sign(Map<String, String> params, List<String> ignoredKeys, String secret) {
        StringBuilder text = new StringBuilder(secret);
        // TreeMap orders names by String order, so {b=2, a=1} with secret S gives "Sa1b2S"; a null
        // name throws there.
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            String value = entry.getValue();
            // && binds first: an ignored name or a null value is skipped, and a null ignoredKeys
            // ignores nothing.
            if (ignoredKeys != null && ignoredKeys.contains(entry.getKey()) || value == null) {
                continue;
            }
            text.append(entry.getKey()).append(value);
        }
        text.append(secret);
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(text.toString().getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Two hex digits per byte give 40 characters for SHA-1's 20 bytes.
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide SHA-1, so this is not expected to happen.
            throw new IllegalStateException(e);
        }
    }
}
