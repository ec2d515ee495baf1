/*
 * Shows the student's saved questions for one subject, with a grid above that gives each subject's
 * saved count. refresh sends two requests together: TopicCollPresenter loads the per-subject
 * counts, and DoCollPresenter loads the saved questions of the subject in sid. Tapping a question
 * asks for confirmation, then posts to DoExActivity's collect endpoint through its shared
 * observer; a success reply reloads both lists. Picking a grid cell changes sid and reloads. All
 * replies reach onScuess, which tells them apart by bean class.
 */
package io.dcloud.chengmei.layout.doexeces;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import io.dcloud.chengmei.R;
import io.dcloud.chengmei.adapter.QuestionTypeAdapter;
import io.dcloud.chengmei.base.BaseActivity;
import io.dcloud.chengmei.base.data.IView;
import io.dcloud.chengmei.base.net.RxJavaDataImp;
import io.dcloud.chengmei.bean.RegistBean;
import io.dcloud.chengmei.bean.cmbean.CmTopicColl;
import io.dcloud.chengmei.bean.cmtopic.CmCollBankBean;
import io.dcloud.chengmei.presenter.my.TopicCollPresenter;
import io.dcloud.chengmei.presenter.question.DoCollPresenter;
import io.dcloud.chengmei.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的收藏：已购科目（各科收藏题数）与所选科目（extra sid）收藏的题，点题目可取消收藏
 */
public class DoCollActivity extends BaseActivity<DoCollPresenter> implements IView {
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.coll_subjects)
    RecyclerView collSubjects;
    @BindView(R.id.coll_empty)
    TextView collEmpty;
    @BindView(R.id.coll_list)
    ListView collList;
    private TopicCollPresenter topicCollPresenter;
    private ArrayAdapter<String> adapter;
    /**
     * Matches the adapter rows one for one, so a row position indexes it.
     */
    private List<CmCollBankBean.DataBean> colls = new ArrayList<>();
    /**
     * Taken once in initData and reused for every request, including the unsave post.
     */
    private Map<String, Object> tokenHead;
    /**
     * Subject id as a string; it is null if the extra is absent, and it is replaced when a grid
     * cell is picked.
     */
    private String sid;

    @Override
    public int getActivityLayoutId() {
        return R.layout.activity_do_coll;
    }

    @Override
    protected void initView() {
        toolbarTitle.setText("我的收藏");
        sid = getIntent().getStringExtra("sid");
        collSubjects.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        collList.setAdapter(adapter);
        collList.setOnItemClickListener((parent, view, position, id) -> {
            // The id is read before the dialog opens, so a reload while the dialog is up does not
            // change which question is sent.
            int tq_id = colls.get(position).getTq_id();
            new AlertDialog.Builder(this)
                    .setMessage("取消收藏这道题？")
                    .setPositiveButton("取消收藏", (dialog, which) -> {
                        Map<String, Object> map = new HashMap<>();
                        map.put("tq_id", tq_id);
                        // Posts to the same endpoint DoExActivity uses to save a question; the
                        // RegistBean reply comes back through onScuess, which reloads on success.
                        new RxJavaDataImp().postData(DoExActivity.COLL_URL, tokenHead, map, DoExActivity.observer(this, basePresenter, RegistBean.class));
                    })
                    .setNegativeButton("再想想", null)
                    .show();
        });
    }

    @Override
    protected void initData() {
        basePresenter = new DoCollPresenter(this);
        topicCollPresenter = new TopicCollPresenter(this);
        tokenHead = head();
        refresh();
    }

    /** 科目的收藏题数与所选科目的题一起重取 */
    private void refresh() {
        // Both are reloaded together so that a subject's count in the grid matches its question
        // list.
        topicCollPresenter.colltopic(tokenHead);
        Map<String, Object> map = new HashMap<>();
        map.put("sid", sid);
        basePresenter.getData(tokenHead, map);
    }

    @OnClick(R.id.im_back)
    public void onViewClicked(View view) {
        finish();
    }

    @Override
    public void onScuess(Object o) {
        if (o instanceof CmTopicColl) {
            CmTopicColl bean = (CmTopicColl) o;
            if (bean.getErr() != 0 || bean.getData() == null) {
                return;
            }
            List<CmTopicColl.DataBean> subjects = bean.getData();
            List<String> names = new ArrayList<>();
            // Stays -1 when sid matches no subject, as on a first open with no sid extra.
            int selected = -1;
            for (int i = 0; i < subjects.size(); i++) {
                names.add(subjects.get(i).getS_name() + "（" + subjects.get(i).getNum() + "）");
                // s_id is turned into a string before comparing, e.g. 7 becomes "7".
                if ((subjects.get(i).getS_id() + "").equals(sid)) {
                    selected = i;
                }
            }
            // A new adapter is built on every count reply, and its click handler uses that reply's
            // subjects list.
            QuestionTypeAdapter subjectAdapter = new QuestionTypeAdapter(this, names);
            subjectAdapter.setOnItemListener((view, position, id) -> {
                // The tapped cell is marked at once, before the reload answers.
                subjectAdapter.setDefSelect(position);
                sid = subjects.get(position).getS_id() + "";
                refresh();
            });
            subjectAdapter.setDefSelect(selected);
            collSubjects.setAdapter(subjectAdapter);
        } else if (o instanceof CmCollBankBean) {
            CmCollBankBean bean = (CmCollBankBean) o;
            if (bean.getErr() != 0) {
                ToastUtil.showText(this, bean.getMsg());
                return;
            }
            colls = bean.getData();
            adapter.clear();
            for (CmCollBankBean.DataBean coll : colls) {
                // Type 3 is labelled as a true/false question; every other type is labelled single
                // choice.
                adapter.add((coll.getType() == 3 ? "[判断题] " : "[单选题] ") + coll.getContent());
            }
            collEmpty.setVisibility(colls.isEmpty() ? View.VISIBLE : View.GONE);
        } else if (o instanceof RegistBean) {
            RegistBean bean = (RegistBean) o;
            ToastUtil.showText(this, bean.getMsg());
            // The message is shown either way, but only a success reloads.
            if (bean.getErr() == 0) {
                refresh();
            }
        }
    }

    @Override
    public void onFaile(String msg) {
        ToastUtil.showText(this, "数据加载失败");
    }

    @Override
    protected void onDestroy() {
        topicCollPresenter.unDisposable();
        super.onDestroy();
    }
}
