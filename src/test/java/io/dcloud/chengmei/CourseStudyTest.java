/*
 * Robolectric tests follow a student through studying. A catalogue is opened and lessons are
 * played in NewSpeedPlayActivity while the main looper's clock is advanced; then the class is
 * collected, and the records and collections are read back in CollectCourseActiity and
 * CourseRecordActivity. Assertions check both the screens and the stub server's "study" store,
 * which state() reads as the array held under the key "1002" for records, days and collections.
 * Waits go through TwoFragmentTest.until, and list() measures and lays lists out before rows are
 * read. The server is started before each test and closed after it.
 */
package io.dcloud.chengmei;

import static io.dcloud.chengmei.TwoFragmentTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import io.dcloud.chengmei.layout.course.CollectCourseActiity;
import io.dcloud.chengmei.layout.course.CopySowCatalogueActivity;
import io.dcloud.chengmei.layout.course.CourseRecordActivity;
import io.dcloud.chengmei.layout.course.CourseTrackFragment;
import io.dcloud.chengmei.layout.login.LoginActivity;
import io.dcloud.chengmei.layout.video.NewSpeedPlayActivity;
import io.dcloud.chengmei.util.SharedPreferencesUtil;
import stubapi.StubApiServer;

/** Studying: the player records and collects, the record and collection screens read it back. */
@RunWith(RobolectricTestRunner.class)
public class CourseStudyTest {
    private StubApiServer server;

    @Before
    public void setUp() throws Exception {
        server = Api.start();
    }

    @After
    public void tearDown() {
        server.close();
    }

    private static RecyclerView list(Activity activity, int id, int size) throws InterruptedException {
        // Looks the list up by id, then waits and lays it out.
        return list(activity, activity.findViewById(id), size);
    }

    private static RecyclerView list(Activity activity, RecyclerView list, int size) throws InterruptedException {
        // The adapter can be null until the data arrives, so both the adapter and its exact item
        // count are waited on.
        assertTrue(until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == size));
        // Measuring with 0, an unspecified spec, and then laying out at 1000x2000 binds the rows,
        // so findViewHolderForAdapterPosition can return them.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list;
    }

    private static String text(RecyclerView list, int position, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The list of the track tab once it is shown. */
    private static RecyclerView trackList(CourseRecordActivity record) {
        // Only a track fragment that already has a view counts; before its tab is shown the method
        // returns null, which callers poll for.
        for (Fragment f : record.getSupportFragmentManager().getFragments()) {
            if (f instanceof CourseTrackFragment && f.getView() != null) {
                return f.getView().findViewById(R.id.course_list);
            }
        }
        return null;
    }

    private JSONArray state(String key) {
        // The key must exist in the "study" section; the "1002" array may be absent, so an empty
        // array is used and callers can size or iterate it.
        JSONArray list = server.store.section("study").getJSONObject(key).getJSONArray("1002");
        return list == null ? new JSONArray() : list;
    }

    /** The student's record of a clip, found by its video id; null until it is there. */
    private JSONObject record(String videoId) {
        // First record whose play_replay_id matches wins.
        for (Object o : state("records")) {
            if (videoId.equals(((JSONObject) o).getString("play_replay_id"))) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    @Test
    public void playCollectAndReadTheRecordBack() throws Exception {
        Api.logIn(server, "13900139000");
        // the catalogue of class 1011, as the course tabs open it; its first lesson opens the player
        Activity catalogue = CourseTabTest.open(CopySowCatalogueActivity.class, new Intent()
                .putExtra("s_id", "1011").putExtra("s_name", "2025建设工程经济精讲班").putExtra("stype", 1).putExtra("years", 2025));
        RecyclerView lessons = catalogue.findViewById(R.id.copy_sow_recycler);
        assertTrue(CourseTabTest.items(lessons, 4));
        CourseTabTest.row(lessons, 0).performClick();
        // The player is started asynchronously after the click, so the test waits for the intent
        // before building it.
        assertTrue(until(() -> shadowOf(catalogue).peekNextStartedActivity() != null));
        ActivityController<NewSpeedPlayActivity> controller =
                Robolectric.buildActivity(NewSpeedPlayActivity.class, shadowOf(catalogue).getNextStartedActivity()).setup();
        NewSpeedPlayActivity player = controller.get();
        assertTrue(text(player, R.id.speed_play_video).contains("将播放：资金的时间价值"));
        // Opening the player alone is enough to create a record for the first clip and one study
        // day.
        assertTrue(until(() -> record("CC50111A") != null && state("days").size() == 1));
        // handouts of the class
        player.findViewById(R.id.speed_play_tab_handout).performClick();
        // The handout tab lists the class's two handouts.
        RecyclerView handouts = list(player, R.id.speed_play_handouts, 2);
        assertEquals("第一章 资金时间价值讲义", text(handouts, 0, R.id.name));
        // a minute of the first lesson, then the next one; collect the class while the study records'
        // answers are on their way: the button and the toast follow the collect answer only
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        player.findViewById(R.id.speed_play_tab_list).performClick();
        // The play list has the class's three lessons; row 1 switches the player to the second
        // one.
        list(player, R.id.speed_play_list, 3).findViewHolderForAdapterPosition(1).itemView.performClick();
        assertTrue(text(player, R.id.speed_play_video).contains("将播放：技术方案经济效果评价"));
        player.findViewById(R.id.speed_play_collect).performClick();
        assertTrue(until(() -> "已收藏".equals(text(player, R.id.speed_play_collect))));
        // The toast is checked only after the button text changes, so it belongs to the collect
        // answer.
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, state("collections").size());
        // each clip's record names its own lesson
        assertTrue(until(() -> record("CC50111A").getIntValue("lecture_at") >= 60 && record("CC50112A") != null));
        // play_id is the lesson id, the same 50111 the catalogue passed as cid.
        assertEquals(50111, record("CC50111A").getIntValue("play_id"));
        assertEquals(50112, record("CC50112A").getIntValue("play_id"));
        // a minute of the second, then leave as Android does: its progress is recorded on the way out
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        player.findViewById(R.id.speed_play_back).performClick();
        controller.pause().stop().destroy();
        // lecture_at is in seconds, so one minute of the second clip gives at least 60.
        assertTrue(until(() -> record("CC50112A").getIntValue("lecture_at") >= 60));

        // collected courses: the class opens its catalogue
        CollectCourseActiity collected = Robolectric.buildActivity(CollectCourseActiity.class).setup().get();
        RecyclerView courses = list(collected, R.id.course_list, 1);
        assertEquals("2025建设工程经济精讲班", text(courses, 0, R.id.course_line_name));
        courses.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent again = shadowOf(collected).getNextStartedActivity();
        // The collected class reopens its catalogue by the same s_id, 1011.
        assertEquals("1011", again.getStringExtra("s_id"));
        Activity reopened = CourseTabTest.open(CopySowCatalogueActivity.class, again);
        assertTrue(CourseTabTest.items(reopened.findViewById(R.id.copy_sow_recycler), 4));

        // the record screen: statistics, history (newest first), delete one, the track of today
        CourseRecordActivity record = Robolectric.buildActivity(CourseRecordActivity.class).setup().get();
        // One study day, matching the single entry in the server's days.
        assertTrue(until(() -> "1".equals(text(record, R.id.day_co))));
        // Two clips were played, so two history rows; the second lesson, played last, is at
        // position 0.
        RecyclerView history = list(record, R.id.course_list, 2);
        assertEquals("技术方案经济效果评价", text(history, 0, R.id.course_line_name));
        // The delete action removes the row from the list at once (checked without waiting) and
        // from the server later (waited for).
        history.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.course_line_action).performClick();
        assertEquals(1, history.getAdapter().getItemCount());
        assertTrue(until(() -> state("records").size() == 1));
        history.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent replay = shadowOf(record).getNextStartedActivity();
        // The remaining row replays the first clip and passes the class id as sid.
        assertEquals("CC50111A", replay.getStringExtra("videoId"));
        assertEquals("1011", replay.getStringExtra("sid"));
        // tv_xiaozu switches to the track tab, whose fragment view is created only then.
        record.findViewById(R.id.tv_xiaozu).performClick();
        assertTrue(until(() -> trackList(record) != null && trackList(record).getAdapter() != null));
        RecyclerView days = list(record, trackList(record), 1);
        // The one day of today lists the lessons heard that day.
        assertTrue(text(days, 0, R.id.course_line_info).startsWith("听课1节"));
    }

    @Test
    public void aNewStudentHasEmptyListsAndNoStatistics() throws Exception {
        Api.logIn(server, "13900139000");
        CollectCourseActiity collected = Robolectric.buildActivity(CollectCourseActiity.class).setup().get();
        // A new student's collection list is empty, so the placeholder is shown.
        assertTrue(until(() -> collected.findViewById(R.id.course_empty).getVisibility() == View.VISIBLE));
        assertEquals("暂无收藏的课程", text(collected, R.id.course_empty));
        CourseRecordActivity record = Robolectric.buildActivity(CourseRecordActivity.class).setup().get();
        // The statistics header course_toprl stays visible even with no history.
        assertTrue(until(() -> record.findViewById(R.id.course_empty).getVisibility() == View.VISIBLE
                && record.findViewById(R.id.course_toprl).getVisibility() == View.VISIBLE));
        assertEquals("暂无听课记录", text(record, R.id.course_empty));
    }

    @Test
    public void withoutATokenTheServerSendsToLogin() throws Exception {
        // An empty token makes the server's answer send the app to login.
        SharedPreferencesUtil.getInstance(RuntimeEnvironment.getApplication()).putSP("token", "");
        Robolectric.buildActivity(CollectCourseActiity.class).setup();
        assertTrue(until(() -> {
            // The start comes from the application rather than from an activity, so the
            // application's queue is peeked.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            return next != null && next.getComponent().getClassName().equals(LoginActivity.class.getName());
        }));
    }
}
