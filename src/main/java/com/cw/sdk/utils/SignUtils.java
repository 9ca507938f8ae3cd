/*
 * Builds MD5 signatures. The map form sorts entries by the string form of their keys, drops the
 * "sign" entry and joins the rest as key=value pairs with "&". It then appends the key, hashes
 * with EncryptUtils.md5 and lowercases the result.
 */
package com.cw.sdk.utils;

import android.annotation.SuppressLint;

import java.util.Comparator;
import java.util.Map;
import java.util.TreeMap;

public final class SignUtils {

    private SignUtils() {
    }

    /**
     * sign a string with a key
     * @param pStr string before signed
     * @param pSign sign key
     * @return lower case md5 of the string followed by the key
     */
    @SuppressLint("DefaultLocale")
	public static String sign(String pStr, String pSign) {
    	System.out.println(pStr);
        return EncryptUtils.md5(pStr + pSign).toLowerCase();
    }

    /**
     * sign the parameters, sorted by key and joined as key=value with "&", skipping "sign"
     * @param pParams parameters
     * @param pSign sign key
     * @return sign string
     */
    public static <K, V> String sign(Map<K, V> pParams, String pSign) {
        StringBuilder builder = new StringBuilder();
        boolean first = true;
        // Example: {b=2, a=1, sign=x} becomes "a=1&b=2", and the result is md5("a=1&b=2" + pSign).
        for (Map.Entry<K, V> entry : sort(pParams).entrySet()) {
            // Only a key equal to the String "sign" is skipped, so the signature never covers its
            // own value.
            if (entry.getKey().equals("sign")) {
                continue;
            }
            if (first) {
                first = false;
            } else {
                builder.append("&");
            }
            builder.append(entry.getKey()).append("=").append(entry.getValue());
        }

        return sign(builder.toString(), pSign);
    }

    private static <K, V> Map<K, V> sort(Map<K, V> pParams) {
        // Keys whose toString values match count as equal in this TreeMap, so only one of them
        // survives.
        Map<K, V> sorted = new TreeMap<>(new StringComparator<K>());
        sorted.putAll(pParams);
        return sorted;
    }

    private static class StringComparator<T> implements Comparator<T> {

        @Override
        public int compare(T left, T right) {
            // The order is case-sensitive String order, so "B" sorts before "a".
            return left.toString().compareTo(right.toString());
        }

    }

}
