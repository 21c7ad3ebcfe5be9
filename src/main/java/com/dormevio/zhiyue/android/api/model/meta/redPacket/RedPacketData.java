/*
 * Holds a red packet's id, read only through getRedPacketId.
 */
package com.dormevio.zhiyue.android.api.model.meta.redPacket;

public class RedPacketData {
    String redPacketId;

    public String getRedPacketId() {
        return redPacketId;
    }
}
