/*
 * Robolectric tests drive the question-bank tab against a stub HTTP server that is started fresh
 * for each test and closed after it. Most tests log an account in through the stub and write the
 * "is_stu" preference. They then build a Host activity whose only content is the tab, and idle the
 * main looper until the list, the statistics or the dialogs reach the state the server's data
 * leads to. The tab and the assertions share state through the app's SharedPreferencesUtil, such
 * as the current subject and the token. Host counts course-list reads so that one test can measure
 * the tab's polling.
 */
package io.dcloud.chengmei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

import butterknife.Unbinder;
import io.dcloud.chengmei.base.Constants;
import io.dcloud.chengmei.bean.cmcourse.CmCourseProlistBean;
import io.dcloud.chengmei.layout.doexeces.ChapterPracticeActivity;
import io.dcloud.chengmei.layout.doexeces.PreviousPastActivity;
import io.dcloud.chengmei.layout.home.HomeActivity;
import io.dcloud.chengmei.layout.home.ThreeFragment;
import io.dcloud.chengmei.layout.login.LoginActivity;
import io.dcloud.chengmei.presenter.main.HomePresenter;
import io.dcloud.chengmei.util.SharedPreferencesUtil;
import stubapi.Store;
import stubapi.StubApiServer;

/** The question-bank tab (ThreeFragment) on the stub server. */
@RunWith(RobolectricTestRunner.class)
public class BankThreeTest {
    /**
     * Account logged in through the stub server in four of the five tests here.
     */
    static final String PHONE = "13800138000";
    private StubApiServer server;

    /**
     * ThreeFragment's host as the app has it: a HomeActivity (the tab reads its course data), here
     * holding only this tab, without the home screen's own layout and tabs.
     */
    public static class Host extends HomeActivity {
        @Override
        protected void initView() {
            // The frame needs an id because a fragment transaction adds into a container by id.
            FrameLayout frame = new FrameLayout(this);
            frame.setId(View.generateViewId());
            setContentView(frame);
            // commitNow attaches the fragment before setup returns, so openTab's callers can find
            // the tab's views at once.
            getSupportFragmentManager().beginTransaction().add(frame.getId(), new ThreeFragment()).commitNow();
        }

        @Override
        protected void initData() {
            // super.initData is not called, so only the presenter is created and none of the home
            // screen's own data setup runs.
            basePresenter = new HomePresenter(this);
        }

        /** How often the tab asked for the course list. */
        int courseReads;

        @Override
        public List<CmCourseProlistBean.DataBean> getCourseData() {
            // Counting comes before delegating, so every call is counted whatever super returns.
            courseReads++;
            return super.getCourseData();
        }
    }

    /** Host binds no views of its own. */
    public static class Host_ViewBinding implements Unbinder {
        /**
         * ButterKnife looks a binding up by the target class name plus "_ViewBinding"; this empty
         * one lets a Host be bound without touching any views.
         */
        public Host_ViewBinding(Host target, View source) {
        }

        @Override
        public void unbind() {
        }
    }

    @Before
    public void setUp() throws Exception {
        // A new server per test keeps one test's changes to the store out of the next; tearDown
        // closes it.
        server = Api.start();
    }

    @After
    public void tearDown() {
        server.close();
    }

    static SharedPreferencesUtil sp() {
        // getInstance gets the application context, so these are the same preferences the app
        // reads and writes.
        return SharedPreferencesUtil.getInstance(RuntimeEnvironment.getApplication());
    }

    static View openTab(String isStu) {
        // The flag must be written before the activity is built, because the tab reads it while
        // loading; the tests use "1" for a student and "2" for a non-student.
        sp().putSP("is_stu", isStu);
        // setup runs create, start and resume; the decor view is returned so findViewById reaches
        // the fragment's views.
        return Robolectric.buildActivity(Host.class).setup().get().getWindow().getDecorView();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static Intent nextStarted() {
        // Each call takes the intent off the recorded queue, so consecutive calls return
        // consecutive starts, and null once none is left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * ThreeFragment takes a click only a second after the last one (OtherUtils.isFastClick, which
     * Api.start clears): one tap per test; idling lets ButterKnife's debouncer take the next click.
     */
    static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void tabLoadsFirstListStatisticsAndContinueForAStudent() throws Exception {
        Api.logIn(server, PHONE);
        View root = openTab("1");
        RecyclerView list = root.findViewById(R.id.data_question_bank);
        // Both conditions must hold at once: three rows in the list and a total of 11 in the
        // statistics.
        assertTrue(Loopers.idleUntil(() -> list.getAdapter().getItemCount() == 3 && text(root, R.id.text_all).equals("11"), 5000));
        // 第一个已购项目的第一个科目成了当前科目
        assertEquals("101", sp().getSP(Constants.STUSELECT));
        assertEquals("0", text(root, R.id.text_do));
        assertEquals("0", text(root, R.id.text_err));
        assertEquals(View.GONE, root.findViewById(R.id.data_card_rl).getVisibility());

        // 第一次进入：推荐窗口，去做真题
        Dialog pop = ShadowDialog.getLatestDialog();
        assertTrue(pop.isShowing());
        // The consent button of the first-visit dialog leads to PreviousPastActivity with type
        // "1".
        pop.findViewById(R.id.login_Dialog_consent_btn).performClick();
        Intent past = nextStarted();
        assertEquals(PreviousPastActivity.class.getName(), past.getComponent().getClassName());
        assertEquals("1", past.getStringExtra("type"));

        // A row's view holder exists only after a layout pass, so the looper is idled until row 0
        // has one.
        Loopers.idleUntil(() -> list.findViewHolderForAdapterPosition(0) != null, 2000);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent chapter = nextStarted();
        assertEquals(ChapterPracticeActivity.class.getName(), chapter.getComponent().getClassName());
        // The first row's click passes its chapter id as n_id.
        assertEquals(10101, chapter.getIntExtra("n_id", 0));

        // 再进入不再弹推荐窗口
        ShadowDialog.reset();
        View again = openTab("1");
        RecyclerView list2 = again.findViewById(R.id.data_question_bank);
        assertTrue(Loopers.idleUntil(() -> list2.getAdapter().getItemCount() == 3, 5000));
        Dialog latest = ShadowDialog.getLatestDialog();
        // The check passes when no dialog is shown, or when the only dialog is one without the
        // consent button, such as a loading dialog.
        assertTrue(latest == null || latest.findViewById(R.id.login_Dialog_consent_btn) == null);
    }

    @Test
    public void subjectWithoutChaptersShowsNoQuestions() throws Exception {
        Api.logIn(server, PHONE);
        // Presetting the current subject and its name makes the tab load subject 103 rather than
        // picking the first bought one.
        sp().putSP(Constants.STUSELECT, "103");
        sp().putSP("new_name", "建设工程项目管理");
        View root = openTab("1");
        // lin_ti turning visible marks the no-questions state, so the test waits on it rather than
        // on the list.
        assertTrue(Loopers.idleUntil(() -> root.findViewById(R.id.lin_ti).getVisibility() == View.VISIBLE, 5000));
        assertEquals(View.GONE, root.findViewById(R.id.data_question_bank).getVisibility());
        assertEquals("建设工程项目管理", text(root, R.id.data_tab_text));
    }

    @Test
    public void notAStudentOrNothingBoughtLoadsNothing() throws Exception {
        Api.logIn(server, PHONE);
        // The panel is checked without any idling: for a non-student the tab shows it during
        // setup, with no request.
        View root = openTab("2");
        assertEquals(View.VISIBLE, root.findViewById(R.id.net_lin).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.re_topic).getVisibility());
        assertEquals("题库仅对学员开放", text(root, R.id.text_one));

        // 学员但没有已购项目：没有科目，不取列表
        server.store.section("bank").getJSONObject("bought").remove("1001");
        // The reset makes the loading dialog of this second opening the latest one recorded.
        ShadowDialog.reset();
        View student = openTab("1");
        // 加载框关掉时，项目列表的回答已处理完：它没有项目，不再有请求
        assertTrue(Loopers.idleUntil(() -> ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing(), 5000));
        // The preference stays empty because no subject could be chosen from an empty project
        // list.
        assertEquals("", sp().getSP(Constants.STUSELECT));
        assertEquals(0, ((RecyclerView) student.findViewById(R.id.data_question_bank)).getAdapter().getItemCount());
        assertEquals(View.GONE, student.findViewById(R.id.net_lin).getVisibility());
    }

    @Test
    public void courseListPollIsOneWhileShownAndNoneOnceClosed() throws Exception {
        // 还没有课程：题库页每 3 秒再向首页要一次课程列表
        Api.logIn(server, PHONE);
        // The route is replaced with an empty list, so the tab never gets courses and keeps asking
        // the home activity for them.
        server.route("/person/c_list", req -> Store.ok(new JSONArray()));
        sp().putSP("is_stu", "2");
        ActivityController<Host> home = Robolectric.buildActivity(Host.class).setup();
        // Extra pause/resume cycles check that resuming does not stack polls: the next lines
        // expect exactly one read in one interval.
        home.pause().resume().pause().resume();
        // Baseline taken after the lifecycle churn, so only reads made by the poll are counted.
        int reads = home.get().courseReads;
        // 3000 ms is one poll interval, so exactly one more read is expected.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals(reads + 1, home.get().courseReads);

        // 关掉之后不再有轮询（碎片已不在首页上）
        home.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        // Same count as before: the destroyed activity's fragment no longer polls.
        assertEquals(reads + 1, home.get().courseReads);
    }

    @Test
    public void tokenGoneOpensLogin() throws Exception {
        // No logIn here; the stub server rejects this token.
        sp().putSP("token", "Bearer gone");
        openTab("1");
        // The app clearing the stored token is the signal that the rejection was handled, and only
        // then is the login start checked.
        assertTrue(Loopers.idleUntil(() -> sp().getSP("token").isEmpty(), 5000));
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
