package io.dcloud.chengmei.layout.course;

import androidx.appcompat.app.AppCompatActivity;

/** TODO bare screen: its job comes with its area. */
public class StudentAllProjectActivity extends AppCompatActivity {
}
