package io.dcloud.chengmei.layout.course;

import androidx.fragment.app.Fragment;

/** TODO bare screen: its job comes with its area. */
public class CourseHistoryFragment extends Fragment {
}
