/*
 * Shows one chapter, given by the n_id and n_name extras. It displays a line of question counts
 * per question type and a list of the chapter's sections with done/total counts.
 * BankIntrucesPresenter fetches the type counts once in initData, while ChapterPresenter fetches
 * the sections again on every onResume. Both replies arrive in onScuess, which tells them apart by
 * bean class. Tapping a section opens DoExActivity with that section's id and name.
 */
package io.dcloud.chengmei.layout.doexeces;

import android.content.Intent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import io.dcloud.chengmei.R;
import io.dcloud.chengmei.base.BaseActivity;
import io.dcloud.chengmei.base.data.IView;
import io.dcloud.chengmei.bean.cmmy.IntroduceBean;
import io.dcloud.chengmei.bean.cmtopic.CmChapterBean;
import io.dcloud.chengmei.presenter.question.BankIntrucesPresenter;
import io.dcloud.chengmei.presenter.question.ChapterPresenter;
import io.dcloud.chengmei.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 章节练习：章节（extra n_id、n_name）的各题型题数与小节，点小节开始做题
 */
public class ChapterPracticeActivity extends BaseActivity<ChapterPresenter> implements IView {
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.chapter_types)
    TextView chapterTypes;
    @BindView(R.id.chapter_empty)
    TextView chapterEmpty;
    @BindView(R.id.chapter_list)
    ListView chapterList;
    private BankIntrucesPresenter intrucesPresenter;
    private ArrayAdapter<String> adapter;
    /**
     * Kept in the same order as the adapter rows, so a list position indexes straight into it.
     */
    private List<CmChapterBean.DataBean> sections = new ArrayList<>();
    /**
     * Defaults to 0 when the extra is missing; it is sent as the only parameter of both requests.
     */
    private int n_id;

    @Override
    public int getActivityLayoutId() {
        return R.layout.activity_chapter_practice;
    }

    @Override
    protected void initView() {
        n_id = getIntent().getIntExtra("n_id", 0);
        toolbarTitle.setText(getIntent().getStringExtra("n_name"));
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        chapterList.setAdapter(adapter);
        // The position matches sections because onScuess rebuilds the list and the rows together.
        chapterList.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(this, DoExActivity.class);
            intent.putExtra("n_id", sections.get(position).getId());
            intent.putExtra("n_name", sections.get(position).getName());
            startActivity(intent);
        });
    }

    @Override
    protected void initData() {
        // basePresenter must exist before onResume runs, because onResume calls it.
        basePresenter = new ChapterPresenter(this);
        intrucesPresenter = new BankIntrucesPresenter(this);
        intrucesPresenter.getData(head(), params());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 做完题回来时已做题数会变，每次都重新取小节
        basePresenter.getData(head(), params());
    }

    /**
     * A fresh map is built for each request, so the two requests never share one.
     */
    private Map<String, Object> params() {
        Map<String, Object> map = new HashMap<>();
        map.put("n_id", n_id);
        return map;
    }

    @OnClick(R.id.im_back)
    public void onViewClicked(View view) {
        finish();
    }

    @Override
    public void onScuess(Object o) {
        if (o instanceof CmChapterBean) {
            CmChapterBean bean = (CmChapterBean) o;
            // On failure the old rows stay in place and only the server message is shown.
            if (bean.getErr() != 0 || bean.getData() == null) {
                ToastUtil.showText(this, bean.getMsg());
                return;
            }
            sections = bean.getData();
            adapter.clear();
            for (CmChapterBean.DataBean section : sections) {
                // Each row is the name, a newline, then the done/total count, e.g. 3 of 10 gives
                // "已做 3/10 题".
                adapter.add(section.getName() + "\n已做 " + section.getIs_do() + "/" + section.getNum() + " 题");
            }
            chapterEmpty.setVisibility(sections.isEmpty() ? View.VISIBLE : View.GONE);
        } else if (o instanceof IntroduceBean) {
            IntroduceBean bean = (IntroduceBean) o;
            // A failed type-count reply is silent, and the line keeps whatever text it had.
            if (bean.getErr() == 0 && bean.getData() != null) {
                StringBuilder types = new StringBuilder();
                for (IntroduceBean.DataBean type : bean.getData()) {
                    types.append(type.getName()).append(" ").append(type.getNum()).append(" 道    ");
                }
                // trim drops the spacing left after the last type.
                chapterTypes.setText(types.toString().trim());
            }
        }
    }

    @Override
    public void onFaile(String msg) {
        ToastUtil.showText(this, "数据加载失败");
    }

    @Override
    protected void onDestroy() {
        // Disposes the second presenter's requests before the activity is torn down.
        intrucesPresenter.unDisposable();
        super.onDestroy();
    }
}
