/*
 * Shows a three-page pager under a row of three clickable headers, keeping the two in step. Header
 * clicks, page changes and openPlayBack all route through refeshViewState, which restyles the
 * headers and moves the pager to the matching page. State numbers 0, 1 and 2 double as page
 * indices. The adapter builds its three child fragments once, under this fragment's child manager.
 */
package io.dcloud.chengmei.layout.home.one;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import io.dcloud.chengmei.R;
import io.dcloud.chengmei.base.BaseFragment;
import io.dcloud.chengmei.layout.home.one.liveopen.LiveFragment;
import io.dcloud.chengmei.layout.home.one.liveopen.LookBackFragment;
import io.dcloud.chengmei.layout.home.one.playback.PlaybackCourseFragment;
import io.dcloud.chengmei.view.NoScrollViewPager;

/**
 * 第一个Fragment
 * 开播情况界面
 */
public class VideoFragment extends BaseFragment {
    @BindView(R.id.tvCustomerInfoSecondCommitTF)
    TextView tvCustomerInfoSecondCommitTF;
    @BindView(R.id.viewLineCustomerSecondCommitTF)
    View viewLineCustomerSecondCommitTF;
    @BindView(R.id.relayoutCustomerInfoSecondCommitTF)
    RelativeLayout relayoutCustomerInfoSecondCommitTF;
    @BindView(R.id.tvCarInfoSecondCommitTF)
    TextView tvCarInfoSecondCommitTF;
    @BindView(R.id.viewLineCarSecondCommitTF)
    View viewLineCarSecondCommitTF;
    @BindView(R.id.relayoutCarInfoSecondCommitTF)
    RelativeLayout relayoutCarInfoSecondCommitTF;
    @BindView(R.id.tvOtherInfoSecondCommitTF)
    TextView tvOtherInfoSecondCommitTF;
    @BindView(R.id.viewOtherSecondCommitTF)
    View viewOtherSecondCommitTF;
    @BindView(R.id.live_open_classrl)
    RelativeLayout liveOpenClassrl;
    @BindView(R.id.viewpager)
    NoScrollViewPager viewpager;

    /**
     * State values equal pager page indices, so refeshViewState(state) and setCurrentItem(state)
     * name the same page.
     */
    private final int STATE_CUSTOMER = 0;
    private final int STATE_CAR = 1;
    private final int STATE_OTHER = 2;
    /**
     * Last state chosen by openPlayBack or a header click; starts at 1. onPageSelected refreshes
     * the view without writing it.
     */
    private int CURRENT_Selector = 1;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";


    private String mParam1;
    private String mParam2;
    private String mParam3;

    private TabFragmentPagerAdapter adapter;

    public VideoFragment() {
        // Required empty public constructor
    }

    /**
     * Stores the three strings in the arguments bundle; onCreate reads them back, including after
     * the fragment is recreated.
     */
    public static VideoFragment newInstance(String param1, String param2, String param3) {
        VideoFragment fragment = new VideoFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        args.putString(ARG_PARAM3, param3);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent when the no-argument constructor is used, as OneFragment does,
        // leaving the three fields null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            mParam3 = getArguments().getString(ARG_PARAM3);
        }
    }

    /**
     * Called by OneFragment's banner; selects page 1 and its header, the same as a click on
     * relayoutCarInfoSecondCommitTF.
     */
    public void openPlayBack() {
        CURRENT_Selector = 1;
        refeshViewState(1);
        if (viewpager != null) {
            viewpager.setCurrentItem(1);
        }
    }

    @Override
    protected void initView(View view) {
    }

    @Override
    public int getFragmentLayoutId() {
        return R.layout.fragment_new_live_foreshow;
    }

    @Override
    protected void initData() {
        // Each header click stores its state and refreshes: the car header maps to page 1, the
        // customer header to page 0 and liveOpenClassrl to page 2.
        relayoutCarInfoSecondCommitTF.setOnClickListener(view -> {
            CURRENT_Selector = 1;
            refeshViewState(CURRENT_Selector);
        });
        relayoutCustomerInfoSecondCommitTF.setOnClickListener(view -> {
            CURRENT_Selector = 0;
            refeshViewState(CURRENT_Selector);
        });
        liveOpenClassrl.setOnClickListener(view -> {
            CURRENT_Selector = 2;
            refeshViewState(CURRENT_Selector);
        });
        // Built on the child manager so the pager's pages belong to this fragment.
        adapter = new TabFragmentPagerAdapter(getChildFragmentManager());
        viewpager.setAdapter(adapter);
        // A limit of 3 exceeds the largest distance between the three pages (0 to 2), so no page
        // is torn down while switching.
        viewpager.setOffscreenPageLimit(3);
        viewpager.setHorizontalScrollBarEnabled(false);
        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Reached for swipes and setCurrentItem calls; each position maps straight to the
                // same state, and anything outside 0..2 is ignored.
                if (position == 0) {
                    refeshViewState(0);
                } else if (position == 1) {
                    refeshViewState(1);
                } else if (position == 2) {
                    refeshViewState(2);
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * The selected header gets size 16 in dataApp color with its underline shown; the other two
     * get size 14 in huisu with underlines gone. The pager then moves to the same index. Example:
     * state 2 enlarges tvOtherInfoSecondCommitTF and shows page 2. A state outside 0..2 changes
     * nothing.
     */
    private void refeshViewState(int state) {
        if (state == STATE_CUSTOMER) {
            tvCustomerInfoSecondCommitTF.setTextSize(16);
            tvCarInfoSecondCommitTF.setTextSize(14);
            tvOtherInfoSecondCommitTF.setTextSize(14);
            tvCustomerInfoSecondCommitTF.setTextColor(getResources().getColor(R.color.dataApp));
            tvCarInfoSecondCommitTF.setTextColor(getResources().getColor(R.color.huisu));
            tvOtherInfoSecondCommitTF.setTextColor(getResources().getColor(R.color.huisu));
            viewLineCustomerSecondCommitTF.setVisibility(View.VISIBLE);
            viewLineCarSecondCommitTF.setVisibility(View.GONE);
            viewOtherSecondCommitTF.setVisibility(View.GONE);
            if (viewpager != null) {
                viewpager.setCurrentItem(0);
            }
        } else if (state == STATE_CAR) {
            tvCustomerInfoSecondCommitTF.setTextSize(14);
            tvCarInfoSecondCommitTF.setTextSize(16);
            tvOtherInfoSecondCommitTF.setTextSize(14);
            tvCustomerInfoSecondCommitTF.setTextColor(getResources().getColor(R.color.huisu));
            tvCarInfoSecondCommitTF.setTextColor(getResources().getColor(R.color.dataApp));
            tvOtherInfoSecondCommitTF.setTextColor(getResources().getColor(R.color.huisu));
            viewLineCustomerSecondCommitTF.setVisibility(View.GONE);
            viewLineCarSecondCommitTF.setVisibility(View.VISIBLE);
            viewOtherSecondCommitTF.setVisibility(View.GONE);
            if (viewpager != null) {
                viewpager.setCurrentItem(1);
            }
        } else if (state == STATE_OTHER) {
            tvCustomerInfoSecondCommitTF.setTextSize(14);
            tvCarInfoSecondCommitTF.setTextSize(14);
            tvOtherInfoSecondCommitTF.setTextSize(16);
            tvCustomerInfoSecondCommitTF.setTextColor(getResources().getColor(R.color.huisu));
            tvCarInfoSecondCommitTF.setTextColor(getResources().getColor(R.color.huisu));
            tvOtherInfoSecondCommitTF.setTextColor(getResources().getColor(R.color.dataApp));
            viewLineCustomerSecondCommitTF.setVisibility(View.GONE);
            viewLineCarSecondCommitTF.setVisibility(View.GONE);
            viewOtherSecondCommitTF.setVisibility(View.VISIBLE);
            if (viewpager != null) {
                viewpager.setCurrentItem(2);
            }


        }
    }

    /**
     * getItem hands back the instances made in the constructor, so each position maps to one fixed
     * fragment: 0 LiveFragment, 1 PlaybackCourseFragment, 2 LookBackFragment.
     */
    public static class TabFragmentPagerAdapter extends FragmentStatePagerAdapter {
        private Fragment[] fragments = new Fragment[3];

        public TabFragmentPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
            fragments[0] = new LiveFragment();
            fragments[1] = new PlaybackCourseFragment();
            fragments[2] = new LookBackFragment();
        }

        @Override
        public Fragment getItem(int position) {
            // position must be 0..2; anything else throws ArrayIndexOutOfBoundsException.
            return fragments[position];
        }

        @Override
        public int getCount() {
            return fragments.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // TAB_TITLE is index-aligned with the fragments array.
            return TAB_TITLE[position];
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // A page matches when the view is the root view of the fragment returned for it.
            return view == ((Fragment) object).getView();
        }
    }

    /**
     * One title per page, in the order of the adapter's fragments array.
     */
    public static String[] TAB_TITLE = new String[]{
            "直播预告",
            "直播回放",
            "公开课"
    };
}
