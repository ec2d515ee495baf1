package io.dcloud.chengmei;

import static io.dcloud.chengmei.TwoFragmentTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.bokecc.vod.data.HuodeVideoInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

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
public class CourseAStudyTest {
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
        return list(activity, activity.findViewById(id), size);
    }

    private static RecyclerView list(Activity activity, RecyclerView list, int size) throws InterruptedException {
        assertTrue(until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == size));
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
        for (Fragment f : record.getSupportFragmentManager().getFragments()) {
            if (f instanceof CourseTrackFragment && f.getView() != null) {
                return f.getView().findViewById(R.id.coursea_list);
            }
        }
        return null;
    }

    private JSONArray state(String key) {
        JSONArray list = server.store.section("coursea").getJSONObject(key).getJSONArray("1002");
        return list == null ? new JSONArray() : list;
    }

    @Test
    public void playCollectAndReadTheRecordBack() throws Exception {
        Api.logIn(server, "13900139000");
        // the player as the courses tab opens it for an audition clip
        ArrayList<HuodeVideoInfo> clips = new ArrayList<>();
        clips.add(new HuodeVideoInfo("资金的时间价值", "CCVOD5001", "1520", "", "王老师"));
        clips.add(new HuodeVideoInfo("设备更新分析", "CCVOD5002", "1310", "", "王老师"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewSpeedPlayActivity.class)
                .putExtra("videoId", "CCVOD5001").putExtra("videoTitle", "资金的时间价值").putExtra("tag", "1")
                .putExtra("title", "目录").putExtra("cid", "5001").putExtra("sid", "101").putExtra("type", 0)
                .putParcelableArrayListExtra("videoDatas", clips);
        NewSpeedPlayActivity player = Robolectric.buildActivity(NewSpeedPlayActivity.class, intent).setup().get();
        assertTrue(text(player, R.id.speed_play_video).contains("将播放：资金的时间价值"));
        assertTrue(until(() -> state("records").size() == 1 && state("days").size() == 1));
        // handouts of the subject
        player.findViewById(R.id.speed_play_tab_handout).performClick();
        RecyclerView handouts = list(player, R.id.speed_play_handouts, 2);
        assertEquals("第一章 资金时间价值讲义", text(handouts, 0, R.id.name));
        // collect the course
        player.findViewById(R.id.speed_play_collect).performClick();
        assertTrue(until(() -> "已收藏".equals(text(player, R.id.speed_play_collect))));
        assertEquals(1, state("collections").size());
        // the next clip from the catalogue, then leave
        player.findViewById(R.id.speed_play_tab_list).performClick();
        list(player, R.id.speed_play_list, 2).findViewHolderForAdapterPosition(1).itemView.performClick();
        assertTrue(text(player, R.id.speed_play_video).contains("将播放：设备更新分析"));
        // let the first clip's report land before leaving: leaving cancels the page's requests
        until(() -> false, 1000);
        player.findViewById(R.id.speed_play_back).performClick();
        assertTrue(until(() -> state("records").size() == 2
                && "CCVOD5002".equals(state("records").getJSONObject(1).getString("play_replay_id"))));

        // collected courses: the recorded course opens its catalogue
        CollectCourseActiity collected = Robolectric.buildActivity(CollectCourseActiity.class).setup().get();
        RecyclerView courses = list(collected, R.id.coursea_list, 1);
        assertEquals("2026建设工程经济", text(courses, 0, R.id.coursea_line_name));
        courses.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent catalogue = shadowOf(collected).getNextStartedActivity();
        assertEquals(CopySowCatalogueActivity.class.getName(), catalogue.getComponent().getClassName());
        assertEquals("101", catalogue.getStringExtra("s_id"));

        // the record screen: statistics, history (newest first), delete one, the track of today
        CourseRecordActivity record = Robolectric.buildActivity(CourseRecordActivity.class).setup().get();
        assertTrue(until(() -> "1".equals(text(record, R.id.day_co))));
        RecyclerView history = list(record, R.id.coursea_list, 2);
        assertEquals("设备更新分析", text(history, 0, R.id.coursea_line_name));
        history.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.coursea_line_action).performClick();
        assertEquals(1, history.getAdapter().getItemCount());
        assertTrue(until(() -> state("records").size() == 1));
        history.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent again = shadowOf(record).getNextStartedActivity();
        assertEquals("CCVOD5001", again.getStringExtra("videoId"));
        assertEquals("101", again.getStringExtra("sid"));
        record.findViewById(R.id.tv_xiaozu).performClick();
        assertTrue(until(() -> trackList(record) != null && trackList(record).getAdapter() != null));
        RecyclerView days = list(record, trackList(record), 1);
        assertTrue(text(days, 0, R.id.coursea_line_info).startsWith("听课1节"));
    }

    @Test
    public void aNewStudentHasEmptyListsAndNoStatistics() throws Exception {
        Api.logIn(server, "13800138000");
        CollectCourseActiity collected = Robolectric.buildActivity(CollectCourseActiity.class).setup().get();
        assertTrue(until(() -> collected.findViewById(R.id.coursea_empty).getVisibility() == View.VISIBLE));
        assertEquals("暂无收藏的课程", text(collected, R.id.coursea_empty));
        CourseRecordActivity record = Robolectric.buildActivity(CourseRecordActivity.class).setup().get();
        assertTrue(until(() -> record.findViewById(R.id.coursea_empty).getVisibility() == View.VISIBLE
                && record.findViewById(R.id.course_toprl).getVisibility() == View.VISIBLE));
        assertEquals("暂无听课记录", text(record, R.id.coursea_empty));
    }

    @Test
    public void withoutATokenTheServerSendsToLogin() throws Exception {
        SharedPreferencesUtil.getInstance(RuntimeEnvironment.getApplication()).putSP("token", "");
        Robolectric.buildActivity(CollectCourseActiity.class).setup();
        assertTrue(until(() -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            return next != null && next.getComponent().getClassName().equals(LoginActivity.class.getName());
        }));
    }
}
