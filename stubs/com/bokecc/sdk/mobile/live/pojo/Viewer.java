package com.bokecc.sdk.mobile.live.pojo;

/**
 * Stand-in for the CC live SDK's Viewer (com.bokecc, not served by any registry; the CC live
 * service is outside this project): the viewer a DWLive login made (data.viewerid / viewername of
 * the login answer).
 */
public class Viewer {
    private final String id;
    private final String name;

    public Viewer(String id, String name) {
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
