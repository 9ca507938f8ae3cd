/*
 * Signs text with an RSA private key. The key arrives as Base64 PKCS8 bytes and the signature
 * leaves as one Base64 line, so both ends stay plain strings.
 */
package com.cw.sdk.utils;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

public class RSAUtils {

    /**
     * SHA1withRSA signature of content with a Base64 PKCS8 private key, as Base64 text. A bad key
     * gives null.
     */
    public static String sign(String content, String privateKey, String charset) {
        try {
            // Base64.DEFAULT accepts the line breaks a wrapped key may contain.
            PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.DEFAULT));
            PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(keySpec);
            Signature signature = Signature.getInstance("SHA1WithRSA");
            signature.initSign(key);
            // The signed bytes depend on charset, so the verifying side must encode the text the
            // same way; an unknown charset name throws and ends in null.
            signature.update(content.getBytes(charset));
            // NO_WRAP puts the whole signature on one line, with no line breaks.
            return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
        } catch (Exception e) {
            // Any failure ends here, not only a bad key: a null content or an unsupported
            // algorithm also gives null.
            e.printStackTrace();
            return null;
        }
    }
}
