/*
 * Unchecked exception with a message; being a NullPointerException subtype, handlers for that type
 * also catch it.
 */
package com.obrevia.library.adapter.base2.util;

public class ItemProviderException extends NullPointerException {

    public ItemProviderException(String s) {
        super(s);
    }
}
