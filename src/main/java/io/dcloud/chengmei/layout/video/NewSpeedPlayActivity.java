/*
 * Lesson screen: takes a group of videos from the intent, shows them as a table of contents, marks
 * the one playing, and switches when another row is tapped. Each time a lesson starts, a record
 * with position 0 is sent. When the user switches lessons or leaves, the seconds listened so far
 * are sent for the lesson being left. These records go through separate presenters whose answers
 * are dropped. The page's own presenters add a listening-day count, load handouts, and add or
 * remove the course from favorites, and their answers come back through onScuess by bean type.
 */
package io.dcloud.chengmei.layout.video;

import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bokecc.vod.data.HuodeVideoInfo;

import io.dcloud.chengmei.R;
import io.dcloud.chengmei.adapter.HandOutAdapter;
import io.dcloud.chengmei.adapter.course.CourseLineAdapter;
import io.dcloud.chengmei.base.BaseActivity;
import io.dcloud.chengmei.base.data.IView;
import io.dcloud.chengmei.bean.HandOutBean;
import io.dcloud.chengmei.bean.RegistBean;
import io.dcloud.chengmei.presenter.project.JiangYiPresenter;
import io.dcloud.chengmei.presenter.project.SpeedPlayPresenter;
import io.dcloud.chengmei.util.DateUtil;
import io.dcloud.chengmei.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 听课页。视频由 CC 点播服务播放（外部服务，这里是替身：页面说明将播放的视频）；
 * 开始听一节和离开时记录听课进度，可收藏本课程，目录与讲义两个标签。
 * extras：videoId、videoTitle、title（目录标签名）、cid（课节 id）、sid（课程 id）、videoDatas（本组视频）、
 * cids（本组各节的课节 id，与 videoDatas 一一对应；没有时都记为 cid）
 */
public class NewSpeedPlayActivity extends BaseActivity<SpeedPlayPresenter> implements IView {

    @BindView(R.id.speed_play_title)
    TextView title;
    @BindView(R.id.speed_play_video)
    TextView video;
    @BindView(R.id.speed_play_tab_list)
    TextView tabList;
    @BindView(R.id.speed_play_tab_handout)
    TextView tabHandout;
    @BindView(R.id.speed_play_collect)
    TextView collect;
    @BindView(R.id.speed_play_list)
    RecyclerView list;
    @BindView(R.id.speed_play_handouts)
    RecyclerView handouts;
    @BindView(R.id.speed_play_handout_empty)
    TextView handoutEmpty;
    @BindView(R.id.speed_play_back)
    ImageView back;

    private JiangYiPresenter jiangYiPresenter;
    private ArrayList<HuodeVideoInfo> videoDatas;
    private final List<HandOutBean.DataBean.ListBean> handoutList = new ArrayList<>();
    /**
     * The lesson being shown. The list adapter compares rows to it by reference to color the
     * current row and to ignore taps on it.
     */
    private HuodeVideoInfo playing;
    private String cid;
    /**
     * Maps videoId to lesson id, built from the cids extra. Lessons with no entry fall back to cid
     * when reported.
     */
    private final Map<String, String> cids = new HashMap<>();
    private String sid;
    /**
     * The elapsedRealtime value when the current lesson started; record measures from here.
     */
    private long startTime;
    /**
     * Set only by a RegistBean with err 0 in onScuess, and cleared as soon as a removal is sent.
     */
    private boolean collected;
    /** 听课记录的回答与收藏的回答同是 RegistBean：记录的回答不交给本页 */
    private final IView<Object> reports = new IView<Object>() {
        // Both callbacks do nothing, so record answers and failures produce no toast and never
        // change collected.
        @Override
        public void onScuess(Object o) {
        }

        @Override
        public void onFaile(String msg) {
        }
    };

    @Override
    public int getActivityLayoutId() {
        return R.layout.activity_new_speed_play;
    }

    @Override
    protected void initView() {
        list.setLayoutManager(new LinearLayoutManager(this));
        handouts.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void initData() {
        basePresenter = new SpeedPlayPresenter(this);
        jiangYiPresenter = new JiangYiPresenter(this);
        Intent intent = getIntent();
        cid = intent.getStringExtra("cid");
        sid = intent.getStringExtra("sid");
        String tab = intent.getStringExtra("title");
        // An empty or missing title extra falls back to the default tab label.
        tabList.setText(TextUtils.isEmpty(tab) ? "目录" : tab);
        videoDatas = intent.getParcelableArrayListExtra("videoDatas");
        if (videoDatas == null) {
            videoDatas = new ArrayList<>();
        }
        ArrayList<String> ids = intent.getStringArrayListExtra("cids");
        // Pairs by index and stops at the shorter list. For example, 3 ids with 2 videos maps only
        // the first 2.
        for (int i = 0; ids != null && i < ids.size() && i < videoDatas.size(); i++) {
            cids.put(videoDatas.get(i).getVideoId(), ids.get(i));
        }
        // 点的那一节：按 videoId 在本组里找，找不到就单独放进目录
        String videoId = intent.getStringExtra("videoId");
        HuodeVideoInfo first = null;
        // There is no break, so if videoIds repeat, the last match is used.
        for (HuodeVideoInfo info : videoDatas) {
            if (info.getVideoId() != null && info.getVideoId().equals(videoId)) {
                first = info;
            }
        }
        if (first == null) {
            first = new HuodeVideoInfo(intent.getStringExtra("videoTitle"), videoId, "", "", "");
            // This lesson is inserted at the front after cids was built. The map is keyed by
            // videoId, so the shift does not disturb it.
            videoDatas.add(0, first);
        }
        list.setAdapter(new CourseLineAdapter<>(videoDatas, (holder, info, position) -> {
            holder.name.setText(info.getVideoTitle());
            holder.name.setTextColor(getResources().getColor(info == playing ? R.color.dataApp : R.color.black));
            holder.info.setText(info(info));
            holder.itemView.setOnClickListener(v -> {
                // Tapping the current row does nothing. Otherwise the old lesson's time is
                // recorded before play moves playing on, because record reads playing.
                if (info != playing) {
                    record();
                    play(info);
                }
            });
        }));
        // play sets playing and startTime, which record needs, so record must not run before this
        // call.
        play(first);

        Map<String, Object> header = head();
        //增加连续听课天数
        basePresenter.estAdd(header);
        //讲义
        jiangYiPresenter.handouts(1, sid, header);
    }

    private String info(HuodeVideoInfo info) {
        String text = "";
        // An empty time leaves out the duration, and the two parts are joined by four spaces. For
        // example, no time and a nickname gives only the speaker part.
        if (!TextUtils.isEmpty(info.getVideoTime())) {
            text = "时长：" + DateUtil.changeMinute(Integer.parseInt(info.getVideoTime())) + "分钟";
        }
        if (!TextUtils.isEmpty(info.getNickname())) {
            text += (text.isEmpty() ? "" : "    ") + "主讲人：" + info.getNickname();
        }
        return text;
    }

    /**
     * 播放一节：CC 视频替身在视频区说明将播放的视频，并记一条听课记录
     */
    private void play(HuodeVideoInfo info) {
        playing = info;
        title.setText(info.getVideoTitle());
        video.setText("CC 点播视频（替身，不实际播放）\n将播放：" + info.getVideoTitle()
                + "\n视频 ID：" + info.getVideoId() + "\n" + info(info));
        // Redraws every row so that both the old and the new current row change color.
        list.getAdapter().notifyDataSetChanged();
        startTime = SystemClock.elapsedRealtime();
        // A record with 0 seconds marks the start of the lesson.
        report(0);
    }

    /**
     * 记下当前这节听到的位置（从开始播放到现在的秒数，不超过时长）
     */
    private void record() {
        // For example, a start 95,000 ms ago gives 95 s. With a time of "60", the report is capped
        // at 60.
        int seconds = (int) ((SystemClock.elapsedRealtime() - startTime) / 1000);
        if (!TextUtils.isEmpty(playing.getVideoTime())) {
            seconds = Math.min(seconds, Integer.parseInt(playing.getVideoTime()));
        }
        report(seconds);
    }

    private void report(int seconds) {
        // 本页销毁时会取消 basePresenter 的请求，所以用单独的 presenter 上报；addlistenerCourse 把第二个参数作为请求头发送
        new SpeedPlayPresenter(reports).addlistenerCourse(params(seconds), head());
    }

    private Map<String, Object> params(int seconds) {
        Map<String, Object> params = new HashMap<>();
        // Falls back to the cid extra for lessons with no entry in cids.
        params.put("play_id", cids.getOrDefault(playing.getVideoId(), cid));
        params.put("s_id", sid);
        params.put("play_replay_id", playing.getVideoId());
        params.put("play_name", playing.getVideoTitle());
        params.put("lecture_at", seconds);
        return params;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Records only when the page is actually closing; pausing for another app sends nothing.
        if (isFinishing()) {
            record();
        }
    }

    @OnClick({R.id.speed_play_back, R.id.speed_play_collect, R.id.speed_play_tab_list, R.id.speed_play_tab_handout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.speed_play_back:
                finish();
                break;
            case R.id.speed_play_collect:
                Map<String, Object> params = new HashMap<>();
                params.put("s_id", sid);
                // addColl、deleteColl 同样把第二个参数作为请求头发送
                if (collected) {
                    // collected is cleared at once, without waiting for the answer.
                    basePresenter.deleteColl(params, head());
                    collected = false;
                    collect.setText("收藏");
                } else {
                    // collected becomes true only when onScuess gets a RegistBean with err 0.
                    basePresenter.addColl(params, head());
                }
                break;
            case R.id.speed_play_tab_list:
                tabList.setTextColor(getResources().getColor(R.color.dataApp));
                tabHandout.setTextColor(getResources().getColor(R.color.use_gray));
                list.setVisibility(View.VISIBLE);
                handouts.setVisibility(View.GONE);
                handoutEmpty.setVisibility(View.GONE);
                break;
            case R.id.speed_play_tab_handout:
                tabHandout.setTextColor(getResources().getColor(R.color.dataApp));
                tabList.setTextColor(getResources().getColor(R.color.use_gray));
                list.setVisibility(View.GONE);
                // With no handouts, the empty text takes the list's place.
                handouts.setVisibility(handoutList.isEmpty() ? View.GONE : View.VISIBLE);
                handoutEmpty.setVisibility(handoutList.isEmpty() ? View.VISIBLE : View.GONE);
                break;
        }
    }

    @Override
    public void onScuess(Object o) {
        // After unbind the view fields are null, so a late answer returns here instead of touching
        // cleared views.
        if (collect == null) {
            return;
        }
        if (o instanceof HandOutBean) {
            HandOutBean bean = (HandOutBean) o;
            if (bean.getErr() == 0 && bean.getData() != null && bean.getData().getList() != null) {
                // The items are appended rather than replacing the list, so another handout answer
                // would add to the list.
                handoutList.addAll(bean.getData().getList());
                HandOutAdapter adapter = new HandOutAdapter(handoutList, this);
                // 讲义用系统的浏览器/阅读器打开
                adapter.setOnItemClickListener((view, position) ->
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(handoutList.get(position).getR_url()))));
                handouts.setAdapter(adapter);
            } else {
                // The server's message goes into the empty text, which appears when the handout
                // tab is opened with no handouts.
                handoutEmpty.setText(bean.getMsg());
            }
        } else if (o instanceof RegistBean) {
            // Record answers never reach here, because they go to reports.
            RegistBean bean = (RegistBean) o;
            if (bean.getErr() == 0) {
                collected = true;
                collect.setText("已收藏");
            }
            ToastUtil.showText(this, bean.getMsg());
        }
    }

    @Override
    public void onFaile(String msg) {
        // This page never shows a loading view, so nothing is dismissed.
        ToastUtil.showText(this, "网络不可用，请检查网络");
    }
}
