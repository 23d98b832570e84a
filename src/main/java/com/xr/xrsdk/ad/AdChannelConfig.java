/*
 * Holds process-wide ad channel settings in static fields and fills them from a list of
 * AdChannelCodeVO rows. loadChannelCodes routes each row by its channel string into that channel's
 * media id, weight and code map. It also builds a fresh map of channel weights for each code type.
 * AdSdkInitializer.pickChannel reads codeWeights, so until a load runs it finds no entry and
 * returns GDT.
 */
package com.xr.xrsdk.ad;

import com.xr.xrsdk.entity.AdChannelCodeVO;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdChannelConfig implements Serializable {
    // 各渠道的 投放编码类型 -> 广告位id
    public static Map<String, String> csjCodes = new HashMap<>();
    /**
     * Each code map is only added to and never cleared, so code types from an earlier load remain
     * after a reload, and a repeated code type keeps the last row's codeId.
     */
    public static Map<String, String> gdtCodes = new HashMap<>();
    public static Map<String, String> bdCodes = new HashMap<>();
    public static Map<String, String> sigmobCodes = new HashMap<>();

    // 各渠道的媒体id
    public static String gdtAppId = "";
    /**
     * Each id stays empty until a row for that channel is loaded, and a later row for the same
     * channel overwrites an earlier one.
     */
    public static String csjAppId = "";
    public static String bdAppId = "";
    public static String sigmobAppId = "";
    public static String sigmobAppKey = "";

    // 渠道权重
    public static int gdtWeight = 100;
    /**
     * Before any load GDT carries 100 and the others 0; a load sets each to the channelWeight of
     * that channel's last row.
     */
    public static int bdWeight = 0;
    public static int csjWeight = 0;
    public static int sigmobWeight = 0;

    /**
     * 不同投放编码类型下，各渠道的权重
     */
    public static Map<String, Map<String, Integer>> codeWeights = new HashMap<>();

    /**
     * Example: rows (CSJ, splash, codeWeight 30) and (GDT, splash, 70) yield codeWeights {splash:
     * {CSJ: 30, GDT: 70}}. A null list throws NullPointerException at the loop.
     */
    public static void loadChannelCodes(List<AdChannelCodeVO> data) {
        Map<String, Map<String, Integer>> cws = new HashMap<>();

        for (AdChannelCodeVO vo : data) {
            String channel = vo.getChannel();
            String channelAppId = vo.getChannelAppId();
            int channelWeight = vo.getChannelWeight();
            String codeType = vo.getCodeType();
            String codeId = vo.getCodeId();

            // Channel names match exactly, case included; a row with any other channel updates no
            // per-channel field but still enters the weight map below.
            if ("CSJ".equals(channel)) {
                csjAppId = channelAppId;
                csjWeight = channelWeight;
                csjCodes.put(codeType, codeId);
            } else if ("GDT".equals(channel)) {
                gdtAppId = channelAppId;
                gdtWeight = channelWeight;
                gdtCodes.put(codeType, codeId);
            } else if ("BD".equals(channel)) {
                bdAppId = channelAppId;
                bdWeight = channelWeight;
                bdCodes.put(codeType, codeId);
            } else if ("SIGMOB".equals(channel)) {
                sigmobAppId = channelAppId;
                sigmobWeight = channelWeight;
                // Only SIGMOB rows read the row's appKey.
                sigmobAppKey = vo.getAppKey();
                sigmobCodes.put(codeType, codeId);
            }

            Map<String, Integer> cw = cws.get(codeType);
            if (cw == null) {
                cw = new HashMap<>();
                cws.put(codeType, cw);
            }
            cw.put(channel, vo.getCodeWeight());
        }
        // The weight map is built locally and assigned in one step, so it replaces the previous
        // map wholesale instead of merging with it.
        AdChannelConfig.codeWeights = cws;
    }
}
