package io.dcloud.chengmei.layout.video;

import androidx.appcompat.app.AppCompatActivity;

/** TODO bare screen: its job comes with its area. */
public class NewSpeedPlayActivity extends AppCompatActivity {
}
