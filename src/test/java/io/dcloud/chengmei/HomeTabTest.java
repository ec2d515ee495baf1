package io.dcloud.chengmei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bokecc.dwlivedemo.activity.LivePlayActivity;
import com.bokecc.sdk.mobile.live.DWLive;
import com.youth.banner.Banner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import io.dcloud.chengmei.base.Constants;
import io.dcloud.chengmei.layout.course.LiveLessonActivity;
import io.dcloud.chengmei.layout.home.HomeActivity;
import io.dcloud.chengmei.layout.video.NewSpeedPlayActivity;
import stubapi.StubApiServer;

/** Job 4: the home tab (banner, lives, open classes, playbacks) on the stub server. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.Spec.class})
public class HomeTabTest {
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

    private HomeActivity open() {
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    /** Waits for the list to hold count rows and lays them out. */
    private static RecyclerView list(HomeActivity home, int id, int count) throws Exception {
        RecyclerView list = home.findViewById(id);
        assertTrue(Loopers.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count, 10_000));
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list;
    }

    private static TextView stateOf(RecyclerView list, int row) {
        return list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.state_text);
    }

    @Test
    public void bannerAndLivesOfTheStudentsProjects() throws Exception {
        HomeActivity home = open();
        Banner banner = home.findViewById(R.id.banner_home);
        assertEquals(3, ((ViewPager) banner.getChildAt(0)).getAdapter().getCount());

        RecyclerView lives = list(home, R.id.home_live_list, 4);
        assertEquals("正在直播", stateOf(lives, 0).getText().toString());
        assertEquals("即将开播", stateOf(lives, 1).getText().toString());
        assertEquals("预约", stateOf(lives, 2).getText().toString());
        assertEquals("敬请期待", stateOf(lives, 3).getText().toString());
        assertEquals("一级建造师 | 2027建设工程经济",
                ((TextView) lives.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.histoey_course_name)).getText().toString());
        assertEquals(View.GONE, home.findViewById(R.id.home_live_empty).getVisibility());
    }

    @Test
    public void studentWithoutProjectsSeesEmptyLists() throws Exception {
        server.store.section("home").getJSONObject("student_projects").remove("1001");
        HomeActivity home = open();
        assertTrue(Loopers.idleUntil(() -> home.findViewById(R.id.home_live_empty).getVisibility() == View.VISIBLE, 10_000));
        assertEquals(0, ((RecyclerView) home.findViewById(R.id.home_live_list)).getAdapter().getItemCount());
        assertTrue(Loopers.idleUntil(() -> home.findViewById(R.id.home_open_empty).getVisibility() == View.VISIBLE, 10_000));
    }

    @Test
    public void orderedLiveStaysOrdered() throws Exception {
        HomeActivity home = open();
        RecyclerView lives = list(home, R.id.home_live_list, 4);
        stateOf(lives, 2).performClick();
        assertEquals("已预约", stateOf(lives, 2).getText().toString());
        assertTrue(Loopers.idleUntil(() -> "预约成功,请注意开播提醒".equals(ShadowToast.getTextOfLatestToast()), 10_000));

        HomeActivity again = open();
        assertEquals("已预约", stateOf(list(again, R.id.home_live_list, 4), 2).getText().toString());
    }

    @Test
    public void liveRowLogsIntoRoomAndOpensPlayer() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        HomeActivity home = open();
        RecyclerView lives = list(home, R.id.home_live_list, 4);
        lives.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.state).performClick();

        assertTrue(Loopers.idleUntil(() -> shadowOf(home).peekNextStartedActivity() != null
                && LivePlayActivity.class.getName().equals(shadowOf(home).peekNextStartedActivity().getComponent().getClassName()), 10_000));
        Intent play = shadowOf(home).getNextStartedActivity();
        assertEquals("王建华", play.getStringExtra("name"));
        assertEquals("资金时间价值与利息计算", play.getStringExtra("class_type"));
        assertEquals("一建经济直播间", DWLive.getInstance().getRoomInfo().getName());
    }

    @Test
    public void playbacksByCourseAndByTimeAndOpenClasses() throws Exception {
        HomeActivity home = open();
        RecyclerView open = list(home, R.id.home_open_list, 1);
        assertNotNull(open);
        list(home, R.id.home_open_back_list, 1);

        RecyclerView backs = list(home, R.id.home_playback_list, 3);
        backs.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent lesson = shadowOf(home).getNextStartedActivity();
        assertEquals(LiveLessonActivity.class.getName(), lesson.getComponent().getClassName());
        assertEquals("1012", lesson.getStringExtra("s_id"));

        home.findViewById(R.id.home_by_time).performClick();
        // 2026年12月 11月 10月 09月, 2025年12月
        backs = list(home, R.id.home_playback_list, 5);
        TextView month = backs.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.collect_course_background);
        assertEquals("2025年12月", month.getText().toString());
        RecyclerView inMonth = backs.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.collect_course_recyclerView);
        inMonth.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent replay = shadowOf(home).getNextStartedActivity();
        assertEquals(NewSpeedPlayActivity.class.getName(), replay.getComponent().getClassName());
        assertEquals("RP404", replay.getStringExtra("videoId"));
    }

    @Test
    public void pastCourseListsItsLessonsAndOnePlays() throws Exception {
        HomeActivity home = open();
        list(home, R.id.home_playback_list, 3).findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        LiveLessonActivity lessons = Robolectric.buildActivity(LiveLessonActivity.class, intent).setup().get();
        assertEquals("2025技术实务直播班", ((TextView) lessons.findViewById(R.id.toolbar_title)).getText().toString());
        RecyclerView rv = lessons.findViewById(R.id.live_lesson_recycler);
        assertTrue(Loopers.idleUntil(() -> rv.getAdapter().getItemCount() == 2, 10_000)); // 1 lesson + footer
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 2000);
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        NewSpeedPlayActivity player = Robolectric.buildActivity(NewSpeedPlayActivity.class,
                shadowOf(lessons).getNextStartedActivity()).setup().get();
        assertTrue(((TextView) player.findViewById(R.id.speed_play_video)).getText().toString().contains("将播放：消防设施概述"));
    }

    @Test
    public void backToHomeTabKeepsOneListAndTheBanner() throws Exception {
        HomeActivity home = open();
        list(home, R.id.home_live_list, 4);
        Constants.TAB_HOST.getTabWidget().getChildAt(1).performClick();
        Constants.TAB_HOST.getTabWidget().getChildAt(0).performClick();
        assertTrue(Loopers.idleUntil(() -> ((ViewGroup) home.findViewById(R.id.fl_one_list)).getChildCount() > 0, 10_000));
        Fragment one = home.getSupportFragmentManager().findFragmentById(R.id.ll_container);
        assertEquals(1, one.getChildFragmentManager().getFragments().size());
        assertEquals(1, ((ViewGroup) home.findViewById(R.id.fl_one_list)).getChildCount());
        Banner banner = home.findViewById(R.id.banner_home);
        assertEquals(3, ((ViewPager) banner.getChildAt(0)).getAdapter().getCount());
    }
}
