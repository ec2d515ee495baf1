/*
 * Lists a live class's sessions and opens their replays. initView reads the class id and title and
 * attaches the adapter to a shared list, initData requests the sessions, and onScuess refills that
 * list in place. Tapping a session either shows a waiting toast or starts the player with every
 * session as a playlist, marked as type 2. A failure before any data has loaded shows a retry text
 * that sends the request again.
 */
package io.dcloud.chengmei.layout.course;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bokecc.vod.data.HuodeVideoInfo;

import io.dcloud.chengmei.R;
import io.dcloud.chengmei.adapter.course.CmLiveLessonAdapter;
import io.dcloud.chengmei.base.BaseActivity;
import io.dcloud.chengmei.base.data.IView;
import io.dcloud.chengmei.bean.cmlive.LiveVideoBean;
import io.dcloud.chengmei.layout.video.NewSpeedPlayActivity;
import io.dcloud.chengmei.presenter.live.LiveLessonPresenter;
import io.dcloud.chengmei.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 直播班级的课节列表(extras: s_id 班级id, s_name)，点课节看回放
 */
public class LiveLessonActivity extends BaseActivity<LiveLessonPresenter> implements IView {
    @BindView(R.id.im_back)
    RelativeLayout imBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.live_lesson_recycler)
    RecyclerView liveLessonRecycler;
    @BindView(R.id.live_lesson_empty)
    TextView liveLessonEmpty;

    /**
     * Class id from the extras, sent as s_id in the request.
     */
    private String s_id;
    private CmLiveLessonAdapter adapter;
    /**
     * The adapter holds this same instance, so the list is cleared and refilled rather than
     * replaced.
     */
    private final List<LiveVideoBean.DataBean.ListBean> list = new ArrayList<>();

    @Override
    public int getActivityLayoutId() {
        return R.layout.activity_live_lesson;
    }

    @Override
    protected void initView() {
        s_id = getIntent().getStringExtra("s_id");
        toolbarTitle.setText(getIntent().getStringExtra("s_name"));
        basePresenter = new LiveLessonPresenter(this);
        adapter = new CmLiveLessonAdapter(list, this);
        liveLessonRecycler.setLayoutManager(new LinearLayoutManager(this));
        liveLessonRecycler.setAdapter(adapter);
        adapter.setOnItemClickListener((v, index) -> {
            // live_states 2 gets the replay-pending toast; every other state goes to play.
            if (list.get(index).getLive_states() == 2) {
                ToastUtil.showText(this, "回放生成中,请耐心等待");
            } else {
                play(index);
            }
        });
    }

    @Override
    protected void initData() {
        showLoading();
        HashMap<String, Object> headers = head();
        HashMap<String, Object> params = new HashMap<>();
        params.put("s_id", s_id);
        // The reply comes back through onScuess or onFaile.
        basePresenter.startVideo(headers, params);
    }

    /**
     * 以本班回放为播放列表打开学习播放页
     */
    private void play(int index) {
        ArrayList<HuodeVideoInfo> videoDatas = new ArrayList<>();
        ArrayList<String> cids = new ArrayList<>();
        // Every session is added, including those still pending, so playlist entries line up by
        // index with the list positions.
        for (LiveVideoBean.DataBean.ListBean item : list) {
            videoDatas.add(new HuodeVideoInfo(item.getLive_courseware(), item.getLive_replay_id(), "" + item.getLive_duration(), "", item.getLive_instructor()));
            cids.add(item.getLive_id() + "");
        }
        // index comes from the adapter's click, so it refers to the list as currently shown.
        LiveVideoBean.DataBean.ListBean bean = list.get(index);
        Intent intent = new Intent(this, NewSpeedPlayActivity.class);
        intent.putExtra("videoId", bean.getLive_replay_id());
        intent.putExtra("videoTitle", bean.getLive_courseware());
        intent.putExtra("tag", "1");
        intent.putExtra("title", "目录");
        intent.putExtra("cid", bean.getLive_id() + "");
        intent.putExtra("sid", s_id);
        // type is fixed at 2 here, whereas the recorded catalogue passes its own stype.
        intent.putExtra("type", 2);
        intent.putParcelableArrayListExtra("videoDatas", videoDatas);
        intent.putStringArrayListExtra("cids", cids);
        startActivity(intent);
    }

    @Override
    public void onScuess(Object object) {
        dismissLoading();
        if (object instanceof LiveVideoBean) {
            LiveVideoBean bean = (LiveVideoBean) object;
            // Cleared on every response, so an error leaves no stale rows.
            list.clear();
            if (bean.getErr() == 0 && bean.getData() != null && bean.getData().getList() != null) {
                list.addAll(bean.getData().getList());
            }
            adapter.setData(list);
            if (list.size() > 0) {
                liveLessonEmpty.setVisibility(View.GONE);
            } else {
                // err 0 with nothing to show gives the no-live-course text; an error shows the
                // server message.
                liveLessonEmpty.setText(bean.getErr() == 0 ? "暂无直播课" : bean.getMsg());
                liveLessonEmpty.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onFaile(String msg) {
        dismissLoading();
        // Rows already loaded stay visible; the retry text appears only on an empty list.
        if (list.isEmpty()) {
            liveLessonEmpty.setText("网络连接失败,点击重试");
            liveLessonEmpty.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.im_back, R.id.live_lesson_empty})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.im_back:
                finish();
                break;
            case R.id.live_lesson_empty:
                // Retry sends the same session request again.
                initData();
                break;
        }
    }
}
