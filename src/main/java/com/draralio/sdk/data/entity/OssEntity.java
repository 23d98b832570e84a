package com.draralio.sdk.data.entity;

import com.draralio.sdk.common.net.BaseEntity;

/** Where and how to upload one file: code "200" with data {method, src}. */
public class OssEntity extends BaseEntity {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String method;
        private String src;

        public String getMethod() {
            return method;
        }

        public String getSrc() {
            return src;
        }
    }
}
