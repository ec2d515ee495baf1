/*
 * Robolectric tests of the recorded catalogue screen and the live lesson screen, run against a
 * stub server that is started and logged in before each test. Screens are opened through
 * CourseTabTest's open helper with the extras the course tab would pass, and rows are laid out and
 * read through its row, text and items helpers. Clicks are judged by the latest toast or by the
 * next started activity. One test points the "chengmei.api" system property at an unreachable
 * address and back, to drive the failure-and-retry path.
 */
package io.dcloud.chengmei;

import static io.dcloud.chengmei.CourseTabTest.items;
import static io.dcloud.chengmei.CourseTabTest.open;
import static io.dcloud.chengmei.CourseTabTest.row;
import static io.dcloud.chengmei.CourseTabTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import io.dcloud.chengmei.layout.course.CopySowCatalogueActivity;
import io.dcloud.chengmei.layout.course.LiveLessonActivity;
import io.dcloud.chengmei.layout.video.NewSpeedPlayActivity;
import stubapi.StubApiServer;

/** The recorded catalogue and the live lessons of a class. */
@RunWith(RobolectricTestRunner.class)
public class CatalogueTest {
    private StubApiServer server;

    @Before
    public void setUp() throws Exception {
        server = Api.start();
        // Every test here starts as this account; one test logs a second account in over it.
        Api.logIn(server, "13800138000");
    }

    @After
    public void tearDown() {
        server.close();
    }

    private static Activity catalogue(String sid) {
        // Only the class id varies; the name, stype 1 and year 2025 are the same for every
        // catalogue opened here.
        return open(CopySowCatalogueActivity.class, new Intent()
                .putExtra("s_id", sid).putExtra("s_name", "2025精讲班").putExtra("stype", 1).putExtra("years", 2025));
    }

    private static Intent played(Activity activity) throws InterruptedException {
        // The wait uses peek, which leaves the intent queued, and the get then takes it; the
        // result is null if nothing started within 3 s.
        Loopers.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null, 3000);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void recordedClassShowsLessonsNoticeAndPlays() throws Exception {
        Activity activity = catalogue("1011");
        RecyclerView rv = activity.findViewById(R.id.copy_sow_recycler);
        assertTrue(items(rv, 4)); // 3 lessons + footer
        View first = row(rv, 0);
        assertEquals("1.资金的时间价值", text(first, R.id.copy_sow_catalogue_ash_title));
        assertEquals("学习进度89%", text(first, R.id.copy_sow_catalogue_ash_plan_text));
        assertEquals("主讲人：王磊", text(first, R.id.copy_sow_catalogue_ash_hand_text));
        assertEquals("学习进度1%", text(row(rv, 1), R.id.copy_sow_catalogue_ash_plan_text));
        // The third lesson's replay is not ready yet, so it shows this text in place of a
        // duration.
        assertEquals("回放生成中", text(row(rv, 2), R.id.copy_sow_catalogue_ash_time_text));
        TextView notice = activity.findViewById(R.id.copy_sow_notice);
        // The notice comes from a separate answer and may arrive after the list, so the test waits
        // for it.
        assertTrue(Loopers.idleUntil(() -> notice.getVisibility() == View.VISIBLE, 3000));
        assertTrue(notice.getText().toString().startsWith("直播预告：第三讲 经济效果评价"));

        // Clicking the row whose replay is not ready only shows a toast.
        row(rv, 2).performClick();
        assertEquals("回放生成中,请耐心等待", ShadowToast.getTextOfLatestToast());
        first.performClick();
        Intent next = played(activity);
        assertEquals(NewSpeedPlayActivity.class.getName(), next.getComponent().getClassName());
        // The player intent carries the clip id, the lesson id as the string cid, and all three
        // lessons of the catalogue.
        assertEquals("CC50111A", next.getStringExtra("videoId"));
        assertEquals("50111", next.getStringExtra("cid"));
        assertEquals(3, next.getParcelableArrayListExtra("videoDatas").size());
    }

    /** What the row at position shows once the list, in a window one row high, is scrolled to it. */
    private static String scrolledTo(RecyclerView rv, int position) {
        // With a 60 px high window only about one row is bound at a time, so each row scrolled to
        // reuses the view of the row scrolled out. Any progress text or icon left over from the
        // previous row would then show in the result.
        rv.scrollToPosition(position);
        rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 720, 60);
        View row = rv.findViewHolderForAdapterPosition(position).itemView;
        // getCreatedFromResId gives the drawable's resource id, which the next line maps to a
        // word; an unexpected icon shows as its raw id.
        int icon = shadowOf(((ImageView) row.findViewById(R.id.copy_sow_catalogue_bright_img)).getDrawable()).getCreatedFromResId();
        return text(row, R.id.copy_sow_catalogue_ash_plan_text) + " " + text(row, R.id.copy_sow_catalogue_ash_time_text) + " "
                + (icon == R.drawable.ic_iv_copy_sow_catalogue_finish ? "finished" : icon == R.drawable.ic_iv_copy_sow_catalogue_round ? "round" : icon);
    }

    @Test
    public void scrolledRowByRowEachLessonShowsItsOwnProgress() throws Exception {
        // 13700137000 studied some lessons of 1021 and 1023; the rows scrolled in reuse those scrolled out
        Api.logIn(server, "13700137000");
        RecyclerView recorded = catalogue("1021").findViewById(R.id.copy_sow_recycler);
        // Eight items: the seven lesson rows checked below plus the footer, as with four items for
        // three lessons above.
        assertTrue(items(recorded, 8));
        // The texts are compared exactly, so the space before "0%" and the colon in the last row's
        // duration are part of what is expected.
        String[] lessons = {"学习进度 0% 时长：48分钟 round", "学习进度95% 时长：50分钟 finished", "学习进度50% 时长：50分钟 round",
                "学习进度 0% 时长：50分钟 round", "学习进度 0% 时长：40分钟 round", "学习进度1% 时长：50分钟 round", "学习进度 0% 时长:0分钟 round"};
        for (int i = 0; i < lessons.length; i++) {
            assertEquals("lesson " + i, lessons[i], scrolledTo(recorded, i));
        }
        // The live screen of class 1023 is opened with only s_id.
        RecyclerView live = open(LiveLessonActivity.class, new Intent().putExtra("s_id", "1023")).findViewById(R.id.live_lesson_recycler);
        // Seven items: the six rows checked below plus the footer.
        assertTrue(items(live, 7));
        String[] lives = {"已看0% 时长：80分钟 round", "已看94% 时长：80分钟 finished", "已看0% 时长：0分钟 round",
                "已看0% 时长：80分钟 round", "已看0% 时长：80分钟 round", "已看0% 时长：60分钟 round"};
        for (int i = 0; i < lives.length; i++) {
            assertEquals("live " + i, lives[i], scrolledTo(live, i));
        }
    }

    @Test
    public void disabledClassOnlyTellsWhy() throws Exception {
        Activity activity = catalogue("1013");
        RecyclerView rv = activity.findViewById(R.id.copy_sow_recycler);
        assertTrue(items(rv, 2));
        row(rv, 0).performClick();
        // The toast can come after an answer from the server, so the test waits for this exact
        // text.
        assertTrue(Loopers.idleUntil(() -> "该课程已过期,请联系班主任".equals(ShadowToast.getTextOfLatestToast()), 3000));
        // A disabled class starts nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void emptyCatalogueAndNetworkFailureRetry() throws Exception {
        Activity empty = catalogue("1022");
        TextView placeholder = empty.findViewById(R.id.copy_sow_empty);
        assertTrue(Loopers.idleUntil(() -> placeholder.getVisibility() == View.VISIBLE, 3000));
        assertEquals("暂无课程", placeholder.getText().toString());

        // Nothing listens on loopback port 1, so the request fails quickly and the screen shows
        // its failure text.
        System.setProperty("chengmei.api", "http://127.0.0.1:1");
        Activity offline = open(LiveLessonActivity.class, new Intent().putExtra("s_id", "1012"));
        TextView failed = offline.findViewById(R.id.live_lesson_empty);
        assertTrue(Loopers.idleUntil(() -> failed.getVisibility() == View.VISIBLE, 3000));
        assertEquals("网络连接失败,点击重试", failed.getText().toString());
        // The address is restored before the retry tap, so the retry reaches the stub server.
        System.setProperty("chengmei.api", server.url());
        failed.performClick();
        // After the retry the list has the same three items as in liveClassListsReplays, and the
        // failure text is hidden again.
        assertTrue(items(offline.findViewById(R.id.live_lesson_recycler), 3));
        assertEquals(View.GONE, failed.getVisibility());
    }

    @Test
    public void liveClassListsReplays() throws Exception {
        Activity activity = open(LiveLessonActivity.class, new Intent().putExtra("s_id", "1012").putExtra("s_name", "直播班"));
        RecyclerView rv = activity.findViewById(R.id.live_lesson_recycler);
        assertTrue(items(rv, 3)); // ended + replay being made, not the coming one; + footer
        View first = row(rv, 0);
        assertEquals("第一讲 工程经济导学", text(first, R.id.copy_sow_catalogue_ash_title));
        assertEquals("已看50%", text(first, R.id.copy_sow_catalogue_ash_plan_text));
        row(rv, 1).performClick();
        assertEquals("回放生成中,请耐心等待", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        first.performClick();
        // No wait is needed here: the live screen starts the player directly from the click.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewSpeedPlayActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("CC60121R", next.getStringExtra("videoId"));
        // Type 2 marks a live replay for the player.
        assertEquals(2, next.getIntExtra("type", 0));
    }
}
