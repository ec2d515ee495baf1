/*
 * Robolectric tests of CourseTabActivity, which lists the classes of one subject, run against a
 * stub server that is started and logged in before each test. The static helpers open, row, text
 * and items are package-visible, and CatalogueTest and CourseStudyTest call them too. The tests
 * check the class rows, the intent and preferences a click leaves behind, and progress written
 * back by the player and shown on the next visit. They also cover a recreated screen keeping a
 * single fragment, empty and unknown subjects, network failure with retry, and a rejected token.
 */
package io.dcloud.chengmei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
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

import java.time.Duration;

import io.dcloud.chengmei.base.Constants;
import io.dcloud.chengmei.layout.course.CopySowCatalogueActivity;
import io.dcloud.chengmei.layout.course.CourseTabActivity;
import io.dcloud.chengmei.layout.course.LiveLessonActivity;
import io.dcloud.chengmei.layout.login.LoginActivity;
import io.dcloud.chengmei.layout.video.NewSpeedPlayActivity;
import io.dcloud.chengmei.util.SharedPreferencesUtil;
import stubapi.StubApiServer;

/** CourseTabActivity / CourseTabFragment on the stub server. */
@RunWith(RobolectricTestRunner.class)
public class CourseTabTest {
    private StubApiServer server;

    @Before
    public void setUp() throws Exception {
        server = Api.start();
        Api.logIn(server, "13800138000");
    }

    @After
    public void tearDown() {
        server.close();
    }

    static Activity open(Class<? extends Activity> cls, Intent intent) {
        // setClass sets the component, so callers may pass a bare Intent or one captured from
        // another activity's start.
        intent.setClass(RuntimeEnvironment.getApplication(), cls);
        // setup runs the activity through create, start and resume before it is returned.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The list row at position, laid out. */
    static View row(RecyclerView rv, int position) {
        // An exact 720x4000 measure and layout bind every row that fits in 4000 px; a row beyond
        // that would have no holder.
        rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 720, 4000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static boolean items(RecyclerView rv, int count) throws InterruptedException {
        // Gives up after 5 s and returns false instead of throwing, so callers wrap it in
        // assertTrue.
        return Loopers.idleUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == count, 5000);
    }

    private Activity openSubject(Integer sid) {
        // sname is always passed and sid only when not null; the unknown-subject test depends on
        // sid being absent.
        Intent intent = new Intent().putExtra("sname", "建设工程经济");
        if (sid != null) {
            intent.putExtra("sid", sid);
        }
        return open(CourseTabActivity.class, intent);
    }

    @Test
    public void classesOpenCatalogueOrLiveLessons() throws Exception {
        Activity activity = openSubject(101);
        assertEquals("建设工程经济", text(activity.getWindow().getDecorView(), R.id.toolbar_title));
        RecyclerView rv = activity.findViewById(R.id.recycler_view);
        assertTrue(items(rv, 4)); // 3 classes + footer
        View first = row(rv, 0);
        assertEquals("2025建设工程经济精讲班", text(first, R.id.course_tab_class_name));
        assertEquals("录播", text(first, R.id.course_tab_class_type));
        // data1: classes the student has studied
        assertEquals(View.VISIBLE, first.findViewById(R.id.course_tab_class_recent).getVisibility());
        assertEquals(View.GONE, row(rv, 2).findViewById(R.id.course_tab_class_recent).getVisibility());
        // The first argument is the assertion message.
        assertEquals("真题班 has no year", "建设工程经济真题班", text(row(rv, 2), R.id.course_tab_class_name));

        first.performClick();
        // Each get takes the intent off the queue, so the next click's intent is the next one
        // read.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CopySowCatalogueActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1011", next.getStringExtra("s_id"));
        assertEquals("2025建设工程经济精讲班", next.getStringExtra("s_name"));
        assertEquals(1, next.getIntExtra("stype", 0));
        assertEquals(2025, next.getIntExtra("years", 0));
        // The recorded class's click stores its id under SUBJECT and its year under DOWNYEAR.
        SharedPreferencesUtil sp = SharedPreferencesUtil.getInstance(activity);
        assertEquals("1011", sp.getSP(Constants.SUBJECT));
        assertEquals("2025", sp.getSP(Constants.DOWNYEAR));

        row(rv, 1).performClick();
        next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LiveLessonActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1012", next.getStringExtra("s_id"));
        // The live class's click stores its id under "courseId".
        assertEquals("1012", sp.getSP("courseId"));
    }

    @Test
    public void aLessonStudiedFromTheCatalogueShowsItsProgressAndTheRecentMark() throws Exception {
        // This account replaces the one from setUp; it has studied nothing, so no class is marked
        // recent at first.
        Api.logIn(server, "13900139000");
        Activity tab = openSubject(101);
        RecyclerView classes = tab.findViewById(R.id.recycler_view);
        assertTrue(items(classes, 4));
        assertEquals(View.GONE, row(classes, 0).findViewById(R.id.course_tab_class_recent).getVisibility());
        row(classes, 0).performClick();
        // The intent the tab started is opened, so the catalogue gets exactly the tab's extras.
        Activity catalogue = open(CopySowCatalogueActivity.class, shadowOf(tab).getNextStartedActivity());
        RecyclerView lessons = catalogue.findViewById(R.id.copy_sow_recycler);
        assertTrue(items(lessons, 4));
        assertEquals("学习进度 0%", text(row(lessons, 0), R.id.copy_sow_catalogue_ash_plan_text));
        row(lessons, 0).performClick();
        assertTrue(Loopers.idleUntil(() -> shadowOf(catalogue).peekNextStartedActivity() != null, 5000));
        ActivityController<NewSpeedPlayActivity> player =
                Robolectric.buildActivity(NewSpeedPlayActivity.class, shadowOf(catalogue).getNextStartedActivity()).setup();
        // 20 minutes of the lesson, then back: the player records 1200 s of 2700
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(20));
        player.get().findViewById(R.id.speed_play_back).performClick();
        player.pause().stop().destroy();
        // The first record of the account is the lesson just played.
        JSONArray records = server.store.section("study").getJSONObject("records").getJSONArray("1002");
        assertTrue(Loopers.idleUntil(() -> records.getJSONObject(0).getIntValue("lecture_at") >= 1200, 5000));

        // the next visit: the lesson's progress and the class's recent mark
        Activity again = open(CopySowCatalogueActivity.class, new Intent(catalogue.getIntent()));
        RecyclerView studied = again.findViewById(R.id.copy_sow_recycler);
        assertTrue(items(studied, 4));
        // 1200 of 2700 seconds is 44.4%, shown as 44%.
        assertEquals("学习进度44%", text(row(studied, 0), R.id.copy_sow_catalogue_ash_plan_text));
        Activity tabAgain = openSubject(101);
        RecyclerView marked = tabAgain.findViewById(R.id.recycler_view);
        assertTrue(items(marked, 4));
        assertEquals(View.VISIBLE, row(marked, 0).findViewById(R.id.course_tab_class_recent).getVisibility());
    }

    @Test
    public void aRotatedScreenKeepsOneListOfItsCourse() throws Exception {
        // The controller is kept so the same activity can be recreated.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseTabActivity.class)
                .putExtra("sid", 101).putExtra("sname", "建设工程经济");
        ActivityController<CourseTabActivity> controller = Robolectric.buildActivity(CourseTabActivity.class, intent).setup();
        assertTrue(items(controller.get().findViewById(R.id.recycler_view), 4));
        // recreate destroys and rebuilds the activity as a configuration change does.
        controller.recreate();
        CourseTabActivity rotated = controller.get();
        assertTrue(items(rotated.findViewById(R.id.recycler_view), 4));
        // Exactly one fragment means the rebuilt activity did not add a second list over the one
        // restored.
        assertEquals(1, rotated.getSupportFragmentManager().getFragments().size());
        // The fragment's "param1" argument holds the sid as the string "101".
        assertEquals("101", rotated.getSupportFragmentManager().findFragmentById(R.id.content).getArguments().getString("param1"));
    }

    @Test
    public void emptySubjectShowsPlaceholderAndUnknownOneLoadFail() throws Exception {
        // Subject 302 has no classes: the empty view ll shows and the failure panel stays hidden.
        Activity empty = openSubject(302);
        assertTrue(Loopers.idleUntil(() -> empty.findViewById(R.id.ll).getVisibility() == View.VISIBLE, 5000));
        assertEquals(View.GONE, empty.findViewById(R.id.net_lin).getVisibility());

        // no sid extra: s_id "0" is refused (err 1) -> the load-failure panel with retry
        Activity unknown = openSubject(null);
        assertTrue(Loopers.idleUntil(() -> unknown.findViewById(R.id.net_lin).getVisibility() == View.VISIBLE, 5000));
        assertEquals("数据加载失败", text(unknown.getWindow().getDecorView(), R.id.text_one));
        assertEquals(View.VISIBLE, unknown.findViewById(R.id.retry).getVisibility());
    }

    @Test
    public void networkFailureShowsErrorRowWhoseRetryReloads() throws Exception {
        // Nothing listens on loopback port 1, so the load fails quickly.
        System.setProperty("chengmei.api", "http://127.0.0.1:1");
        Activity activity = openSubject(101);
        RecyclerView rv = activity.findViewById(R.id.recycler_view);
        // One item: the list shows a single error row with its own retry button.
        assertTrue(items(rv, 1));
        View retry = row(rv, 0).findViewById(R.id.course_tab_net_retry);
        // A failed load is not shown as an empty subject.
        assertEquals(View.GONE, activity.findViewById(R.id.ll).getVisibility());

        // The address is restored before the retry, so the reload reaches the stub server and
        // fills the list.
        System.setProperty("chengmei.api", server.url());
        retry.performClick();
        assertTrue(items(rv, 4));
    }

    @Test
    public void expiredTokenGoesToLogin() throws Exception {
        // The stub server rejects this token.
        SharedPreferencesUtil.getInstance(RuntimeEnvironment.getApplication()).putSP("token", "Bearer gone");
        Activity activity = openSubject(101);
        // The login start is asynchronous, so it is waited for with peek and then taken with get.
        assertTrue(Loopers.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null, 5000));
        assertEquals(LoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
