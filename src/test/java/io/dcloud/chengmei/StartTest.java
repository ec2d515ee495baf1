/*
 * Tests the splash screen `MainActivity`: its privacy dialog and the pages its links open, the
 * update check, and where it routes. Routing depends on the stored token and the server's student
 * info, or on the saved `user_info` when the server is closed. The same test class also checks the
 * web pages and the result that the verify page returns. `setUp` runs RxJava's io work on the
 * calling thread, so requests finish as part of looper idling. `next` advances the looper's clock
 * past the splash timer and takes the started intent. Many tests launch the splash several times
 * in a row, changing the server's student record or the preferences in between.
 */
package io.dcloud.chengmei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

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

import java.time.Duration;

import io.dcloud.chengmei.layout.UserAgreementActivity;
import io.dcloud.chengmei.layout.WebViewActivity;
import io.dcloud.chengmei.layout.home.HomeActivity;
import io.dcloud.chengmei.layout.login.InterestedActivity;
import io.dcloud.chengmei.layout.login.LoginActivity;
import io.dcloud.chengmei.util.SharedPreferencesUtil;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import stubapi.StubApiServer;

/** The splash (MainActivity), its privacy dialog and pages, and its routing, on the stub server. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.Spec.class})
public class StartTest {
    // The seeded student's phone, for `Api.logIn` and store lookups.
    private static final String PHONE = "13800138000";
    private StubApiServer server;
    private SharedPreferencesUtil sp;

    @Before
    public void setUp() throws Exception {
        server = Api.start();
        sp = SharedPreferencesUtil.getInstance(RuntimeEnvironment.getApplication());
        // requests run where the app makes them: once the main looper is idle, every answer has been handled
        RxJavaPlugins.setIoSchedulerHandler(io -> Schedulers.trampoline());
    }

    @After
    public void tearDown() {
        // Removes the trampoline override, so other test classes in the same JVM get RxJava's
        // normal io scheduler.
        RxJavaPlugins.reset();
        server.close();
    }

    private static MainActivity launch() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Lets the 2 s splash timer run out, and the answers it asks for; the screen the activity then opens, or null. */
    private static Intent next(Activity activity) {
        // `idleFor` moves the looper's clock forward instead of sleeping, so the test does not
        // wait 2.1 s in real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        // Takes the intent off the queue, so each `next` sees only the screen started by this
        // launch.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void assertGoesTo(Class<?> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void firstRunShowsDialogWhoseLinksOpenPagesAndAgreeLeadsToLogin() throws Exception {
        MainActivity main = launch();
        // Reads the activity's `phone` field directly; the number shown comes from the server's
        // answer.
        assertEquals("联系电话:400-800-0000", main.phone.getText().toString());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        TextView text = dialog.findViewById(R.id.login_Dialog_text);
        Spanned spanned = (Spanned) text.getText();
        // The spans are expected in text order: first the user agreement, then the privacy policy.
        ClickableSpan[] links = spanned.getSpans(0, spanned.length(), ClickableSpan.class);
        assertEquals("《用户协议》", spanned.subSequence(spanned.getSpanStart(links[0]), spanned.getSpanEnd(links[0])).toString());
        links[0].onClick(text);
        assertGoesTo(UserAgreementActivity.class, shadowOf(main).getNextStartedActivity());
        assertEquals("《隐私政策》", spanned.subSequence(spanned.getSpanStart(links[1]), spanned.getSpanEnd(links[1])).toString());
        links[1].onClick(text);
        assertGoesTo(WebViewActivity.class, shadowOf(main).getNextStartedActivity());
        // Opening the pages does not count as consent; `yinsi` stays 0 until the consent button is
        // pressed.
        assertEquals(0, sp.getIntSP("yinsi"));

        // Consent closes the dialog, stores `yinsi` 1 and lets the splash timer route to login,
        // since no token is saved.
        dialog.findViewById(R.id.login_Dialog_consent_btn).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(1, sp.getIntSP("yinsi"));
        assertGoesTo(LoginActivity.class, next(main));
        // the update check stored the newer version (2.2.0 < 2.3.0)
        assertTrue(Loopers.idleUntil(() -> !sp.getSP("update").isEmpty(), 5_000));
        // An update is stored as "-1", with the APK address and the whole server answer kept
        // beside it.
        assertEquals("-1", sp.getSP("update"));
        assertEquals("http://dept.api.example/apk/chengmei_2.3.0.apk", sp.getSP("highVersionsUrl"));
        assertTrue(sp.getSP("update_android").contains("\"highVer\":\"2.3.0\""));
    }

    @Test
    public void updateCheckComparesVersionNamesByNumber() throws Exception {
        // 2.10.0 is newer than the installed 2.2.0, though "2.10.0" sorts before "2.2.0" as text
        server.store.section("login").getJSONObject("version").put("highVer", "2.10.0");
        // With `yinsi` already 1 no dialog opens, and the update check runs straight away.
        sp.putSP("yinsi", 1);
        launch();
        assertTrue(Loopers.idleUntil(() -> !sp.getSP("update").isEmpty(), 5_000));
        // "-1" means 2.10.0 was judged newer than 2.2.0, so the version parts are compared as
        // numbers.
        assertEquals("-1", sp.getSP("update"));
    }

    @Test
    public void disagreeClosesTheApp() throws Exception {
        // Both the no button and the disagree button must close the app.
        for (int button : new int[] {R.id.login_Dialog_no_btn, R.id.login_Dialog_disagree_btn}) {
            MainActivity main = launch();
            ShadowDialog.getLatestDialog().findViewById(button).performClick();
            assertTrue(main.isFinishing());
            // Even after the timer, no screen is opened and consent stays 0.
            assertNull(next(main));
            assertEquals(0, sp.getIntSP("yinsi"));
        }
    }

    @Test
    public void noTokenOrExpiredTokenLeadsToLogin() throws Exception {
        // The server's version info becomes the empty string, to check that the update answer
        // stores nothing.
        server.store.section("login").put("version", "");
        sp.putSP("yinsi", 1);
        MainActivity main = launch();
        // Consent is already stored, so no dialog is shown.
        assertNull(ShadowDialog.getLatestDialog());
        assertGoesTo(LoginActivity.class, next(main));
        //the update answer (info "") has been handled: nothing is stored
        assertEquals("", sp.getSP("update"));
        assertEquals("", sp.getSP("update_android"));

        // An expired token shows a toast, clears the saved token and routes to login.
        sp.putSP("token", "Bearer expired");
        main = launch();
        assertGoesTo(LoginActivity.class, next(main));
        assertEquals("登录已过期,请重新登录", ShadowToast.getTextOfLatestToast());
        assertEquals("", sp.getSP("token"));
    }

    @Test
    public void studentInfoRoutesByIsStuCountOrderAndIsSelect() throws Exception {
        // Logs in first, so the splash finds a valid token and asks the server for the student's
        // info.
        String token = Api.logIn(server, PHONE);
        JSONObject student = server.store.studentByPhone(PHONE);

        Intent intent = next(launch());//seed: is_stu 2, no order, no interest chosen
        assertGoesTo(InterestedActivity.class, intent);
        assertEquals(1, intent.getIntExtra("type", 0));
        assertEquals(token, sp.getSP("token"));
        assertEquals("1001", sp.getSP("stu_id"));
        assertEquals("2", sp.getSP("is_stu"));
        // A first login also stores the student id, the type, the `show_direct` value and an empty
        // interest list.
        assertEquals("1", sp.getSP("show_direct"));
        assertEquals("[]", sp.getSP("like_list"));
        assertTrue(sp.getSP("user_info").contains("\"is_select\":1"));

        // With 2 orders the student goes home on tab 3.
        student.put("count_order", 2);
        intent = next(launch());
        assertGoesTo(HomeActivity.class, intent);
        assertEquals(3, intent.getIntExtra("tab", 0));

        // No orders, interests chosen (`is_select` 2) and `like_pid` "2,3": home without a tab;
        // `trial_pid` is "3" and `inte_pid` keeps "2,3".
        student.put("count_order", 0);
        student.put("is_select", 2);
        student.put("like_pid", "2,3");
        intent = next(launch());
        assertGoesTo(HomeActivity.class, intent);
        assertFalse(intent.hasExtra("tab"));
        assertEquals("3", sp.getSP("trial_pid"));
        assertEquals("2,3", sp.getSP("inte_pid"));

        // With `is_stu` 1 the student goes home even though `is_select` is back to 1, and the new
        // type is stored.
        student.put("is_stu", 1);
        student.put("is_select", 1);
        assertGoesTo(HomeActivity.class, next(launch()));
        assertEquals("1", sp.getSP("is_stu"));
    }

    @Test
    public void offlineRoutesFromTheSavedUserInfo() throws Exception {
        // The server is closed before any launch, so routing falls back on what the preferences
        // hold.
        server.close();
        sp.putSP("yinsi", 1);
        assertGoesTo(LoginActivity.class, next(launch()));//no token

        sp.putSP("token", "Bearer saved");
        sp.putSP("is_stu", "2");//no saved user_info
        assertGoesTo(LoginActivity.class, next(launch()));

        // Saved info with `is_select` 1 and no orders routes to the interest screen, type 1, as
        // the online case does.
        sp.putSP("user_info", "{\"is_select\":1,\"count_order\":0}");
        Intent intent = next(launch());
        assertGoesTo(InterestedActivity.class, intent);
        assertEquals(1, intent.getIntExtra("type", 0));

        // One saved order routes home on tab 3.
        sp.putSP("user_info", "{\"is_select\":2,\"count_order\":1}");
        assertEquals(3, next(launch()).getIntExtra("tab", 0));

        sp.putSP("is_stu", "1");
        assertGoesTo(HomeActivity.class, next(launch()));

        sp.putSP("is_stu", "");//token but nothing saved: the splash stays
        // With a token and an empty `is_stu` nothing routes; the splash neither starts a screen
        // nor finishes.
        MainActivity main = launch();
        assertNull(next(main));
        assertFalse(main.isFinishing());
    }

    @Test
    public void chosenInterestsSurviveAnOfflineStart() throws Exception {
        Api.logIn(server, PHONE);
        // The splash of a fresh login opens the interest screen, which is built from that very
        // intent.
        InterestedActivity interests = Robolectric.buildActivity(InterestedActivity.class, next(launch())).setup().get();
        ListView list = interests.findViewById(R.id.interested_list);
        assertTrue(Loopers.idleUntil(() -> list.getCount() == 3, 5_000));
        // Position 1 is saved on the server as `like_pid` "2".
        list.setItemChecked(1, true);
        // Clicked without idling; the wait below runs the save until the screen finishes.
        interests.findViewById(R.id.interested_sure).performClick();
        assertTrue(Loopers.idleUntil(interests::isFinishing, 5_000));
        assertGoesTo(HomeActivity.class, shadowOf(interests).getNextStartedActivity());
        assertEquals("2", server.store.studentByPhone(PHONE).getString("like_pid"));

        server.close();//offline: the saved user_info routes
        // Offline, the `user_info` saved by the choice routes home.
        assertGoesTo(HomeActivity.class, next(launch()));
    }

    @Test
    public void pagesShowTheServersHtmlAndTheVerifyPageGivesItsResult() throws Exception {
        // `UserAgreementActivity` is held as a `WebViewActivity`; both show their title and load
        // the server's HTML.
        WebViewActivity page = Robolectric.buildActivity(UserAgreementActivity.class).setup().get();
        assertEquals("用户协议", ((TextView) page.findViewById(R.id.web_title)).getText().toString());
        assertTrue(shownHtml(page).contains("<h3>用户协议</h3>"));
        page = Robolectric.buildActivity(WebViewActivity.class).setup().get();
        assertEquals("隐私政策", ((TextView) page.findViewById(R.id.web_title)).getText().toString());
        assertTrue(shownHtml(page).contains("<h3>隐私政策</h3>"));

        // Each pair holds a `type` extra and the result code the verify page must return: type 1
        // gives 3001, type 2 gives 3004.
        int[][] typeAndResult = {{1, 3001}, {2, 3004}};
        for (int[] tr : typeAndResult) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                    .putExtra("type", tr[0]).putExtra("url", "http://esign.api.example/html/user_agreement.html");
            page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
            assertTrue(shownHtml(page).contains("用户协议"));
            // Back finishes the page with that code and a `results` extra of 1.
            page.findViewById(R.id.web_back).performClick();
            assertTrue(page.isFinishing());
            assertEquals(tr[1], shadowOf(page).getResultCode());
            assertEquals(1, shadowOf(page).getResultIntent().getIntExtra("results", 0));
        }
    }

    // Waits up to 5 s for the page to call `loadDataWithBaseURL` and returns the HTML it passed.
    // If nothing was loaded, `getLastLoadDataWithBaseURL` is still null and `.data` throws
    // `NullPointerException`.
    private static String shownHtml(Activity page) throws InterruptedException {
        WebView web = page.findViewById(R.id.web_view);
        Loopers.idleUntil(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null, 5_000);
        return shadowOf(web).getLastLoadDataWithBaseURL().data;
    }
}
