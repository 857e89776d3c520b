package com.example.status.Util;

import android.content.Context;
import android.util.Base64;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Random;

/**
 * The base of every request: Gson serializes these fields as the request's base keys (salt, sign,
 * package_name), the caller adds method_name and its own keys, and encode() turns the JSON text
 * into the "data" form field.
 */
public class DataEncoder {
    private static final String SIGN_KEY = "SIGN_KEY_PLACEHOLDER";

    private final int salt;
    private final String sign;
    private final String package_name;

    public DataEncoder(Context context) {
        salt = new Random().nextInt(900) + 100;
        sign = md5(SIGN_KEY + salt);
        package_name = context.getPackageName();
    }

    /** The app's request encoding: Base64 of the JSON text. */
    public static String encode(String json) {
        return Base64.encodeToString(json.getBytes(StandardCharsets.UTF_8), Base64.DEFAULT);
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
