/*
 * Drives the login screens through Robolectric against a server that `Api.start()` opens anew
 * before each test and `tearDown` closes. Each test builds `LoginActivity`, types into its fields,
 * presses buttons and reads the app's answer from three places: toasts, the next started intent
 * and the values the app put into `SharedPreferencesUtil`. `logIn` chains these steps into a
 * password login and returns the intent of the screen opened afterwards. The server's store is
 * read directly to check what the server kept, such as the student behind the saved token and the
 * live map of SMS codes.
 */
package io.dcloud.chengmei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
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
import org.robolectric.shadows.ShadowToast;

import io.dcloud.chengmei.layout.home.HomeActivity;
import io.dcloud.chengmei.layout.login.InterestedActivity;
import io.dcloud.chengmei.layout.login.LoginActivity;
import io.dcloud.chengmei.util.SharedPreferencesUtil;
import stubapi.StubApiServer;

/** LoginActivity (password, SMS code, forgotten password) and InterestedActivity on the stub server. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.Spec.class})
public class LoginTest {
    // The seeded account every test uses; the first test expects student 1001 behind it, with the
    // password abc123456.
    private static final String PHONE = "13800138000";
    // Replaced in each `setUp`, so changes such as a reset password or a used code are made on the
    // server of that test only.
    private StubApiServer server;
    // The app's preferences singleton; assertions read what the app stored, and an unset key reads
    // as the empty string, as the refused-login test shows for "token".
    private SharedPreferencesUtil sp;

    @Before
    public void setUp() throws Exception {
        server = Api.start();
        sp = SharedPreferencesUtil.getInstance(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.close();
    }

    // Sets the text directly on the `EditText`, so the id must belong to an `EditText` or the cast
    // throws `ClassCastException`.
    private static void type(Activity screen, int field, String text) {
        ((EditText) screen.findViewById(field)).setText(text);
    }

    private static void click(Activity screen, int button) {
        // `idle` only runs work already posted to the main looper; answers produced on other
        // threads may arrive later, which is why `toastOf` and `next` poll instead.
        screen.findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks and waits for the toast the answer shows. */
    private static String toastOf(Activity screen, int button) throws InterruptedException {
        // The count is taken before the click, so an earlier toast is not taken for this answer:
        // with 2 toasts shown before, the wait ends only once a third appears.
        int shown = ShadowToast.shownToastCount();
        click(screen, button);
        // The result of the wait is ignored; on a 5 s timeout the latest older toast is returned,
        // and the caller's `assertEquals` then fails on that text.
        Loopers.idleUntil(() -> ShadowToast.shownToastCount() > shown, 5_000);
        return ShadowToast.getTextOfLatestToast();
    }

    private static Intent next(Activity screen) throws InterruptedException {
        // `peek` leaves the intent in place, and `getNextStartedActivity` then takes it off. A
        // later call therefore waits for a newly started screen, and on timeout it returns null,
        // so the caller fails with a `NullPointerException`.
        Loopers.idleUntil(() -> shadowOf(screen).peekNextStartedActivity() != null, 5_000);
        return shadowOf(screen).getNextStartedActivity();
    }

    private static Intent logIn(String phone, String password) throws InterruptedException {
        // A fresh `LoginActivity` each call; `setup()` runs it through create, start and resume
        // before the fields are filled.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.login_phone, phone);
        type(login, R.id.login_password, password);
        click(login, R.id.login_btn);
        return next(login);
    }

    @Test
    public void seedStudentLogsInChoosesInterestsAndThenGoesHome() throws Exception {
        Intent intent = logIn(PHONE, "abc123456");
        assertEquals(InterestedActivity.class.getName(), intent.getComponent().getClassName());
        // Default 0 tells a missing extra apart from the expected 1.
        assertEquals(1, intent.getIntExtra("type", 0));
        // Looks up, on the server, the student that owns the token the app saved, proving that the
        // saved token is the one the server issued.
        assertEquals(1001, server.store.studentByToken(sp.getSP("token")).getIntValue("stu_id"));
        assertEquals(PHONE, sp.getSP("phone"));
        assertEquals("2", sp.getSP("is_stu"));

        InterestedActivity interests = Robolectric.buildActivity(InterestedActivity.class, intent).setup().get();
        ListView list = interests.findViewById(R.id.interested_list);
        // The project list fills asynchronously; the test waits until all 3 rows are in before
        // reading position 0.
        assertTrue(Loopers.idleUntil(() -> list.getCount() == 3, 5_000));
        assertEquals("一级建造师", list.getItemAtPosition(0));
        // Confirming with nothing checked only shows a toast; no screen is started, so the later
        // `next` sees only the screen opened after the real choice.
        assertEquals("请选择感兴趣的项目", toastOf(interests, R.id.interested_sure));
        // Checks positions 0 and 2, which `like_list` then records as ids 1 and 3; `trial_pid` is
        // expected to be "3", the id at position 2.
        list.setItemChecked(0, true);
        list.setItemChecked(2, true);
        click(interests, R.id.interested_sure);
        assertEquals(HomeActivity.class.getName(), next(interests).getComponent().getClassName());
        assertEquals("[{\"id\":1,\"name\":\"一级建造师\"},{\"id\":3,\"name\":\"消防工程师\"}]", sp.getSP("like_list"));
        assertEquals("3", sp.getSP("trial_pid"));

        // the choice is kept: the next login goes home, with the chosen projects
        intent = logIn(PHONE, "abc123456");
        // The server kept `like_pid` "1,3" from the choice above, so this second login skips the
        // interest screen.
        assertEquals(HomeActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(sp.getSP("user_info").contains("\"like_pid\":\"1,3\""));
        assertTrue(sp.getSP("user_info").contains("\"p_list\":[{\"id\":1,\"name\":\"一级建造师\"},{\"id\":3,"));
    }

    @Test
    public void emptyPhoneWrongPasswordAndUnknownPhoneAreRefused() throws Exception {
        // Each refusal is checked on the same screen in turn, and each `toastOf` waits only for
        // its own new toast.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.login_password, "abc123456");
        assertEquals("请输入手机号", toastOf(login, R.id.login_btn));
        type(login, R.id.login_phone, PHONE);
        type(login, R.id.login_password, "wrong");
        assertEquals("账号或密码错误", toastOf(login, R.id.login_btn));
        // An unregistered phone is refused by the get-code button, before any code is sent.
        type(login, R.id.login_phone, "13900000000");
        assertEquals("该手机号未注册", toastOf(login, R.id.login_get_code));
        // None of the three refusals started a screen or saved a token.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals("", sp.getSP("token"));
    }

    @Test
    public void smsCodeLogsInAndResetsThePassword() throws Exception {
        // The server's live phone-to-code map, read again later, so it shows both the code just
        // sent and its removal after use.
        JSONObject codes = server.store.section("login").getJSONObject("sms");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Switches the same activity into forgot-password mode, as the title check shows.
        click(login, R.id.login_forget);
        assertEquals("忘记密码", ((TextView) login.findViewById(R.id.login_title)).getText().toString());
        type(login, R.id.login_phone, PHONE);
        assertEquals("验证码已发送", toastOf(login, R.id.login_get_code));
        // Picks a code that surely differs from the one issued: "111111" if the issued code is
        // "000000", otherwise "000000".
        type(login, R.id.login_code, "000000".equals(codes.getString(PHONE)) ? "111111" : "000000");
        type(login, R.id.login_password, "new123456");
        assertEquals("验证码错误", toastOf(login, R.id.login_btn));
        type(login, R.id.login_code, codes.getString(PHONE));
        type(login, R.id.login_password, "new123456");
        assertEquals("密码已修改，请重新登录", toastOf(login, R.id.login_btn));
        // After the reset the screen is back in password-login mode, and the next check tries the
        // old password there.
        assertEquals("密码登录", ((TextView) login.findViewById(R.id.login_title)).getText().toString());
        type(login, R.id.login_password, "abc123456");
        assertEquals("账号或密码错误", toastOf(login, R.id.login_btn));//the old password is refused now

        // Switches to code login; the code sent for the reset was used up, so a new one is
        // requested.
        click(login, R.id.login_switch);//验证码登录
        assertEquals("验证码已发送", toastOf(login, R.id.login_get_code));
        type(login, R.id.login_code, codes.getString(PHONE));
        click(login, R.id.login_btn);
        assertEquals(InterestedActivity.class.getName(), next(login).getComponent().getClassName());
        // The server dropped the code once it was used for login.
        assertNull(codes.getString(PHONE));//a code is used once
        // The reset password works, and the student still lands on the interest screen because
        // this test chose no interests.
        assertEquals(InterestedActivity.class.getName(), logIn(PHONE, "new123456").getComponent().getClassName());
    }
}
