package com.bokecc.dwlivedemo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bokecc.sdk.mobile.live.DWLive;
import com.bokecc.sdk.mobile.live.pojo.RoomInfo;

/**
 * Stand-in for the CC live demo's LivePlayActivity (com.bokecc, not served by any registry; the CC
 * live service is outside this project and plays nothing here): shows, in one TextView, what it
 * would play: the extras name, class_type, class_url and the room DWLive logged into.
 */
public class LivePlayActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView info = new TextView(this);
        info.setPadding(40, 40, 40, 40);
        setContentView(info);
        Intent intent = getIntent();
        RoomInfo room = DWLive.getInstance().getRoomInfo();
        info.setText("直播（替身，不播放视频）\n"
                + "主讲人：" + intent.getStringExtra("name") + "\n"
                + "课程：" + intent.getStringExtra("class_type") + "\n"
                + "课件：" + intent.getStringExtra("class_url") + "\n"
                + "房间：" + (room == null ? "" : room.getId() + " " + room.getName()));
    }
}
