/*
 * Wraps a Properties object and reads typed values from it; keys and values are whatever the
 * loaded file contains.
 */
package com.cw.sdk;

import java.util.Properties;

/**
 * The SDK settings read from the asset cw_developer_config.properties. A missing key reads as
 * null, 0 or false.
 */
public class SDKParams {

    private Properties configs;

    public SDKParams(Properties configs) {
        this.configs = configs;
    }

    public String getString(String key) {
        return configs.getProperty(key);
    }

    public int getInt(String key) {
        String value = getString(key);
        // Whitespace is trimmed first, so " 12 " gives 12; text that is not a whole number throws
        // NumberFormatException.
        return value == null ? 0 : Integer.parseInt(value.trim());
    }

    public boolean getBoolean(String key) {
        String value = getString(key);
        // Boolean.parseBoolean ignores case, so "TRUE" is true, while "yes" or "1" is false.
        return value != null && Boolean.parseBoolean(value.trim());
    }
}
