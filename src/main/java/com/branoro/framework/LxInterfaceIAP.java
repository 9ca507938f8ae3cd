/*
 * Payment contract: one call takes the order fields as string pairs.
 */
package com.branoro.framework;

import java.util.Hashtable;

public interface LxInterfaceIAP {

    void payForProduct(Hashtable<String, String> data);
}
