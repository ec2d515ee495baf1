/*
 * Lists listening history, reloaded on each resume by the base fragment. Each row shows the name,
 * the minutes learned and the time it was added. The delete action sends a request through a
 * second presenter and removes the row locally at once. A tap on a row opens the player with a
 * one-item playlist for that lesson.
 */
package io.dcloud.chengmei.layout.course;

import android.content.Intent;
import android.view.View;

import com.bokecc.vod.data.HuodeVideoInfo;

import io.dcloud.chengmei.bean.cmcourse.CmCourseHistoryBean;
import io.dcloud.chengmei.layout.video.NewSpeedPlayActivity;
import io.dcloud.chengmei.presenter.course.CourseHistoryPresenter;
import io.dcloud.chengmei.presenter.project.JiangYiPresenter;
import io.dcloud.chengmei.util.DateUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 听课历史：点一条接着听，“删除”删掉这条记录
 */
public class CourseHistoryFragment extends CourseListFragment<CourseHistoryPresenter> {
    /**
     * Used only to send delete requests for single records.
     */
    private JiangYiPresenter jiangYiPresenter;

    @Override
    protected void initData() {
        basePresenter = new CourseHistoryPresenter(this);
        jiangYiPresenter = new JiangYiPresenter(this);
    }

    @Override
    protected void load() {
        basePresenter.history(header(), new HashMap<>());
    }

    @Override
    public void onScuess(Object o) {
        // empty is null after the views are unbound, so late replies are dropped.
        if (empty == null || !(o instanceof CmCourseHistoryBean)) {
            return;
        }
        CmCourseHistoryBean bean = (CmCourseHistoryBean) o;
        if (bean.getErr() != 0) {
            // A server error shows its message in the empty text and hides the list.
            show(null, bean.getMsg(), null);
            return;
        }
        // Kept in a local so the delete action removes items from the same list the adapter shows.
        List<CmCourseHistoryBean.DataBean> data = bean.getData();
        show(data, "暂无听课记录", (holder, item, position) -> {
            holder.name.setText(item.getPlay_name());
            holder.info.setText("已学" + DateUtil.getMin(item.getLecture_at()) + "分钟    " + item.getAdd_time());
            holder.action.setVisibility(View.VISIBLE);
            holder.action.setText("删除");
            holder.action.setOnClickListener(v -> {
                Map<String, Object> params = new HashMap<>();
                // The record is identified by its replay id.
                params.put("play_replay_id", item.getPlay_replay_id());
                jiangYiPresenter.deletelisten(params, header());
                // 删除的结果不回调页面，直接从列表去掉
                data.remove(item);
                if (data.isEmpty()) {
                    // Removing the last row switches to the empty text; a null binder is fine here
                    // because show creates no adapter for empty data.
                    show(data, "暂无听课记录", null);
                } else {
                    // A full refresh is used because the removed item's position isn't tracked.
                    list.getAdapter().notifyDataSetChanged();
                }
            });
            holder.itemView.setOnClickListener(v -> play(item));
        });
    }

    private void play(CmCourseHistoryBean.DataBean item) {
        ArrayList<HuodeVideoInfo> videoDatas = new ArrayList<>();
        // Only the name and replay id are known here, so duration and instructor are passed empty.
        videoDatas.add(new HuodeVideoInfo(item.getPlay_name(), item.getPlay_replay_id(), "", "", ""));
        Intent intent = new Intent(getContext(), NewSpeedPlayActivity.class);
        intent.putExtra("videoId", item.getPlay_replay_id());
        intent.putExtra("videoTitle", item.getPlay_name());
        intent.putExtra("title", "目录");
        intent.putExtra("cid", item.getPlay_id() + "");
        // Unlike the catalogue pages, no tag, type or cids extras are sent.
        intent.putExtra("sid", item.getS_id() + "");
        intent.putParcelableArrayListExtra("videoDatas", videoDatas);
        startActivity(intent);
    }
}
