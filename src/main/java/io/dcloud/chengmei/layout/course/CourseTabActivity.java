package io.dcloud.chengmei.layout.course;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import io.dcloud.chengmei.R;
import io.dcloud.chengmei.base.BaseActivity;

/**
 * Hosts one CourseTabFragment for the course named by the sid and sname extras, with sname as the
 * toolbar title.
 */
public class CourseTabActivity extends BaseActivity {
    @BindView(R.id.im_back)
    RelativeLayout imBack;
    @BindView(R.id.toolbar_titles)
    TextView toolbarTitles;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    private CourseTabFragment fragment;
    @Override
    public int getActivityLayoutId() {
        return R.layout.activity_content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The restored fragment keeps its own course arguments; only one without them takes the state.
        if(savedInstanceState!=null&&fragment.getArguments()==null){
            fragment.setArguments(savedInstanceState);
        }
    }
    @Override
    protected void initView() {
        String sname = getIntent().getStringExtra("sname");
        toolbarTitle.setText(sname);
        // A missing sid extra becomes 0 and is passed on as "0".
        int sid = getIntent().getIntExtra("sid", 0);
        // After a recreate the fragment manager has already restored the fragment with its own
        // course arguments, so a new one is added only when R.id.content holds none.
        fragment = (CourseTabFragment) getSupportFragmentManager().findFragmentById(R.id.content);
        if (fragment == null) {
            fragment = new CourseTabFragment().newInstance(sid+"",sname);
            getSupportFragmentManager().beginTransaction().add(R.id.content,fragment).commit();
        }

    }

    @Override
    protected void initData() {

    }

    @OnClick(R.id.im_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.im_back:
                finish();
                break;
        }
    }

}
