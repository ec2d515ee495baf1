package io.dcloud.chengmei.layout.zxing.activity;

import androidx.appcompat.app.AppCompatActivity;

/** TODO bare screen: its job comes with its area. */
public class CaptureActivity extends AppCompatActivity {
}
