/*
 * Holds one string value, set in the constructor and read back through a getter.
 */
package com.draralio.sdk.ui.little.cache;

public class CacheKey {

    private String value;

    public CacheKey(String value){
        this.value = value;
    }

    public String getValue() {
        return value;
    }



}
