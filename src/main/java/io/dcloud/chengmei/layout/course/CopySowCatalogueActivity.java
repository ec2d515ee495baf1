/*
 * Shows a recorded class's lesson list, with a notice for the nearest live session above it.
 * initData sends the lesson request and the live request together. Their responses, and the later
 * forbidden check, all arrive in onScuess and are told apart by type. Tapping a lesson remembers
 * its position and asks the history presenter whether playback is allowed; only err 0 opens the
 * player, with the whole list as a playlist. Failures show a tappable retry text when nothing has
 * loaded yet.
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
import io.dcloud.chengmei.adapter.course.CmCopySowCatalogueAdapter;
import io.dcloud.chengmei.base.BaseActivity;
import io.dcloud.chengmei.base.data.IView;
import io.dcloud.chengmei.bean.cmcourse.CmCourseTabBean;
import io.dcloud.chengmei.bean.cmcourse.CourseLiveBean;
import io.dcloud.chengmei.bean.cmcourse.ForbiddenBean;
import io.dcloud.chengmei.layout.video.NewSpeedPlayActivity;
import io.dcloud.chengmei.presenter.course.CmCourseHistoryPresenter;
import io.dcloud.chengmei.presenter.course.CmCourseTabPresenter;
import io.dcloud.chengmei.presenter.course.CourseLivePresenter;
import io.dcloud.chengmei.util.DateUtil;
import io.dcloud.chengmei.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 录播班级的课程目录(extras: s_id 班级id, s_name, stype)：课节列表、直播通知，点课节先查课程是否可用再播放
 */
public class CopySowCatalogueActivity extends BaseActivity<CmCourseTabPresenter> implements IView {
    @BindView(R.id.im_back)
    RelativeLayout imBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.copy_sow_notice)
    TextView copySowNotice;
    @BindView(R.id.copy_sow_recycler)
    RecyclerView copySowRecycler;
    @BindView(R.id.copy_sow_empty)
    TextView copySowEmpty;

    /**
     * Class id from the extras; every request sends it as its only parameter.
     */
    private String s_id;
    /**
     * Defaults to 1 when absent and is passed to the player as type.
     */
    private int stype;
    private CourseLivePresenter courseLivePresenter;
    private CmCourseHistoryPresenter historyPresenter;
    private CmCopySowCatalogueAdapter adapter;
    /**
     * Final and shared with the adapter, so it is refilled in place rather than replaced.
     */
    private final List<CmCourseTabBean.DataBean.ListBean> list = new ArrayList<>();
    //待播放的课节
    private int playIndex;

    @Override
    public int getActivityLayoutId() {
        return R.layout.activity_copy_sow_catalogue;
    }

    @Override
    protected void initView() {
        s_id = getIntent().getStringExtra("s_id");
        stype = getIntent().getIntExtra("stype", 1);
        toolbarTitle.setText(getIntent().getStringExtra("s_name"));
        basePresenter = new CmCourseTabPresenter(this);
        courseLivePresenter = new CourseLivePresenter(this);
        historyPresenter = new CmCourseHistoryPresenter(this);
        // The adapter receives the same list instance that onScuess clears and refills.
        adapter = new CmCopySowCatalogueAdapter(list, this);
        copySowRecycler.setLayoutManager(new LinearLayoutManager(this));
        copySowRecycler.setAdapter(adapter);
        adapter.setOnItemClickListener((view, position) -> {
            // Stored because the forbidden response carries no position; a second tap before the
            // reply overwrites it, so the last tap wins.
            playIndex = position;
            historyPresenter.forbidden(head(), params());
        });
    }

    @Override
    protected void initData() {
        // One loading dialog covers both requests, and whichever response arrives first dismisses
        // it.
        showLoading();
        basePresenter.starts(head(), params());
        courseLivePresenter.starts(head(), params());
    }

    private HashMap<String, Object> params() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("s_id", s_id);
        return params;
    }

    @Override
    public void onScuess(Object object) {
        dismissLoading();
        if (object instanceof CmCourseTabBean) {
            CmCourseTabBean bean = (CmCourseTabBean) object;
            // Cleared even on error, so a retry never leaves stale rows behind.
            list.clear();
            if (bean.getErr() == 0 && bean.getData() != null && bean.getData().getList() != null) {
                list.addAll(bean.getData().getList());
            }
            // The adapter is refreshed in both cases, whether the list was emptied or filled.
            adapter.setData(list);
            if (list.size() > 0) {
                copySowEmpty.setVisibility(View.GONE);
            } else {
                // err 0 with no rows shows the no-course text; a server error shows its message
                // instead.
                copySowEmpty.setText(bean.getErr() == 0 ? "暂无课程" : bean.getMsg());
                copySowEmpty.setVisibility(View.VISIBLE);
            }
        } else if (object instanceof CourseLiveBean) {
            CourseLiveBean bean = (CourseLiveBean) object;
            List<CourseLiveBean.DataBean> data = bean.getData();
            if (bean.getErr() == 0 && data != null && data.size() > 0) {
                //只显示最近的一场
                CourseLiveBean.DataBean live = data.get(0);
                // State 0 is labelled as live now; every other state is labelled as upcoming.
                String state = live.getLive_states() == 0 ? "正在直播：" : "直播预告：";
                // The notice joins the state, the courseware name and the start and end times,
                // each formatted by a different DateUtil method.
                copySowNotice.setText(state + live.getLive_courseware() + "  "
                        + DateUtil.getStringTimess(live.getLive_lat()) + "-" + DateUtil.getStringEnd(live.getLive_eat()));
                copySowNotice.setVisibility(View.VISIBLE);
            } else {
                // Hidden when the live request returns an error or no sessions.
                copySowNotice.setVisibility(View.GONE);
            }
        } else if (object instanceof ForbiddenBean) {
            ForbiddenBean bean = (ForbiddenBean) object;
            if (bean.getErr() == 0) {
                // Plays whichever position was tapped last.
                play(playIndex);
            } else {
                ToastUtil.showText(this, bean.getMsg());
            }
        }
    }

    /**
     * 以本目录为播放列表打开学习播放页
     */
    private void play(int position) {
        // Guards against a position that no longer exists after a retry refilled the list with
        // fewer rows.
        if (position >= list.size()) {
            return;
        }
        ArrayList<HuodeVideoInfo> videoDatas = new ArrayList<>();
        ArrayList<String> cids = new ArrayList<>();
        // videoDatas and cids are built in the same order from the full list, so their entries
        // line up by index with each other and with the tapped position.
        for (CmCourseTabBean.DataBean.ListBean item : list) {
            videoDatas.add(new HuodeVideoInfo(item.getPlay_name(), item.getPlay_replay_id(), "" + item.getPlay_duration(), "", item.getPlay_instructor()));
            cids.add(item.getPlay_id() + "");
        }
        CmCourseTabBean.DataBean.ListBean bean = list.get(position);
        Intent intent = new Intent(this, NewSpeedPlayActivity.class);
        intent.putExtra("videoId", bean.getPlay_replay_id());
        intent.putExtra("videoTitle", bean.getPlay_name());
        intent.putExtra("tag", "1");
        intent.putExtra("title", "目录");
        intent.putExtra("cid", bean.getPlay_id() + "");
        intent.putExtra("sid", s_id);
        intent.putExtra("type", stype);
        intent.putParcelableArrayListExtra("videoDatas", videoDatas);
        intent.putStringArrayListExtra("cids", cids);
        startActivity(intent);
    }

    @Override
    public void onFaile(String msg) {
        dismissLoading();
        ToastUtil.showText(this, "网络连接失败");
        // Rows already loaded stay on screen when a later request fails; the retry text appears
        // only when nothing has loaded.
        if (list.isEmpty()) {
            copySowEmpty.setText("网络连接失败,点击重试");
            copySowEmpty.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.im_back, R.id.copy_sow_empty})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.im_back:
                finish();
                break;
            case R.id.copy_sow_empty:
                // Retry sends both the lesson and live requests again.
                initData();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the two extra presenters' requests before the base teardown runs.
        courseLivePresenter.unDisposable();
        historyPresenter.unDisposable();
        super.onDestroy();
    }
}
