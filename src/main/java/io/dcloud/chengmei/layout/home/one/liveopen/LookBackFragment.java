/*
 * Loads open classes in two steps. First openproject fetches the student's projects. When that
 * list arrives, onScuess picks a pid and sends two requests: openclass, which replies to this
 * fragment, and LiveLookBack on a separate LookBackPresenter whose anonymous view handles replays.
 * CmLiveStreamBean replies to onScuess fill the upcoming list, while replays are grouped by month
 * into the second list. The extra presenter is disposed in onDestroy.
 */
package io.dcloud.chengmei.layout.home.one.liveopen;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import io.dcloud.chengmei.R;
import io.dcloud.chengmei.adapter.live.CmLiveTwoAdapter;
import io.dcloud.chengmei.adapter.live.CmPlaybackTimeAdapter;
import io.dcloud.chengmei.base.BaseFragment;
import io.dcloud.chengmei.base.Constants;
import io.dcloud.chengmei.base.data.IView;
import io.dcloud.chengmei.bean.cmcourse.CmCourseProlistBean;
import io.dcloud.chengmei.bean.cmlive.CmLiveStreamBean;
import io.dcloud.chengmei.layout.home.one.playback.PlaybackCourseFragment;
import io.dcloud.chengmei.presenter.live.LookBackPresenter;
import io.dcloud.chengmei.presenter.live.OpenClassPresenter;
import io.dcloud.chengmei.util.SharedPreferencesUtil;
import io.dcloud.chengmei.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 公开课：先取学员的项目（选中的项目，否则第一个），再取该项目的公开课预告与往期回看
 */
public class LookBackFragment extends BaseFragment<OpenClassPresenter> implements IView {
    @BindView(R.id.home_open_list)
    RecyclerView openList;
    @BindView(R.id.home_open_empty)
    TextView openEmpty;
    @BindView(R.id.home_open_back_list)
    RecyclerView backList;
    @BindView(R.id.home_open_back_empty)
    TextView backEmpty;
    private CmLiveTwoAdapter openAdapter;
    private CmPlaybackTimeAdapter backAdapter;
    /**
     * A separate presenter with its own listener is used because replays also arrive as
     * CmLiveStreamBean. Through the fragment's own onScuess they could not be told apart from
     * openclass replies.
     */
    private LookBackPresenter lookBackPresenter;

    @Override
    public int getFragmentLayoutId() {
        return R.layout.fragment_home_look_back;
    }

    @Override
    protected void initView(View view) {
        openList.setLayoutManager(new LinearLayoutManager(getContext()));
        openAdapter = new CmLiveTwoAdapter(new ArrayList<>(), getActivity(), getActivity());
        openList.setAdapter(openAdapter);
        backList.setLayoutManager(new LinearLayoutManager(getContext()));
        // Tapping a replay hands the item and its position to PlaybackCourseFragment.openReplay.
        backAdapter = new CmPlaybackTimeAdapter(new ArrayList<>(), getActivity())
                .setEvent((lb, p) -> PlaybackCourseFragment.openReplay(getActivity(), lb, p));
        backList.setAdapter(backAdapter);
    }

    @Override
    protected void initData() {
        basePresenter = new OpenClassPresenter(this);
        //往期回看
        lookBackPresenter = new LookBackPresenter(new IView<Object>() {
            @Override
            public void onScuess(Object o) {
                if (o instanceof CmLiveStreamBean && ((CmLiveStreamBean) o).getErr() == 0) {
                    CmLiveStreamBean.DataBean data = ((CmLiveStreamBean) o).getData();
                    // byMonth receives null when data is missing. The empty label then depends on
                    // the item count after grouping.
                    backAdapter.setData(PlaybackCourseFragment.byMonth(data == null ? null : data.getList()));
                    backEmpty.setVisibility(backAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
                }
            }

            @Override
            public void onFaile(String msg) {
                LiveFragment.failed(LookBackFragment.this);
            }
        });
        basePresenter.openproject(LiveFragment.token(this));
    }

    @Override
    public void onScuess(Object o) {
        if (o instanceof CmCourseProlistBean) {
            CmCourseProlistBean bean = (CmCourseProlistBean) o;
            List<CmCourseProlistBean.DataBean> data = bean.getData();
            // With no project, both empty labels are shown and no further request is sent.
            if (bean.getErr() != 0 || data == null || data.isEmpty()) {
                openEmpty.setVisibility(View.VISIBLE);
                backEmpty.setVisibility(View.VISIBLE);
                return;
            }
            // Defaults to the first project, and the loop replaces it with the saved selection
            // when one matches. For example, with ids 5, 8, 9 and saved "8", pid is 8; with saved
            // "3", pid stays 5.
            int pid = data.get(0).getId();
            String selected = SharedPreferencesUtil.getInstance(getContext()).getSP(Constants.STUSELECTPRO);
            for (CmCourseProlistBean.DataBean project : data) {
                // The saved selection is text, so each id is turned into a string before
                // comparing.
                if (selected.equals(project.getId() + "")) {
                    pid = project.getId();
                }
            }
            Map<String, Object> params = new HashMap<>();
            params.put("pid", pid);
            // Both requests share the same params map, so they ask for the same project.
            basePresenter.openclass(LiveFragment.token(this), params);
            lookBackPresenter.LiveLookBack(LiveFragment.token(this), params);
        } else if (o instanceof CmLiveStreamBean) {
            CmLiveStreamBean bean = (CmLiveStreamBean) o;
            // This branch handles only openclass replies, because replays go to
            // lookBackPresenter's own listener.
            if (bean.getErr() == 0) {
                List<CmLiveStreamBean.DataBean.ListBean> list = bean.getData() == null || bean.getData().getList() == null
                        ? new ArrayList<>() : bean.getData().getList();
                openAdapter.setData(list);
                openEmpty.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
            } else {
                ToastUtil.showText(getContext(), bean.getMsg());
            }
        }
    }

    @Override
    public void onFaile(String msg) {
        LiveFragment.failed(this);
    }

    @Override
    public void onDestroy() {
        // lookBackPresenter is set only in initData, so this check covers a fragment destroyed
        // before that ran.
        if (lookBackPresenter != null) {
            lookBackPresenter.unDisposable();
        }
        super.onDestroy();
    }
}
