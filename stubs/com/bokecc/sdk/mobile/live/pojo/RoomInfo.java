package com.bokecc.sdk.mobile.live.pojo;

/**
 * Stand-in for the CC live SDK's RoomInfo (com.bokecc, not served by any registry; the CC live
 * service is outside this project): the room a DWLive login entered (data.roomid / room_name of
 * the login answer).
 */
public class RoomInfo {
    private final String id;
    private final String name;

    public RoomInfo(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
