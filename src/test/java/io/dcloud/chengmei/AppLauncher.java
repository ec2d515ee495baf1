/*
 * Walks a fresh install through the splash screen, privacy consent, login, the interest choice and
 * the four home tabs under Robolectric against a stub API server. After each step, show prints the
 * visible texts and, when native graphics work, saves a PNG. follow checks which activity the
 * previous one started and builds that activity from the same intent. Each wait goes through
 * Loopers.idleUntil with a time limit.
 */
package io.dcloud.chengmei;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;

import io.dcloud.chengmei.base.Constants;
import io.dcloud.chengmei.base.TabDb;
import io.dcloud.chengmei.layout.home.HomeActivity;
import io.dcloud.chengmei.layout.login.InterestedActivity;
import io.dcloud.chengmei.layout.login.LoginActivity;
import io.dcloud.chengmei.util.SharedPreferencesUtil;
import stubapi.StubApiServer;

/**
 * Starts the app as on a fresh install, under Robolectric, on the stub API server (outside
 * Surefire: mvn -q test-compile exec:exec@app). Prints what each screen shows and where it goes;
 * saves the screens as PNG under target/app/ where Robolectric's native graphics are there.
 */
@RunWith(org.robolectric.RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = {RealTabHost.class, RealTabHost.Spec.class})
public class AppLauncher {
    // Initialized before the static block below, because static initializers run in source order;
    // the block needs this value to pick the graphics mode.
    private static final boolean DRAW = Screens.nativeRuntimeAvailable();

    static {
        // read by Robolectric when the runner starts (an annotation would fail where the native runtime is missing)
        System.setProperty("robolectric.graphicsMode", DRAW ? "NATIVE" : "LEGACY");
    }

    @Test
    public void launch() throws Exception {
        // Starts the server directly, with no student logged in; login happens through the UI
        // below.
        try (StubApiServer server = StubApiServer.startForApp()) {
            System.out.println("Stub API server at " + server.url());
            Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            show("Splash (MainActivity)", main.getWindow().getDecorView(), "splash");
            // The privacy dialog is the latest dialog opened by the splash screen.
            android.app.Dialog dialog = ShadowDialog.getLatestDialog();
            show("Privacy dialog", dialog.getWindow().getDecorView(), "dialog");

            TextView agree = dialog.findViewById(R.id.login_Dialog_consent_btn);
            System.out.println("\n> press \"" + agree.getText() + "\", wait for the 2 s splash timer");
            agree.performClick();
            // Runs the main looper past the 2 s splash timer, with 100 ms to spare.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
            // Then waits up to 5 s for the update check to store its "update" value before
            // following the next screen.
            Loopers.idleUntil(() -> !SharedPreferencesUtil.getInstance(main).getSP("update").isEmpty(), 5_000);
            System.out.println("update check: " + SharedPreferencesUtil.getInstance(main).getSP(io.dcloud.chengmei.base.Constants.UPDATEANDROID));
            Activity login = follow(main, LoginActivity.class);
            show("Login (LoginActivity)", login.getWindow().getDecorView(), "login");

            // Types the first seed student's phone and password into the form, as a user would.
            JSONObject student = server.store.students().getJSONObject(0);
            System.out.println("\n> log in as the seed student " + student.getString("stu_phone") + " / " + student.getString("password"));
            ((EditText) login.findViewById(R.id.login_phone)).setText(student.getString("stu_phone"));
            ((EditText) login.findViewById(R.id.login_password)).setText(student.getString("password"));
            login.findViewById(R.id.login_btn).performClick();
            Activity interests = follow(login, InterestedActivity.class);
            ListView list = interests.findViewById(R.id.interested_list);
            // The interest list is filled from a server request, so the run waits for it before
            // printing the screen.
            Loopers.idleUntil(() -> list.getCount() > 0, 10_000);
            show("Interests (InterestedActivity)", interests.getWindow().getDecorView(), "interests");

            System.out.println("\n> choose \"" + list.getItemAtPosition(0) + "\", press \"选好了\"");
            // Marks the first interest as chosen, as a tap would, before the confirm button is
            // pressed.
            list.setItemChecked(0, true);
            interests.findViewById(R.id.interested_sure).performClick();
            Activity home = follow(interests, HomeActivity.class);
            for (int tab = 0; tab < 4; tab++) {
                // Switches tabs through the tab host that the home screen keeps in
                // Constants.TAB_HOST.
                Constants.TAB_HOST.setCurrentTab(tab);
                // let each tab's requests answer
                Loopers.idleUntil(() -> false, 2_000);
                show("Home, tab \"" + TabDb.getTabsTxt()[tab] + "\" (HomeActivity)", home.getWindow().getDecorView(), "home_" + tab);
            }
        }
    }

    /** Waits until the activity starts the next one, prints where it went and starts that one. */
    private static Activity follow(Activity from, Class<? extends Activity> expected) throws InterruptedException {
        // peekNextStartedActivity leaves the intent queued; getNextStartedActivity then takes it.
        Loopers.idleUntil(() -> shadowOf(from).peekNextStartedActivity() != null, 10_000);
        Intent next = shadowOf(from).getNextStartedActivity();
        System.out.println("-> goes to " + (next == null ? "nowhere" : next.getComponent().getShortClassName()
                + (next.getExtras() == null ? "" : " " + next.getExtras())));
        // Starting no activity within 10 s, or a different one, stops the run with an
        // AssertionError.
        if (next == null || !next.getComponent().getClassName().equals(expected.getName())) {
            throw new AssertionError("expected " + expected.getSimpleName());
        }
        // Building from the started intent carries its extras over to the next screen.
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    private static void show(String title, View root, String png) throws Exception {
        // Idles the main looper first, so posted work and layout finish before the texts are read.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("\n== " + title);
        texts(root);
        if (DRAW) {
            File file = Screens.save(Screens.draw(root), new File("target/app/" + png + ".png"));
            System.out.println("   (saved " + file.getPath() + ")");
        }
    }

    /** The texts the user sees (an empty field shows its hint in brackets). */
    private static void texts(View view) {
        // A view that is not shown is skipped together with all its children.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            if (text.getText().length() > 0) {
                System.out.println("   | " + text.getText());
            } else if (view instanceof EditText && text.getHint() != null) {
                System.out.println("   | [" + text.getHint() + "]");
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
