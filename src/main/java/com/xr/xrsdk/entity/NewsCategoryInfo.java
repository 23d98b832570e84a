/*
 * Read-only holder of one category string, with no setter.
 */
package com.xr.xrsdk.entity;

public class NewsCategoryInfo {
    private String category;

    public String getCategory() {
        return category;
    }
}
