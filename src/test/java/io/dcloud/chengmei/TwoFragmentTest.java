/*
 * Drives HomeActivity, opened on tab 2, under Robolectric against a local API server, and checks
 * the courses fragment found by its tag. Student tests cover the subject grid, the agreement
 * prompt with its two e-signing round trips, switching project and a failed card check; trial-user
 * tests cover the audition list, permission prompts, a project without trials and the interest
 * picker. The server is fresh for each test and TwoFragment's static fields are cleared, because
 * statics outlive activities. Waits go through until(), and results come back through back(),
 * which delivers them between pause and resume.
 */
package io.dcloud.chengmei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import io.dcloud.chengmei.base.Constants;
import io.dcloud.chengmei.base.net.RxJavaDataImp;
import io.dcloud.chengmei.layout.AgreementActivity;
import io.dcloud.chengmei.layout.WebViewActivity;
import io.dcloud.chengmei.layout.course.ChangeProjectActivity;
import io.dcloud.chengmei.layout.course.StudentAllProjectActivity;
import io.dcloud.chengmei.layout.home.HomeActivity;
import io.dcloud.chengmei.layout.home.TwoFragment;
import io.dcloud.chengmei.layout.login.InterestedActivity;
import io.dcloud.chengmei.layout.video.NewSpeedPlayActivity;
import io.dcloud.chengmei.util.SharedPreferencesUtil;
import io.dcloud.chengmei.view.AuthorityDialog;
import okhttp3.Request;
import stubapi.StubApiServer;

/** The courses tab (HomeActivity, tab=2) on the stub server: students, trial users, agreement and e-signing. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.Spec.class})
public class TwoFragmentTest {
    // Seeded accounts: openTab stores is_stu "1" for STUDENT and "2" for TRIAL_USER.
    private static final String STUDENT = "13900139000";
    private static final String TRIAL_USER = "13800138000";
    private StubApiServer server;
    private ActivityController<HomeActivity> home;
    // Set by openTab; view() and count() dereference it, so every test calls openTab before using
    // them.
    private TwoFragment two;

    @Before
    public void setUp() throws Exception {
        // A new server per test keeps store changes, such as signed agreements or is_help, from
        // reaching the next test.
        server = Api.start();
        // TwoFragment holds the prompt and this flag in static fields, so without the reset
        // agreementShown() could see the previous test's dialog.
        TwoFragment.agreedialog = null;
        TwoFragment.isSeePerson = false;
    }

    @After
    public void tearDown() {
        server.close();
    }

    /** Idles the main looper, moving its clock on (the tab retries after 3 s), until the condition holds. */
    static boolean until(BooleanSupplier done) throws InterruptedException {
        return until(done, 10000);
    }

    // Each pass moves the looper clock 200 ms so delayed posts run, then sleeps 10 ms of real time
    // so OkHttp threads can deliver; the tab's 3 s retry fires after about 15 passes.
    static boolean until(BooleanSupplier done, long timeout) throws InterruptedException {
        long end = System.currentTimeMillis() + timeout;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            if (done.getAsBoolean()) return true;
            Thread.sleep(10);
        }
        // One last check after the wall-clock deadline, so a condition that became true during the
        // final sleep still counts.
        return done.getAsBoolean();
    }

    // The login and both preferences are written before the activity is built, because the
    // fragment reads them when it is created; setup() runs create, start and resume.
    private void openTab(String phone, String isStu, String likeList) throws Exception {
        Api.logIn(server, phone);
        SharedPreferencesUtil sp = SharedPreferencesUtil.getInstance(RuntimeEnvironment.getApplication());
        sp.putSP("is_stu", isStu);
        sp.putSP("like_list", likeList);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class).putExtra("tab", 2);
        home = Robolectric.buildActivity(HomeActivity.class, intent).setup();
        // The fragment manager's tag for the courses tab; the assertion fails early if the tab was
        // not attached.
        two = (TwoFragment) home.get().getSupportFragmentManager().findFragmentByTag("课程");
        assertNotNull(two);
    }

    /** The student's projects as /person/c_list (the home area's endpoint) answers them. */
    private JSONArray projects() throws Exception {
        // Asks the server directly with the token saved by the login, so tests compare the screen
        // with the data the app receives.
        Request request = new Request.Builder().url(server.url() + "/person/c_list")
                .header("Authorization", SharedPreferencesUtil.getInstance(RuntimeEnvironment.getApplication()).getSP("token")).build();
        try (okhttp3.Response response = RxJavaDataImp.client().newCall(request).execute()) {
            return JSON.parseObject(response.body().string()).getJSONArray("data");
        }
    }

    private <T extends View> T view(int id) {
        return two.getView().findViewById(id);
    }

    private int count(int recyclerId) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) view(recyclerId)).getAdapter();
        // Gives -1 while no adapter is set, so a wait for a real size never matches an empty list.
        return adapter == null ? -1 : adapter.getItemCount();
    }

    // Only peeks while waiting, then consumes the start; if the next start is another screen, the
    // wait times out rather than skipping it.
    private ShadowActivity.IntentForResult startedForResult(Class<?> screen) throws InterruptedException {
        ShadowActivity shadow = shadowOf(home.get());
        assertTrue(until(() -> shadow.peekNextStartedActivityForResult() != null
                && shadow.peekNextStartedActivityForResult().intent.getComponent().getClassName().equals(screen.getName())));
        return shadow.getNextStartedActivityForResult();
    }

    private boolean agreementShown() {
        return TwoFragment.agreedialog != null && TwoFragment.agreedialog.isShowing();
    }

    /** What the student does on the e-signing service's page (the verification or signing page). */
    private void onPage(String url) throws Exception {
        // Fetching the URL performs the page's action on the server; the body is closed unread.
        RxJavaDataImp.client().newCall(new Request.Builder().url(url).build()).execute().close();
    }

    /** Comes back from the page: the result first, then the tab resumes. */
    private void back(ShadowActivity.IntentForResult page, int resultCode) {
        // The result arrives while the activity is paused and before onResume runs, as on a
        // device, so the tab handles it before its resume logic.
        home.pause();
        shadowOf(home.get()).receiveResult(page.intent, resultCode, new Intent().putExtra("results", 1));
        home.resume();
    }

    @Test
    public void studentSignsTheAgreementThenSeesTheGuidance() throws Exception {
        // One interest in the JSON form the app stores under like_list.
        openTab(STUDENT, "1", "[{\"id\":1,\"name\":\"一级建造师\"}]");
        // no project chosen yet: the first project's subjects make the grid
        JSONObject first = projects().getJSONObject(0);
        // With no saved project, the grid's item count must equal the first project's subject_list
        // size.
        assertTrue(until(() -> count(R.id.rv_two) == first.getJSONArray("subject_list").size()));
        // The first project's id is also written as the selected project.
        assertEquals(first.getString("id"), SharedPreferencesUtil.getInstance(two.getContext()).getSP(Constants.STUSELECTPRO));
        // the agreement is unsigned: the signing prompt shows, its title opens the agreement
        assertTrue(until(this::agreementShown));
        TextView text = TwoFragment.agreedialog.findViewById(R.id.login_Dialog_atexts);
        assertTrue(text.getText().toString().contains("《成美教育班型协议》"));
        ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class)[0].onClick(text);
        Intent agreement = startedForResult(AgreementActivity.class).intent;
        // 11 is the agreement id the server seeds for this student.
        assertEquals(11, agreement.getIntExtra("agreeId", 0));
        // Builds the agreement screen from the started intent to check that its content loads from
        // the server.
        AgreementActivity shown = Robolectric.buildActivity(AgreementActivity.class, agreement).setup().get();
        assertTrue(until(() -> ((TextView) shown.findViewById(R.id.agreement_content)).getText().toString().contains("权利与义务")));

        // consent without camera/storage permission asks for them
        home.pause();
        // Resuming runs the tab's check again, which shows the prompt once more.
        home.resume();
        assertTrue(until(this::agreementShown));
        // The first consent tap without camera or storage permission shows AuthorityDialog instead
        // of going on.
        TwoFragment.agreedialog.findViewById(R.id.login_Dialog_consent_btns).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof AuthorityDialog);
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // consent: a new e-signing account, the real-name verification page (request 3002)
        TwoFragment.agreedialog.findViewById(R.id.login_Dialog_consent_btns).performClick();
        // Recorded to wait out the 2 s guard on the consent button before the second tap.
        long consented = System.currentTimeMillis();
        ShadowActivity.IntentForResult verify = startedForResult(WebViewActivity.class);
        // A request started from a fragment carries extra bits above the low 16, so masking with
        // 0xffff leaves the fragment's own code, here 3002.
        assertEquals(3002, verify.requestCode & 0xffff);
        assertEquals(1, verify.intent.getIntExtra("type", 0));
        String verifyUrl = verify.intent.getStringExtra("url");
        // The URL's message prints the URL if the prefix check fails.
        assertTrue(verifyUrl, verifyUrl.startsWith("http://esign.api.example/fdd/person_verify?transactionNo="));
        onPage(verifyUrl);
        // 3001 is the result code the tab gets back from the verification page.
        back(verify, 3001);

        // consent again (the button takes one tap per 2 s): certificate, card check, contract, signing page (3003)
        assertTrue(until(this::agreementShown));
        // OtherUtils.isFastClicks reads System.currentTimeMillis, which Robolectric does not move in app code: wait it out
        Thread.sleep(Math.max(0, consented + 2100 - System.currentTimeMillis()));
        // At least 2100 ms after the first tap, so the fast-click guard lets this tap through.
        TwoFragment.agreedialog.findViewById(R.id.login_Dialog_consent_btns).performClick();
        ShadowActivity.IntentForResult sign = startedForResult(WebViewActivity.class);
        // The signing page uses request 3003 and type 2, unlike the verification page's 3002 and
        // type 1.
        assertEquals(3003, sign.requestCode & 0xffff);
        assertEquals(2, sign.intent.getIntExtra("type", 0));
        onPage(sign.intent.getStringExtra("url"));
        back(sign, 3004);

        // signed: the agreement is recorded, the prompt is gone and the guidance shows (is_help 2)
        JSONObject student = server.store.studentByPhone(STUDENT);
        // The server empties the student's agreement list once signing is done.
        assertTrue(until(() -> student.getJSONArray("agree_id_app_list").isEmpty()));
        // One signed record under the seeded student id 1002.
        assertEquals(1, server.store.section("study").getJSONObject("signed").getJSONArray("1002").size());
        assertTrue(until(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null));
        PopupWindow guidance = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        guidance.getContentView().findViewById(R.id.guidance_xyb_img).performClick();
        // Tapping the guidance image reveals the next guidance panel.
        assertEquals(View.VISIBLE, guidance.getContentView().findViewById(R.id.yidao_rlb).getVisibility());
        guidance.getContentView().findViewById(R.id.guidance_btn).performClick();
        // The guidance button updates the student's is_help on the server to 1.
        assertTrue(until(() -> student.getIntValue("is_help") == 1));
        SharedPreferencesUtil sp = SharedPreferencesUtil.getInstance(two.getContext());
        assertTrue(until(() -> sp.getSP("user_info").contains("\"is_help\":1")));  // the info the guidance answer asks again has come

        // it stays signed: back on the tab, the student info comes again; handling it (no agreement left) shows no prompt
        sp.putSP("user_info", "");
        home.pause();
        home.resume();
        assertTrue(until(() -> !sp.getSP("user_info").isEmpty()));
        assertFalse(agreementShown());
    }

    @Test
    public void studentChangesProjectFromAllProjects() throws Exception {
        openTab(STUDENT, "1", "[{\"id\":1,\"name\":\"一级建造师\"}]");
        JSONArray mine = projects();
        // The project-change checks need at least two projects to pick a different one.
        assertTrue("the seed student 1002 needs two projects in /person/c_list", mine.size() >= 2);
        JSONObject last = mine.getJSONObject(mine.size() - 1);
        assertTrue(until(() -> count(R.id.rv_two) == mine.getJSONObject(0).getJSONArray("subject_list").size()));
        // to the home tab and back: the new view gets the grid again
        Constants.TAB_HOST.getTabWidget().getChildAt(0).performClick();
        // Leaving the tab and coming back creates a new fragment view, which must get its grid
        // again.
        Constants.TAB_HOST.getTabWidget().getChildAt(1).performClick();
        assertTrue(until(() -> count(R.id.rv_two) == mine.getJSONObject(0).getJSONArray("subject_list").size()));
        view(R.id.tv_two_all).performClick();
        ShadowActivity.IntentForResult all = startedForResult(StudentAllProjectActivity.class);
        // Request 1000 and a size extra equal to the number of projects.
        assertEquals(1000, all.requestCode & 0xffff);
        assertEquals(mine.size(), all.intent.getIntExtra("size", 0));
        ActivityController<StudentAllProjectActivity> list = Robolectric.buildActivity(StudentAllProjectActivity.class, all.intent).setup();
        RecyclerView projects = list.get().findViewById(R.id.course_list);
        assertTrue(until(() -> projects.getAdapter() != null && projects.getAdapter().getItemCount() == mine.size()));
        // Measuring and laying out makes the RecyclerView create view holders; without it
        // findViewHolderForAdapterPosition returns null.
        projects.measure(0, 0);
        projects.layout(0, 0, 1000, 2000);
        projects.findViewHolderForAdapterPosition(mine.size() - 1).itemView.performClick();
        // Choosing a row sets result 200 on the list screen, which back() then passes to the tab.
        assertEquals(200, shadowOf(list.get()).getResultCode());
        back(all, 200);
        assertTrue(until(() -> count(R.id.rv_two) == last.getJSONArray("subject_list").size()));
        SharedPreferencesUtil sp = SharedPreferencesUtil.getInstance(two.getContext());
        assertEquals(last.getString("id"), sp.getSP(Constants.STUSELECTPRO));
        // The selected subject becomes the chosen project's first s_id.
        assertEquals(last.getJSONArray("subject_list").getJSONObject(0).getString("s_id"), sp.getSP(Constants.STUSELECT));

        // the next start: the tab waits for the projects, then shows the chosen one's subjects
        home.pause().stop().destroy();
        openTab(STUDENT, "1", "[{\"id\":1,\"name\":\"一级建造师\"}]");
        assertTrue(until(() -> count(R.id.rv_two) == last.getJSONArray("subject_list").size()));
    }

    @Test
    public void aCardCheckThatFailsShowsTheFailurePanel() throws Exception {
        // 13700137000's e-signing account was verified under another name: the card check answers err 3
        openTab("13700137000", "1", "[{\"id\":1,\"name\":\"一级建造师\"}]");
        // For this account the server answers the card check with err 3, shown as a toast and the
        // failure panel.
        assertTrue(until(this::agreementShown));
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        TwoFragment.agreedialog.findViewById(R.id.login_Dialog_consent_btns).performClick();
        assertTrue(until(() -> "姓名或身份证号与学员信息不一致".equals(ShadowToast.getTextOfLatestToast())));
        Dialog form = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, form.findViewById(R.id.pop_fall_Rl).getVisibility());
        assertEquals("认证失败", ((TextView) form.findViewById(R.id.pop_text)).getText().toString());
        TextView dial = form.findViewById(R.id.pop_btn);
        assertEquals("拨打电话", dial.getText().toString());
        dial.performClick();
        // The panel's button starts ACTION_DIAL.
        assertEquals(Intent.ACTION_DIAL, shadowOf(home.get()).getNextStartedActivity().getAction());
        // The server's record for this account holds agr_cou 3 after the failed check.
        assertEquals(3, server.store.studentByPhone("13700137000").getJSONArray("agree_id_app_list").getJSONObject(0).getIntValue("agr_cou"));
    }

    @Test
    public void trialUserWatchesAnAuditionThenSwitchesToAProjectWithout() throws Exception {
        openTab(TRIAL_USER, "2", "[{\"id\":1,\"name\":\"一级建造师\"}]");
        // With is_stu "2" the audition layout shows, titled with the like_list interest's name.
        assertEquals(View.VISIBLE, view(R.id.course_audition_rl).getVisibility());
        assertEquals("一级建造师", ((TextView) view(R.id.course_audition_data_tab_text)).getText().toString());
        assertTrue(until(() -> count(R.id.course_audition_recycler_view) == 3));  // two groups and the footer
        RecyclerView groups = view(R.id.course_audition_recycler_view);
        groups.measure(0, 0);
        groups.layout(0, 0, 1000, 2000);
        // Each group item holds its own RecyclerView of clips, which needs its own layout before
        // its holders exist.
        RecyclerView clips = groups.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.collect_course_recyclerView);
        clips.measure(0, 0);
        clips.layout(0, 0, 1000, 1000);
        // without storage permission the app asks for it
        clips.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof AuthorityDialog);
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The same tap after the permissions are granted starts the player.
        clips.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent play = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(NewSpeedPlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("CCVOD5002", play.getStringExtra("videoId"));
        assertEquals("5002", play.getStringExtra("cid"));
        assertEquals("1011", play.getStringExtra("sid"));
        // The player gets both clips of the group as videoDatas.
        assertEquals(2, play.getParcelableArrayListExtra("videoDatas").size());

        // switch to a project without trial lessons
        view(R.id.course_audition_data_tab_text).performClick();
        // Tapping the project title opens ChangeProjectActivity, built here from that intent.
        Intent change = shadowOf(home.get()).getNextStartedActivity();
        ActivityController<ChangeProjectActivity> picker = Robolectric.buildActivity(ChangeProjectActivity.class, change).setup();
        RecyclerView projects = picker.get().findViewById(R.id.course_list);
        assertTrue(until(() -> projects.getAdapter() != null && projects.getAdapter().getItemCount() > 1));
        projects.measure(0, 0);
        projects.layout(0, 0, 1000, 2000);
        // Every row is laid out and checked, and any row named 消防工程师 is clicked.
        for (int i = 0; i < projects.getAdapter().getItemCount(); i++) {
            View row = projects.findViewHolderForAdapterPosition(i).itemView;
            if ("消防工程师".equals(((TextView) row.findViewById(R.id.course_line_name)).getText().toString())) {
                row.performClick();
            }
        }
        // Picking a project finishes the picker.
        assertTrue(picker.get().isFinishing());
        home.pause();
        // Resuming reloads the tab for the new project, which has no trial lessons, so the empty
        // panel shows.
        home.resume();
        assertTrue(until(() -> view(R.id.course_audition_null_rl).getVisibility() == View.VISIBLE));
        assertEquals("暂无试听课，可尝试切换项目", ((TextView) view(R.id.course_audition_null_texta)).getText().toString());
        assertEquals("消防工程师", ((TextView) view(R.id.course_audition_data_tab_text)).getText().toString());
    }

    @Test
    public void withoutInterestsTheInterestPickerOpens() throws Exception {
        // An empty like_list makes the tab open InterestedActivity with type 1 as soon as it
        // starts.
        openTab(TRIAL_USER, "2", "");
        Intent next = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(InterestedActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("type", 0));
    }
}
