/*
 * Robolectric tests of the "my" tab fragment, hosted in a bare AppCompatActivity and backed by a
 * stub API server that is started before each test and closed after it. Each test either logs in
 * or plants an expired token, hosts the fragment, and polls the main looper with Loopers.idleUntil
 * until the profile read has reached the views. It then taps entries and checks the next started
 * intent, popup window or dialog. The helpers host, click and shown are static and
 * package-visible, and they keep no state of their own. The only state the tests share is the
 * server and the application's preferences.
 */
package io.dcloud.chengmei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupWindow;
import org.robolectric.shadows.ShadowToast;

import io.dcloud.chengmei.base.BaseApp;
import io.dcloud.chengmei.base.Constants;
import io.dcloud.chengmei.layout.OnlineAnswerActivity;
import io.dcloud.chengmei.layout.home.FourFragment;
import io.dcloud.chengmei.layout.login.LoginActivity;
import io.dcloud.chengmei.layout.my.FeedActivity;
import io.dcloud.chengmei.layout.my.MyAddressActivity;
import io.dcloud.chengmei.layout.my.MyTeacherActivity;
import io.dcloud.chengmei.layout.my.OrderActivity;
import io.dcloud.chengmei.layout.my.SettingtsActivity;
import io.dcloud.chengmei.layout.my.UpdateInfoActivity;
import io.dcloud.chengmei.layout.zxing.activity.CaptureActivity;
import io.dcloud.chengmei.util.SharedPreferencesUtil;
import io.dcloud.chengmei.view.AuthorityDialog;
import stubapi.StubApiServer;

/** The "my" tab (FourFragment) on the stub server: the student, its entries, the name edit. */
@RunWith(RobolectricTestRunner.class)
public class FourFragmentTest {
    /**
     * Started in setUp and closed in tearDown around every test. Some tests edit its store
     * directly before the fragment reads from it.
     */
    private StubApiServer server;

    @Before
    public void setUp() throws Exception {
        server = Api.start();
    }

    @After
    public void tearDown() {
        server.close();
    }

    /** Hosts the tab as HomeActivity does: a fragment in the activity, which is the current page. */
    static FourFragment host(ActivityController<AppCompatActivity> controller) {
        // Sets the host as the current page before the fragment is added, as the home screen does.
        // commitNow attaches the fragment synchronously, so getView() is already non-null when
        // host returns.
        BaseApp.activity = controller.get();
        FourFragment fragment = new FourFragment();
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    static void click(View view) {
        view.performClick();
        // Runs the work the click posted to the main looper, such as starting activities or
        // showing a popup, so the next assertion sees its result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String next(Activity activity) {
        // getNextStartedActivity removes the intent it returns from the shadow's queue. Each call
        // therefore sees only what was started since the last call, and null means nothing was
        // started.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Reads the explicit component's class. The dial intent below names no component, so it is
        // checked by its action instead of through this helper.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void tabShowsTheStudentAndOpensEachEntry() throws Exception {
        Api.logIn(server, "13800138000");
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        AppCompatActivity activity = controller.get();
        View view = host(controller).getView();
        TextView name = view.findViewById(R.id.name);
        // Waits up to five seconds for the profile request to fill the name of the seeded student.
        assertTrue(Loopers.idleUntil(() -> "张小明".equals(name.getText().toString()), 5000));

        // Parallel arrays: tapping entries[i] must start screens[i], so adding an entry means
        // adding to both arrays at the same index.
        int[] entries = {R.id.teacher_lin, R.id.online_lin, R.id.order_lin, R.id.feed_lin, R.id.address_lin, R.id.set_lin};
        Class<?>[] screens = {MyTeacherActivity.class, OnlineAnswerActivity.class, OrderActivity.class,
                FeedActivity.class, MyAddressActivity.class, SettingtsActivity.class};
        for (int i = 0; i < entries.length; i++) {
            click(view.findViewById(entries[i]));
            // Because next() consumes the intent, each pass sees only the screen that its own
            // click started.
            assertEquals(screens[i].getName(), next(activity));
        }

        // 联系我们：弹框显示客服电话，点号码去拨号
        click(view.findViewById(R.id.relation_lin));
        // Contact opens a PopupWindow rather than a screen, so its content is read from the
        // application shadow's latest popup.
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        TextView phone = pop.findViewById(R.id.tou);
        assertEquals(Constants.PHONE, phone.getText().toString());
        click(phone);
        // The dial intent is implicit, so it is matched by ACTION_DIAL and not by a component
        // name.
        assertEquals(Intent.ACTION_DIAL, shadowOf(activity).getNextStartedActivity().getAction());

        // 扫一扫：没有权限先说明，授权后打开
        click(view.findViewById(R.id.scan_lin));
        // Without the permissions, scanning shows the explanation dialog, and the null from next()
        // confirms that no screen was started.
        assertTrue(ShadowDialog.getLatestDialog() instanceof AuthorityDialog);
        assertEquals(null, next(activity));
        // Grants storage and camera on the application shadow. The same tap then opens the capture
        // screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        click(view.findViewById(R.id.scan_lin));
        assertEquals(CaptureActivity.class.getName(), next(activity));
    }

    @Test
    public void editedNameAndAvatarAreShownOnTheNextRead() throws Exception {
        Api.logIn(server, "13800138000");
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        View view = host(controller).getView();
        TextView name = view.findViewById(R.id.name);
        assertTrue(Loopers.idleUntil(() -> "张小明".equals(name.getText().toString()), 5000));
        // The head row starts the edit screen and passes the current name as the "name" extra.
        click(view.findViewById(R.id.lin_head));
        Intent edit = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals("张小明", edit.getStringExtra("name"));

        // Builds the edit screen from that very intent, so it opens with the name that was handed
        // over.
        UpdateInfoActivity info = Robolectric.buildActivity(UpdateInfoActivity.class, edit).setup().get();
        EditText input = info.findViewById(R.id.info_name);
        // An empty name is refused: a toast asks for a nickname and the screen stays open.
        input.setText("");
        click(info.findViewById(R.id.info_save));
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        assertFalse(info.isFinishing());

        // the picked 6×4 picture comes back from the server and fills the round 52dp head
        MyAccountTest.pickPicture(info, R.id.info_head_lin);
        // The round head is 52 high, and the 6×4 picture keeps its 3:2 ratio, so it is drawn 52 ×
        // 78 (52 × 6 / 4 = 78).
        assertTrue(Loopers.idleUntil(() -> shown(info.findViewById(R.id.info_head)).endsWith("height=52.0 and width=78.0"), 5000));
        input.setText("李同学");
        click(info.findViewById(R.id.info_save));
        assertTrue(Loopers.idleUntil(info::isFinishing, 5000));
        // Pausing and resuming runs the fragment's resume again. The test expects that pass to
        // re-read the profile.
        controller.pause().resume();
        assertTrue(Loopers.idleUntil(() -> "李同学".equals(name.getText().toString()), 5000));
        // The tab's head is 64 high, so the same 3:2 picture becomes 64 × 96.
        assertTrue(Loopers.idleUntil(() -> shown(view.findViewById(R.id.head)).endsWith("height=64.0 and width=96.0"), 5000));
    }

    @Test
    public void profileWithoutNameAndWithAShortPhoneIsRead() throws Exception {
        Api.logIn(server, "13800138000");
        // Blanks the name and shortens the phone to seven digits in the server's own record before
        // the fragment is hosted, so the first read sees them.
        JSONObject student = server.store.studentByPhone("13800138000");
        student.put("stu_name", "");
        student.put("stu_phone", "1380013");
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        View view = host(controller).getView();
        // 资料照常读完并存下，名字仍是“学员”，不报数据异常
        SharedPreferencesUtil sp = SharedPreferencesUtil.getInstance(controller.get());
        // The name stays at its default label, so it can't signal that the read finished. The
        // stored phone preference serves as that signal.
        assertTrue(Loopers.idleUntil(() -> "1380013".equals(sp.getSP("phone")), 5000));
        assertEquals("学员", ((TextView) view.findViewById(R.id.name)).getText().toString());
        assertNotEquals("数据异常,请稍后重试", ShadowToast.getTextOfLatestToast());
    }

    /** What the image view shows, as Robolectric's legacy graphics describe its bitmap (Glide draws into one). */
    static String shown(ImageView view) {
        Drawable drawable = view.getDrawable();
        // Gives "" until a bitmap is set, so the endsWith checks keep polling instead of failing
        // on a cast.
        return drawable instanceof BitmapDrawable ? shadowOf(((BitmapDrawable) drawable).getBitmap()).getDescription() : "";
    }

    @Test
    public void expiredTokenGoesBackToLogin() throws Exception {
        // Plants an expired bearer token instead of logging in, so the profile request gets an
        // expired-token reply.
        SharedPreferencesUtil.getInstance(RuntimeEnvironment.getApplication()).putSP("token", "Bearer expired");
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        host(controller);
        // peekNextStartedActivity leaves the intent queued, so next() on the following line still
        // finds the login screen.
        assertTrue(Loopers.idleUntil(() -> shadowOf(controller.get()).peekNextStartedActivity() != null, 5000));
        assertEquals(LoginActivity.class.getName(), next(controller.get()));
    }
}
