/*
 * Shows one course tab's list of classes: the fragment reads two string arguments, asks
 * CourseTabPresenter for the class list of the subject id in the first argument, and renders the
 * reply in a RecyclerView. Loading starts from onResume (once, guarded by isFirstLoad), each time
 * the tab becomes visible through setUserVisibleHint, on pull-to-refresh, and from the retry
 * button. Replies come back through the IView callbacks: onScuess fills the list or shows the
 * empty layout, onFaile swaps in an error-mode adapter, and loadFail shows the failure panel with
 * retry. Tapping a row stores that class's id, year and URL in SharedPreferences before a live or
 * catalogue screen may open.
 */
package io.dcloud.chengmei.layout.course;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.dcloud.chengmei.R;
import io.dcloud.chengmei.adapter.course.CmCourseCollQuesAdapter;
import io.dcloud.chengmei.base.BaseFragment;
import io.dcloud.chengmei.base.Constants;
import io.dcloud.chengmei.base.data.IView;
import io.dcloud.chengmei.bean.cmcourse.CmClassBean;
import io.dcloud.chengmei.presenter.course.CourseTabPresenter;
import io.dcloud.chengmei.util.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CourseTabFragment extends BaseFragment<CourseTabPresenter> implements IView {
    /**
     * Bundle keys: param1 carries the id sent to the presenter as s_id, param2 the course name
     * handed to the adapter.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.btn)
    ImageView imgbtn;
    private String mParam1;
    private String mParam2;
    @BindView(R.id.foot)
    ClassicsFooter foot;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.ll)
    LinearLayout ll;
    @BindView(R.id.course_img)
    ImageView courseImg;
    @BindView(R.id.course_text)
    TextView courseText;

    /**
     * Rebuilt on each successful non-empty reply and on each failure; the list is replaced, never
     * updated in place.
     */
    private CmCourseCollQuesAdapter newcourseCollQuesAdapter;
    private ArrayList<String> list;

    /**
     * Cleared after the first request from either onResume or initDatas, so onResume does not
     * repeat a load that visibility already started.
     */
    private boolean isFirstLoad = true;
    @BindView(R.id.fl)
    RelativeLayout fl;
    @BindView(R.id.img_net)
    ImageView imgNet;
    @BindView(R.id.text_one)
    TextView textOne;
    @BindView(R.id.text_two)
    TextView textTwo;
    @BindView(R.id.retry)
    TextView retry;
    @BindView(R.id.net_lin)
    LinearLayout netLin;

    public CourseTabFragment() {
    }

    @Override
    public int getFragmentLayoutId() {
        return R.layout.fragment_tab_course_new;
    }


    /**
     * Builds a separate fragment with both strings in its arguments; the receiver instance is left
     * unchanged, so callers must use the returned one.
     */
    public CourseTabFragment newInstance(String param1, String param2) {
        CourseTabFragment fragment = new CourseTabFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Arguments are re-read on every resume, but the request runs only on the first resume
        // that finds arguments.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            if (isFirstLoad) {
                getData();
                Log.e("tag", "getData: " + mParam1);
                isFirstLoad = false;
            }

        }
    }

    /**
     * The stored token goes into the Authorization header and mParam1 into s_id; the presenter
     * answers later through onScuess or onFaile, so no views are touched here.
     */
    public void getData() {
        String token = SharedPreferencesUtil.getInstance(getActivity()).getSP("token");
        HashMap<String, Object> headers = new HashMap<>();
        headers.put("Authorization", token);
        HashMap<String, Object> params = new HashMap<>();
        params.put("s_id", mParam1);
        Log.e("TAG", "getData: ++++mParam1++++" + mParam1);
        basePresenter.getListClass(headers, params);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each true visibility hint triggers a full reload through initDatas.
        if (isVisibleToUser) {
            initDatas();
        }
    }

    /**
     * Unlike onResume, loads regardless of isFirstLoad and creates the presenter when still null,
     * so the request can go out even if initData has not run; it then clears the flag so a later
     * first onResume skips its own load.
     */
    public void initDatas() {
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);

        }
        if (basePresenter == null) {
            basePresenter = new CourseTabPresenter(this);
        }
        getData();
        Log.e("tag", "getData:sss " + mParam1);
        isFirstLoad = false;
    }

    @Override
    protected void initData() {
        // One-time setup of the refresh layout and retry button, also making sure the presenter
        // exists.
        if (basePresenter == null) {
            basePresenter = new CourseTabPresenter(this);
        }


        ClassicsFooter.REFRESH_FOOTER_NOTHING = "没有更多了～";//将没有数据的时候的footer换成下面的样式

        // Only pull-down refresh is used: load-more is off and the footer is put straight into its
        // no-more-data state.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.finishLoadMoreWithNoMoreData();

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshLayout) {
                if (mRecyclerView == null) {
                    return;
                }
                // The reload is posted 2000 ms after the pull, and finishRefresh runs right after
                // getData is issued, not when its reply arrives, so the spinner stops whatever the
                // request's outcome.
                mRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getData();
                        // This checks the listener's own refreshLayout parameter, not the bound
                        // field.
                        if (refreshLayout == null) {
                            return;
                        }
                        refreshLayout.finishRefresh();
                    }
                }, 2000);
            }
        });
        // Retry hides the failure panel and shows the list container before the reply arrives;
        // loadFail shows the panel again if the server still reports an error.
        retry.setOnClickListener(view -> {
            showLoading();
            getData();
            netLin.setVisibility(View.GONE);
            fl.setVisibility(View.VISIBLE);
        });
    }

    /**
     * Same steps as the retry button, for callers outside the fragment; the netLin check covers
     * calls made while views are unbound.
     */
    public void refreshData() {
        showLoading();
        getData();
        if (netLin != null) {
            netLin.setVisibility(View.GONE);
            fl.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initView(View view) {
        // The failure panel starts hidden; only loadFail makes it visible.
        netLin.setVisibility(View.GONE);
    }

    @Override
    public void onScuess(Object object) {
        dismissLoading();
        // ll is null while views are unbound, so a reply that arrives then stops here without
        // touching views.
        if (ll == null) {
            return;
        }
        if (object instanceof CmClassBean) {

            CmClassBean bean = (CmClassBean) object;

            if (bean.getErr() == 0) {


                CmClassBean.DataBean data = bean.getData();
                List<CmClassBean.Data1Bean> data1 = bean.getData1();
                if (data != null) {

                    final List<CmClassBean.DataBean.ListBean> list = data.getList();
                    if (mRecyclerView == null) {

                        noData();
                        return;
                    }
                    if (list != null) {
                        if (list.size() > 0) {
                            ll.setVisibility(View.GONE);
                            netLin.setVisibility(View.GONE);
                            // The second list, data1, is passed alongside the rows; the course
                            // name and error flag are set only after the adapter is attached.
                            newcourseCollQuesAdapter = new CmCourseCollQuesAdapter(list, getActivity(), data1);

                            mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                            mRecyclerView.setAdapter(newcourseCollQuesAdapter);
                            newcourseCollQuesAdapter.setCourseName(mParam2);
                            newcourseCollQuesAdapter.setNeterror(false);
                            newcourseCollQuesAdapter.setOnItemClickListener(new CmCourseCollQuesAdapter.OnItemClickListener() {
                                @Override
                                public void OnItemClick(View view, int position) {
                                    // Fields are read from the list captured when this adapter was
                                    // built, so the position refers to that reply's rows.
                                    final int s_typ = list.get(position).getS_typ();

                                    final int s_id = list.get(position).getS_id();
                                    String s_name = list.get(position).getS_name();
                                    int s_year = list.get(position).getS_year();
                                    // A non-zero year is prefixed to the name, for example year 5
                                    // and name X give 5X; year 0 leaves the name as it is.
                                    if (s_year != 0) {
                                        s_name = s_year + s_name;
                                    }
                                    // These values are written before any navigation, so they are
                                    // saved even when s_typ is neither 1 nor 2 and no screen
                                    // opens.
                                    SharedPreferencesUtil.getInstance(getContext()).putSP("courseId", s_id + "");
                                    String s_class_url = list.get(position).getS_class_url();
                                    SharedPreferencesUtil.getInstance(getContext()).putSP(Constants.DOWNYEAR, s_year + "");
                                    SharedPreferencesUtil.getInstance(getContext()).putSP("class_url", s_class_url);

                                    // Type 2 opens the live lesson screen; type 1 also records the
                                    // subject id and opens the catalogue with stype 1 and the
                                    // year; other types only update the stored values.
                                    if (s_typ == 2) {
                                        Intent intent = new Intent(getContext(), LiveLessonActivity.class);
                                        intent.putExtra("s_id", s_id + "");
                                        intent.putExtra("s_name", s_name);
                                        startActivity(intent);

                                    } else if (s_typ == 1) {

                                        SharedPreferencesUtil.getInstance(getContext()).putSP(Constants.SUBJECT,s_id+"");

                                        Intent intent = new Intent(getContext(), CopySowCatalogueActivity.class);
                                        intent.putExtra("stype", 1);
                                        intent.putExtra("s_id", s_id + "");
                                        intent.putExtra("s_name", s_name);
                                        intent.putExtra("years", s_year);
                                        startActivity(intent);
                                    }
                                }
                            });
                            // Drives the back-to-top button: hidden while dragging, and when
                            // scrolling stops it is shown unless the first visible item is
                            // position 0.
                            mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                                @Override
                                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                                    super.onScrollStateChanged(recyclerView, newState);
                                    // The cast holds because both this method and onFaile install
                                    // a LinearLayoutManager before any scrolling.
                                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                                    //获取第一个可见view的位置
                                    int firstItemPosition = layoutManager.findFirstVisibleItemPosition();
                                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                                        //如果当前处于第一个显示，则隐藏回到顶部按钮
                                        if (firstItemPosition == 0) {
                                            imgbtn.setVisibility(View.GONE);
                                        } else {
                                            imgbtn.setVisibility(View.VISIBLE);
                                        }
                                    } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                                        imgbtn.setVisibility(View.GONE);
                                    }
                                }


                            });
                        } else {
                            noData();
                        }
                    } else {
                        Log.e("tag", "onScuess: ddsssss");
                        noData();
                    }
                } else {
                    noData();
                }
            } else {

                Log.e("tag", "onScuess: ddd");
                loadFail();
            }

        }

    }

    /**
     * Shows the empty-state layout and hides the failure panel; the RecyclerView stays visible
     * behind it.
     */
    public void noData() {
        Log.e("tag", "noData: ");
        netLin.setVisibility(View.GONE);
        ll.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFaile(String message) {
        Log.e("tag", "onFaile: dddd" + message);
        dismissLoading();
        if (textOne == null) {
            return;
        }
        newcourseCollQuesAdapter = new CmCourseCollQuesAdapter(true, getActivity(), this);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(newcourseCollQuesAdapter);

        newcourseCollQuesAdapter.setNeterror(true);
        ll.setVisibility(View.GONE);
    }

    /**
     * Reached when the server answers with a non-zero err: fills the panel with the failure image
     * and two message texts, then shows it with its retry button.
     */
    public void loadFail() {
        dismissLoading();
        Log.e("Tag", "loadFail: ");
        imgNet.setBackground(getResources().getDrawable(R.mipmap.load_fail));
        textOne.setText("数据加载失败");
        textTwo.setText("请点击重试");
        retry.setVisibility(View.VISIBLE);
        netLin.setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.recycler_view, R.id.btn})
    public void onViewClicked(View view) {
        // Only the back-to-top button has a case; clicks on the RecyclerView itself reach this
        // method but do nothing.
        switch (view.getId()) {
            case R.id.btn:
                mRecyclerView.smoothScrollToPosition(0);
                break;


        }
    }


}
