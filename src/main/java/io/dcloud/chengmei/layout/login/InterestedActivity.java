package io.dcloud.chengmei.layout.login;

import androidx.appcompat.app.AppCompatActivity;

/** TODO bare screen: its job comes with its area. */
public class InterestedActivity extends AppCompatActivity {
}
