/*
 * Maps a JSON response with "msg", "code", "data" and "request_id" keys onto plain fields that
 * Gson fills through the SerializedName annotations. The nested Data holds a URL, a numeric file
 * id and a list of integer ids under "duplicate_with".
 */
package com.draralio.sdk.data.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class UpVideoOssEntity implements Serializable {

    @SerializedName("msg")
    private String msg;
    @SerializedName("code")
    private int code;
    @SerializedName("data")
    private Data data;
    /**
     * The Java field name differs from the JSON key, so the annotation alone decides parsing.
     * Renaming the field is harmless, but editing the annotation string changes which key is read.
     */
    @SerializedName("request_id")
    private String requestID;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public String getRequestID() {
        return requestID;
    }

    public void setRequestID(String requestID) {
        this.requestID = requestID;
    }

    /**
     * Data must also be Serializable, because serializing the outer object writes this field too;
     * a non-serializable Data would make that fail.
     */
    public static class Data implements Serializable{

        @SerializedName("url")
        private String url;
        @SerializedName("file_id")
        private int fileID;
        /**
         * When the key is missing, Gson leaves this list null, so callers must check it before
         * iterating.
         */
        @SerializedName("duplicate_with")
        private ArrayList<Integer> duplicateWith;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getFileID() {
            return fileID;
        }

        public void setFileID(int fileID) {
            this.fileID = fileID;
        }

        public ArrayList<Integer> getDuplicateWith() {
            return duplicateWith;
        }

        public void setDuplicateWith(ArrayList<Integer> duplicateWith) {
            this.duplicateWith = duplicateWith;
        }
    }


}
