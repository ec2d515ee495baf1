package io.dcloud.chengmei.layout;

import androidx.appcompat.app.AppCompatActivity;

/** TODO bare screen: its job comes with its area. */
public class WebViewActivity extends AppCompatActivity {
}
