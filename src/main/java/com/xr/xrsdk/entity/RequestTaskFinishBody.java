/*
 * Holds six string fields for a task-finish request (taskId, code, upstreamPage, nonce, signature
 * and timestamp), with plain accessors and Java serialization support.
 */
package com.xr.xrsdk.entity;

import java.io.Serializable;

public class RequestTaskFinishBody implements Serializable {

    /**
     * Java serialization compares this value when reading instances back, so changing it makes
     * earlier serialized forms unreadable.
     */
    private static final long serialVersionUID = -9089589125404102672L;

    private String taskId;
    private String code;
    private String upstreamPage;
    private String nonce;
    private String signature;
    private String timestamp;

    public String getCode() {
        return code;
    }

    public String getNonce() {
        return nonce;
    }

    public String getSignature() {
        return signature;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getUpstreamPage() {
        return upstreamPage;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setNonce(String nonce) {
        this.nonce = nonce;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    /**
     * Stored as a String; no format is enforced here.
     */
    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setUpstreamPage(String upstreamPage) {
        this.upstreamPage = upstreamPage;
    }
}
