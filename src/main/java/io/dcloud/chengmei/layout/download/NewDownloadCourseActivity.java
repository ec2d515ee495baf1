package io.dcloud.chengmei.layout.download;

import androidx.appcompat.app.AppCompatActivity;

/** TODO bare screen: its job comes with its area. */
public class NewDownloadCourseActivity extends AppCompatActivity {
}
