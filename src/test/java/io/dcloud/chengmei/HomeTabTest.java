/*
 * Robolectric tests of the home tab's banner and its lists of lives, open classes and playbacks,
 * run against the stub server. list waits until a RecyclerView's adapter holds the expected count,
 * then measures and lays the list out so that its holders exist. oneRowTall and scrollTo shrink a
 * list to a single row with no view cache, so scrolling binds rows into holders that other rows
 * used before. Those tests check that a reused holder shows and handles taps as its new row's own.
 * Several tests edit server store sections before opening the home to produce empty, unnamed or
 * broken data.
 */
package io.dcloud.chengmei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import io.dcloud.chengmei.base.Constants;
import io.dcloud.chengmei.layout.course.LiveLessonActivity;
import io.dcloud.chengmei.layout.home.HomeActivity;
import io.dcloud.chengmei.layout.video.NewSpeedPlayActivity;
import io.dcloud.chengmei.view.AuthorityDialog;
import stubapi.StubApiServer;

/** The home tab (banner, lives, open classes, playbacks) on the stub server. */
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
        // Polls up to ten seconds for an adapter holding exactly count rows. Any other count times
        // out.
        RecyclerView list = home.findViewById(id);
        assertTrue(Loopers.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count, 10_000));
        // Lists get no children until measured and laid out, and findViewHolderForAdapterPosition
        // gives null without them. The width is exactly 1080, and the height may reach 20000 so
        // every row fits.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list;
    }

    private static TextView stateOf(RecyclerView list, int row) {
        // The row must be laid out, or the holder is null and this throws.
        return list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.state_text);
    }

    /**
     * Lays the list out one row tall and keeps no rows aside, so that scrolling binds each row into
     * the holder of a row scrolled off, as in a longer list. Gives the row height.
     */
    private static int oneRowTall(RecyclerView list) {
        // Takes the first child's height as the row height. The list is then measured and laid out
        // exactly that tall, so about one row is on screen.
        int row = list.getChildAt(0).getHeight();
        // With no cached views, a row scrolled off goes straight to the pool, and the next row
        // entering is bound into that holder.
        list.setItemViewCacheSize(0);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(row, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, row);
        return row;
    }

    /** Scrolls half a row at a time until the row at position is on screen; gives its view. */
    private static View scrollTo(RecyclerView list, int row, int position) {
        // Scrolls down when the target lies past the first visible row and up otherwise, half a
        // row per step. For example, with a 200 px row, reaching row 2 from row 0 scrolls +100 per
        // step.
        int step = position > list.getChildAdapterPosition(list.getChildAt(0)) ? row / 2 : -row / 2;
        // Stops after 20 steps, which is ten rows. If the row is still absent, the next line
        // throws.
        for (int i = 0; i < 20 && list.findViewHolderForAdapterPosition(position) == null; i++) {
            list.scrollBy(0, step);
        }
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void bannerAndLivesOfTheStudentsProjects() throws Exception {
        HomeActivity home = open();
        Banner banner = home.findViewById(R.id.banner_home);
        // The banner's first child is its ViewPager, whose adapter holds three pages.
        assertEquals(3, ((ViewPager) banner.getChildAt(0)).getAdapter().getCount());

        // The four live rows show, in order, live, starting soon, bookable and coming later.
        RecyclerView lives = list(home, R.id.home_live_list, 4);
        assertEquals("正在直播", stateOf(lives, 0).getText().toString());
        assertEquals("即将开播", stateOf(lives, 1).getText().toString());
        assertEquals("预约", stateOf(lives, 2).getText().toString());
        assertEquals("敬请期待", stateOf(lives, 3).getText().toString());
        // The name line joins the project name and the subject name with " | ".
        assertEquals("一级建造师 | 2027建设工程经济",
                ((TextView) lives.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.histoey_course_name)).getText().toString());
        // With rows present, the empty view stays hidden.
        assertEquals(View.GONE, home.findViewById(R.id.home_live_empty).getVisibility());
    }

    @Test
    public void studentWithoutProjectsSeesEmptyLists() throws Exception {
        // Dropping the student's entry under key "1001" leaves them no projects. The live and
        // open-class lists then show their empty views.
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
        // Tapping the bookable row's state books it at once and relabels it "已预约".
        stateOf(lives, 2).performClick();
        assertEquals("已预约", stateOf(lives, 2).getText().toString());
        // the row keeps its own name, and booked it takes no second booking
        assertEquals("一级建造师 | 建设工程项目管理",
                ((TextView) lives.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.histoey_course_name)).getText().toString());
        // Once booked, the state text has no click listener, so the row can't be booked twice.
        assertFalse(stateOf(lives, 2).hasOnClickListeners());
        // The success toast comes only after the server replies.
        assertTrue(Loopers.idleUntil(() -> "预约成功,请注意开播提醒".equals(ShadowToast.getTextOfLatestToast()), 10_000));

        // A fresh home reads the booking back from the server, and row 2 is still booked.
        HomeActivity again = open();
        assertEquals("已预约", stateOf(list(again, R.id.home_live_list, 4), 2).getText().toString());
    }

    @Test
    public void liveRowLogsIntoRoomAndOpensPlayer() throws Exception {
        // Grants storage and audio first, so no permission dialog stops the room login.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        HomeActivity home = open();
        RecyclerView lives = list(home, R.id.home_live_list, 4);
        // Tapping row 0's state logs into the live room. On success the player opens with that
        // row's instructor and lesson, and the live SDK singleton holds the room info.
        lives.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.state).performClick();

        assertTrue(Loopers.idleUntil(() -> shadowOf(home).peekNextStartedActivity() != null
                && LivePlayActivity.class.getName().equals(shadowOf(home).peekNextStartedActivity().getComponent().getClassName()), 10_000));
        Intent play = shadowOf(home).getNextStartedActivity();
        assertEquals("王建华", play.getStringExtra("name"));
        assertEquals("资金时间价值与利息计算", play.getStringExtra("class_type"));
        assertEquals("一建经济直播间", DWLive.getInstance().getRoomInfo().getName());
    }

    @Test
    public void recycledLiveRowsShowAndTakeTapsAsTheirOwn() throws Exception {
        // the live row (0) shows no name line: its project and subject have no names
        JSONObject project = server.store.section("common").getJSONArray("projects").getJSONObject(0);
        // Blanks the names of row 0's project and subject, so that row hides its name line. Row 2
        // keeps its names.
        project.put("name", "");
        project.getJSONArray("subject_list").getJSONObject(0).put("s_name", "");
        HomeActivity home = open();
        RecyclerView lives = list(home, R.id.home_live_list, 4);
        int row = oneRowTall(lives);

        // row 2 (bookable) comes in the holder of row 0 (live)
        View booking = scrollTo(lives, row, 2);
        // Row 2 reuses row 0's holder, yet its name line must be visible again.
        assertEquals(View.VISIBLE, booking.findViewById(R.id.histoey_course_name).getVisibility());
        booking.findViewById(R.id.state).performClick();
        // Tapping a bookable row must not raise the permission dialog that a live row's tap leads
        // to.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog instanceof AuthorityDialog);
        }

        // back up, row 0 (live) comes in the holder of row 2: its state text books nothing
        TextView live = scrollTo(lives, row, 0).findViewById(R.id.state_text);
        live.performClick();
        assertEquals("正在直播", live.getText().toString());
    }

    @Test
    public void liveRowOpensWithItsOwnInstructorAfterScrollingOn() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        HomeActivity home = open();
        RecyclerView lives = list(home, R.id.home_live_list, 4);
        int row = oneRowTall(lives);
        // The room login is still running when the list scrolls on. The player must still get row
        // 0's instructor, not that of whichever row now sits in its holder.
        lives.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.state).performClick();
        // while the room logs in, the user scrolls on to the last row
        scrollTo(lives, row, 3);

        assertTrue(Loopers.idleUntil(() -> shadowOf(home).peekNextStartedActivity() != null, 10_000));
        Intent play = shadowOf(home).getNextStartedActivity();
        assertEquals(LivePlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("王建华", play.getStringExtra("name"));
    }

    @Test
    public void liveWhoseAddressNamesNoUserFailsToLogIn() throws Exception {
        // An address carrying only a room id makes the login fail with "直播间不存在", and no screen is
        // started.
        server.store.section("home").getJSONArray("lives").getJSONObject(0)
                .put("viewurl", "http://view.live.example/index?roomid=R501A");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        HomeActivity home = open();
        list(home, R.id.home_live_list, 4).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.state).performClick();
        assertTrue(Loopers.idleUntil(() -> "直播间不存在".equals(ShadowToast.getTextOfLatestToast()), 10_000));
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void recycledPlaybackCourseRowShowsNoOtherTeacher() throws Exception {
        // Blanks the teacher of course 2. Shown in row 0's reused holder, its teacher line must be
        // empty, not the previous row's teacher.
        server.store.section("home").getJSONArray("past_courses").getJSONObject(2).put("teacher", "");
        HomeActivity home = open();
        RecyclerView backs = list(home, R.id.home_playback_list, 3);
        // row 2 (no teacher) comes in the holder of row 0 (王磊)
        View course = scrollTo(backs, oneRowTall(backs), 2);
        assertEquals("", ((TextView) course.findViewById(R.id.collect_course_number)).getText().toString());
    }

    @Test
    public void playbacksByCourseAndByTimeAndOpenClasses() throws Exception {
        HomeActivity home = open();
        // The open-class list and the open-class playback list each hold one row.
        RecyclerView open = list(home, R.id.home_open_list, 1);
        assertNotNull(open);
        list(home, R.id.home_open_back_list, 1);

        RecyclerView backs = list(home, R.id.home_playback_list, 3);
        // Tapping playback course row 0 opens the lesson list, passing the course's s_id.
        backs.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent lesson = shadowOf(home).getNextStartedActivity();
        assertEquals(LiveLessonActivity.class.getName(), lesson.getComponent().getClassName());
        assertEquals("1012", lesson.getStringExtra("s_id"));

        // Switching to by-time regroups the playbacks into five month rows. Each month row holds a
        // nested list of that month's replays.
        home.findViewById(R.id.home_by_time).performClick();
        // 2026年12月 11月 10月 09月, 2025年12月
        backs = list(home, R.id.home_playback_list, 5);
        TextView month = backs.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.collect_course_background);
        assertEquals("2025年12月", month.getText().toString());
        RecyclerView inMonth = backs.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.collect_course_recyclerView);
        // The first replay of the first month opens the player with its videoId.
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
        // Builds the lesson screen from the intent that the row started.
        LiveLessonActivity lessons = Robolectric.buildActivity(LiveLessonActivity.class, intent).setup().get();
        assertEquals("2025技术实务直播班", ((TextView) lessons.findViewById(R.id.toolbar_title)).getText().toString());
        RecyclerView rv = lessons.findViewById(R.id.live_lesson_recycler);
        // Two items means one lesson plus the footer.
        assertTrue(Loopers.idleUntil(() -> rv.getAdapter().getItemCount() == 2, 10_000)); // 1 lesson + footer
        // Measures with unspecified specs, then lays out 1080 × 2000 so the lesson row's holder
        // exists.
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 2000);
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        NewSpeedPlayActivity player = Robolectric.buildActivity(NewSpeedPlayActivity.class,
                shadowOf(lessons).getNextStartedActivity()).setup().get();
        // The player names the lesson it is about to play.
        assertTrue(((TextView) player.findViewById(R.id.speed_play_video)).getText().toString().contains("将播放：消防设施概述"));
    }

    @Test
    public void backToHomeTabKeepsOneListAndTheBanner() throws Exception {
        HomeActivity home = open();
        list(home, R.id.home_live_list, 4);
        // Switching to tab 1 and back must not add a second list fragment. The child fragment
        // manager holds one fragment, fl_one_list holds one view, and the banner still has three
        // pages.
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
