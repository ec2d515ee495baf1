package io.dcloud.chengmei.layout.my;

import androidx.appcompat.app.AppCompatActivity;

/** TODO bare screen: its job comes with its area. */
public class OrderActivity extends AppCompatActivity {
}
