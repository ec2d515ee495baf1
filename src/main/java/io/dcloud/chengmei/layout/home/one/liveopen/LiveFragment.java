package io.dcloud.chengmei.layout.home.one.liveopen;

import androidx.fragment.app.Fragment;

/** TODO bare screen: its job comes with its area. */
public class LiveFragment extends Fragment {
}
