package io.dcloud.chengmei.layout.doexeces;

import androidx.appcompat.app.AppCompatActivity;

/** TODO bare screen: its job comes with its area. */
public class DoRecodeActivity extends AppCompatActivity {
}
