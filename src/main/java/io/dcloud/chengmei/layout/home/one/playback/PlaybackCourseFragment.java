package io.dcloud.chengmei.layout.home.one.playback;

import androidx.fragment.app.Fragment;

/** TODO bare screen: its job comes with its area. */
public class PlaybackCourseFragment extends Fragment {
}
