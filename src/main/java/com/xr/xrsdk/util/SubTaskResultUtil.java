package com.xr.xrsdk.util;

/** Server answer {code, result} for one sub task: trial seconds, scene and link. */
public class SubTaskResultUtil {
    private Integer code;
    private SubTask result;

    public Integer getCode() {
        return code;
    }

    public SubTask getResult() {
        return result;
    }

    public static class SubTask {
        private Integer amount;
        private String scene;
        private String url;

        public Integer getAmount() {
            return amount;
        }

        public String getScene() {
            return scene;
        }

        public String getUrl() {
            return url;
        }
    }
}
