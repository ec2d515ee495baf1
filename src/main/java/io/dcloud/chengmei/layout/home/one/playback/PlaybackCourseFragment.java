/*
 * Shows live-stream replays in one RecyclerView under two tabs: by course, where tapping a course
 * opens its live lessons, and by time, where replays are grouped by start month and tapping one
 * plays it. show() recolours the tabs, attaches that tab's adapter and asks the matching presenter
 * to load. The course presenter answers through onScuess and the time presenter through onScuess1,
 * and each refills only its own adapter. Both adapters live across tab switches, so a reply for
 * the hidden tab still updates its data but leaves the empty message alone.
 */
package io.dcloud.chengmei.layout.home.one.playback;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bokecc.vod.data.HuodeVideoInfo;

import io.dcloud.chengmei.R;
import io.dcloud.chengmei.adapter.live.CmPlaybackCourseTwoAdapter;
import io.dcloud.chengmei.adapter.live.CmPlaybackTimeAdapter;
import io.dcloud.chengmei.base.BaseFragment;
import io.dcloud.chengmei.base.data.IView;
import io.dcloud.chengmei.base.data.IViews;
import io.dcloud.chengmei.bean.cmlive.CmLiveStreamBean;
import io.dcloud.chengmei.bean.cmlive.CmLiveStreamListBean;
import io.dcloud.chengmei.bean.cmlive.CmPlaybackCourseBean;
import io.dcloud.chengmei.layout.course.LiveLessonActivity;
import io.dcloud.chengmei.layout.home.one.liveopen.LiveFragment;
import io.dcloud.chengmei.layout.video.NewSpeedPlayActivity;
import io.dcloud.chengmei.presenter.live.PlayBackCoursePresenter;
import io.dcloud.chengmei.presenter.live.PlaybackTimePresenter;
import io.dcloud.chengmei.util.SharedPreferencesUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * 直播回放：按课程（往期课程，点开看课程的直播课）或按时间（按月分组的回放，点开播放）
 */
public class PlaybackCourseFragment extends BaseFragment<PlayBackCoursePresenter> implements IView, IViews {
    @BindView(R.id.home_by_course)
    TextView byCourse;
    @BindView(R.id.home_by_time)
    TextView byTime;
    @BindView(R.id.home_playback_list)
    RecyclerView playbackList;
    @BindView(R.id.home_playback_empty)
    TextView playbackEmpty;
    /**
     * Each adapter is built once and swapped in and out of playbackList, so after a tab switch it
     * shows its last loaded data until the new reply arrives.
     */
    private CmPlaybackCourseTwoAdapter courseAdapter;
    private CmPlaybackTimeAdapter timeAdapter;
    /**
     * Second presenter, for the by-time list; it is held outside basePresenter, so this class
     * disposes it itself in onDestroy.
     */
    private PlaybackTimePresenter timePresenter;

    @Override
    public int getFragmentLayoutId() {
        return R.layout.fragment_home_playback_course;
    }

    @Override
    protected void initView(View view) {
        playbackList.setLayoutManager(new LinearLayoutManager(getContext()));
        courseAdapter = new CmPlaybackCourseTwoAdapter(new ArrayList<>(), getContext()).setEvent((bean, cid) -> {
            Intent intent = new Intent(getContext(), LiveLessonActivity.class);
            intent.putExtra("s_id", cid + "");
            // A non-zero s_year is put in front of the course name with no separator; a zero year
            // passes the name alone. The course id is sent as a string.
            intent.putExtra("s_name", bean.getS_year() != 0 ? bean.getS_year() + bean.getKname() : bean.getKname());
            startActivity(intent);
        });
        timeAdapter = new CmPlaybackTimeAdapter(new ArrayList<>(), getActivity())
                .setEvent((lb, p) -> openReplay(getActivity(), lb, p));
    }

    @Override
    protected void initData() {
        basePresenter = new PlayBackCoursePresenter(this);
        // The cast hands this fragment to the presenter as an IViews<Object>.
        timePresenter = new PlaybackTimePresenter((IViews<Object>) this);
        // Opens on the by-course tab; this call needs both presenters and both adapters already
        // created.
        show(false);
    }

    @OnClick({R.id.home_by_course, R.id.home_by_time})
    public void onViewClicked(View view) {
        // Any click that is not on the by-time tab selects by-course.
        show(view.getId() == R.id.home_by_time);
    }

    /** 切换按课程/按时间，并重新加载 */
    private void show(boolean time) {
        byCourse.setTextColor(time ? Color.parseColor("#303039") : Color.WHITE);
        byCourse.setBackgroundColor(time ? Color.parseColor("#E6E7EC") : Color.parseColor("#4972FF"));
        byTime.setTextColor(time ? Color.WHITE : Color.parseColor("#303039"));
        byTime.setBackgroundColor(time ? Color.parseColor("#4972FF") : Color.parseColor("#E6E7EC"));
        // Hides the previous tab's empty message before the new reply decides it again.
        playbackEmpty.setVisibility(View.GONE);
        playbackList.setAdapter(time ? timeAdapter : courseAdapter);
        Map<String, Object> token = new HashMap<>();
        // The stored login token travels as the Authorization header of either request.
        token.put("Authorization", SharedPreferencesUtil.getInstance(getContext()).getSP("token"));
        if (time) {
            timePresenter.LivePlayBackTime(token, new HashMap<>());
        } else {
            basePresenter.livePlayBackCourse(token);
        }
    }

    /** 按课程 */
    @Override
    public void onScuess(Object o) {
        // Course groups are flattened: every group's citems join one list in group order, groups
        // with null citems add nothing, and null data gives an empty list.
        if (o instanceof CmPlaybackCourseBean) {
            List<CmPlaybackCourseBean.DataBean.CitemsBean> items = new ArrayList<>();
            List<CmPlaybackCourseBean.DataBean> data = ((CmPlaybackCourseBean) o).getData();
            if (data != null) {
                for (CmPlaybackCourseBean.DataBean group : data) {
                    if (group.getCitems() != null) {
                        items.addAll(group.getCitems());
                    }
                }
            }
            courseAdapter.setData(items);
            // The empty message is only touched while the course adapter is still attached, since
            // the reply may arrive after the user moved to the by-time tab.
            if (playbackList.getAdapter() == courseAdapter) {
                playbackEmpty.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
            }
        }
    }

    /** 按时间 */
    @Override
    public void onScuess1(Object o) {
        // Replies with a non-zero err are ignored, leaving the previous data and empty-message
        // state unchanged.
        if (o instanceof CmLiveStreamBean && ((CmLiveStreamBean) o).getErr() == 0) {
            CmLiveStreamBean.DataBean data = ((CmLiveStreamBean) o).getData();
            timeAdapter.setData(byMonth(data == null ? null : data.getList()));
            if (playbackList.getAdapter() == timeAdapter) {
                // Empty here means no month groups, which happens only when the reply held no
                // replays.
                playbackEmpty.setVisibility(timeAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
            }
        }
    }

    @Override
    public void onFaile(String msg) {
        LiveFragment.failed(this);
    }

    @Override
    public void onDestroy() {
        if (timePresenter != null) {
            timePresenter.unDisposable();
        }
        super.onDestroy();
    }

    /** 回放按开播月份分组（如 2024年03月），近的月份在前 */
    public static List<CmLiveStreamListBean> byMonth(List<CmLiveStreamBean.DataBean.ListBean> list) {
        // TreeMap sorts the month keys as strings; with four-digit years and zero-padded months
        // that order is chronological, so descendingKeySet below yields the newest month first.
        TreeMap<String, List<CmLiveStreamBean.DataBean.ListBean>> months = new TreeMap<>();
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月", Locale.CHINA);
        if (list != null) {
            for (CmLiveStreamBean.DataBean.ListBean bean : list) {
                // live_lat is scaled from seconds to milliseconds for Date; the 1000L literal
                // keeps the product in long arithmetic. The month is read in the device's default
                // time zone.
                String month = format.format(new Date(bean.getLive_lat() * 1000L));
                if (!months.containsKey(month)) {
                    months.put(month, new ArrayList<>());
                }
                // Replays keep their input order inside each month.
                months.get(month).add(bean);
            }
        }
        List<CmLiveStreamListBean> result = new ArrayList<>();
        for (String month : months.descendingKeySet()) {
            CmLiveStreamListBean group = new CmLiveStreamListBean();
            group.setTime(month);
            group.setList(months.get(month));
            // Each group's position is its index in the result, with the newest month at 0;
            // replays spread over two months give two groups at positions 0 and 1.
            group.setPosition(result.size());
            result.add(group);
        }
        return result;
    }

    /** 播放一场回放，同月的回放作为播放列表 */
    public static void openReplay(Activity activity, List<CmLiveStreamBean.DataBean.ListBean> lb, int p) {
        ArrayList<HuodeVideoInfo> videoDatas = new ArrayList<>();
        for (CmLiveStreamBean.DataBean.ListBean bean : lb) {
            // Every entry of lb becomes one playlist item; its length is passed as live_eat minus
            // live_lat, as a string, in the same unit as those two fields.
            videoDatas.add(new HuodeVideoInfo(bean.getLive_courseware(), bean.getLive_replay_id(),
                    "" + (bean.getLive_eat() - bean.getLive_lat()), "", bean.getLive_instructor()));
        }
        // p picks the replay to start with and must be a valid index into lb.
        CmLiveStreamBean.DataBean.ListBean bean = lb.get(p);
        Intent intent = new Intent(activity, NewSpeedPlayActivity.class);
        intent.putExtra("videoId", bean.getLive_replay_id());
        intent.putExtra("videoTitle", bean.getLive_courseware());
        intent.putExtra("title", "直播回放");
        intent.putExtra("type", 0);
        intent.putParcelableArrayListExtra("videoDatas", videoDatas);
        activity.startActivity(intent);
    }
}
