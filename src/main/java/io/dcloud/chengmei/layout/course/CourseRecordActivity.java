/*
 * Shows the user's class-time statistics above two switchable fragments. initData creates the
 * presenter, puts the history fragment into rank_main and requests the statistics with the stored
 * token, and the presenter answers through onScuess or onFaile. A good reply fills the three
 * counters and chooses between an empty-state block and the normal block. An error code swaps the
 * content for a retry panel, and retry sends the same request again.
 */
package io.dcloud.chengmei.layout.course;

import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import io.dcloud.chengmei.R;
import io.dcloud.chengmei.base.BaseActivity;
import io.dcloud.chengmei.base.data.IView;
import io.dcloud.chengmei.bean.cmcourse.CmCourseDurationBean;
import io.dcloud.chengmei.presenter.course.CourseRecordPersenter;
import io.dcloud.chengmei.util.ActivityUtils;
import io.dcloud.chengmei.util.DateUtil;
import io.dcloud.chengmei.util.SharedPreferencesUtil;

import java.util.HashMap;

public class CourseRecordActivity extends BaseActivity<CourseRecordPersenter> implements IView {



    /**
     * Both fragments are built once with the activity, and the same instances are passed on every
     * tab click instead of new ones.
     */
    CourseHistoryFragment ZXCourseHistoryFragment = new CourseHistoryFragment();
    CourseTrackFragment  ZXCourseTrackFragment = new CourseTrackFragment();
    private int all;
    private int day_time;

    @Override
    public int getActivityLayoutId() {
        return R.layout.activity_new_course_record;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // The presenter must exist before getData runs, since getData calls basePresenter.analyse;
        // swapping these lines would hit a null presenter.
        basePresenter = new CourseRecordPersenter(this);
        ActivityUtils.addOrShowFragmentToActivity(getSupportFragmentManager(), ZXCourseHistoryFragment, R.id.rank_main);
        getData();
        // Retry shows the loader again and repeats the request; loadFail is the only method shown
        // that makes this button's panel visible.
        retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading();
                getData();
            }
        });

    }

    @OnClick({R.id.tv_zhaosheng, R.id.tv_xiaozu,R.id.iv_back})
    public void onViewClicked(View view) {
        // Each tab branch gives the tapped label the dataApp color and the other one use_gray,
        // swaps the two background shapes, then puts that tab's fragment into rank_main.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_zhaosheng:
                tv_xiaozu.setBackgroundResource(R.drawable.shape_rank_select_right);
                tv_zhaosheng.setBackgroundResource(R.drawable.shape_rank_common_left);
                tv_zhaosheng.setTextColor(getResources().getColor(R.color.dataApp));
                tv_xiaozu.setTextColor(getResources().getColor(R.color.use_gray));
                ActivityUtils.addOrShowFragmentToActivity(getSupportFragmentManager(), ZXCourseHistoryFragment, R.id.rank_main);
                break;
            case R.id.tv_xiaozu:
                tv_zhaosheng.setBackgroundResource(R.drawable.shape_rank_select_left);
                tv_xiaozu.setBackgroundResource(R.drawable.shape_rank_common_right);
                tv_xiaozu.setTextColor(getResources().getColor(R.color.dataApp));
                tv_zhaosheng.setTextColor(getResources().getColor(R.color.use_gray));
                ActivityUtils.addOrShowFragmentToActivity(getSupportFragmentManager(), ZXCourseTrackFragment, R.id.rank_main);
                break;
        }
    }

    @BindView(R.id.retry)
    TextView retry;
    /**
     * 上课时长数据数据分析
     */
    public void getData() {
        // The saved token is sent as the Authorization entry of the map handed to the presenter.
        String sp = SharedPreferencesUtil.getInstance(this).getSP("token");
        HashMap<String, Object> map = new HashMap<>();
        map.put("Authorization", sp);
        basePresenter.analyse(map);
    }

    @BindView(R.id.tv_zhaosheng)
    TextView tv_zhaosheng;
    @BindView(R.id.tv_xiaozu)
    TextView tv_xiaozu;

    @BindView(R.id.ll)
    LinearLayout ll;
    @BindView(R.id.net_lin)
    LinearLayout netLin;

    @BindView(R.id.rank_main)
    FrameLayout rankMain;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.count)
    TextView count;
    @BindView(R.id.day_co)
    TextView dayCo;
    @BindView(R.id.eo_day)
    TextView eoDay;
    @BindView(R.id.course_minute)
    LinearLayout courseMinute;
    @BindView(R.id.course_day)
    LinearLayout courseDay;
    @BindView(R.id.course_addup_minute)
    LinearLayout courseAddupMinute;
    @BindView(R.id.course_zhu)
    TextView courseZhu;
    @BindView(R.id.course_time_rl)
    RelativeLayout courseTimeRl;
    @BindView(R.id.course_topline_toptext)
    TextView courseToplineToptext;
    @BindView(R.id.course_topline_buttontext)
    TextView courseToplineButtontext;
    @BindView(R.id.course_topline)
    LinearLayout courseTopline;

    @BindView(R.id.course_toprl)
    RelativeLayout courseToprl;
    @BindView(R.id.re_tab)
    RelativeLayout reTab;


    @Override
    public void onScuess(Object o) {
        dismissLoading();
        // unbind sets netLin to null, so a reply that arrives after the views are released stops
        // here once the loader is dismissed.
        if (null == netLin) {
            return;
        }

        // Replies of any other type are ignored apart from dismissing the loader.
        if (o instanceof CmCourseDurationBean) {
            CmCourseDurationBean bean = (CmCourseDurationBean) o;
            // Only err 0 counts as success; any other code goes to the retry panel through
            // loadFail.
            if (0 == bean.getErr()) {
                netLin.setVisibility(View.GONE);
                ll.setVisibility(View.VISIBLE);
                int count1 = bean.getCount();//累计上课时长
                int dayTime = bean.getDay_co();//累计上课天数
                int eodayTime = bean.getEo_day();
                // Total time and eo_day go through DateUtil.getMin before display, but the day
                // count is shown unchanged.
                int dayTimeMin = DateUtil.getMin(count1);
                int eodayTimeMin = DateUtil.getMin(eodayTime);
                count.setText(dayTimeMin + "");
                dayCo.setText(dayTime + "");
                eoDay.setText(eodayTimeMin + "");
                // The empty-state block replaces the topline and note only when all three values
                // are zero; count 0, day_co 2 and eo_day 0 still take the else branch.
                if (count1 == 0 && eodayTime == 0 && dayTime == 0) {
                    courseToprl.setVisibility(View.VISIBLE);
                    courseTopline.setVisibility(View.GONE);
                    courseZhu.setVisibility(View.GONE);

                } else {
                    courseToprl.setVisibility(View.GONE);
                    courseTopline.setVisibility(View.VISIBLE);
                    courseZhu.setVisibility(View.VISIBLE);
                }
            } else {
                loadFail();
            }

        }
    }

    @Override
    public void onFaile(String msg) {
        Log.e("tag", "onFaile: "+msg);
        dismissLoading();
        // unbind nulls textOne along with the views used below, so a late failure returns here. A
        // failure shows the empty-state block, not the retry panel.
        if (null == textOne) {
            return;
        }
        courseToprl.setVisibility(View.VISIBLE);
        courseTopline.setVisibility(View.GONE);
        courseZhu.setVisibility(View.GONE);
    }


    @BindView(R.id.img_net)
    ImageView imgNet;
    @BindView(R.id.text_one)
    TextView textOne;
    @BindView(R.id.text_two)
    TextView textTwo;


    /**
     * Swaps the content area ll for the net_lin panel with its failure image, messages and retry
     * button; a later good reply in onScuess reverses this.
     */
    public void loadFail() {
        dismissLoading();
        imgNet.setBackground(getResources().getDrawable(R.mipmap.load_fail));
        textOne.setText("数据加载失败");
        textTwo.setText("请点击重试");
        retry.setVisibility(View.VISIBLE);
        netLin.setVisibility(View.VISIBLE);
        ll.setVisibility(View.GONE);
    }

}
