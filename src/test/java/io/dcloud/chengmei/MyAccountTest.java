/*
 * Tests avatar upload on the profile screen, and log out and account cancellation on the settings
 * screen, with a student logged in. `setUp` keeps the token that `Api.logIn` returns, so the last
 * test can send a request with it directly. `pickPicture`, also used by `MyServicesTest`, writes a
 * small PNG into the app's cache directory and clicks the picker button. It then answers the
 * `ACTION_PICK` request with that file's URI and waits for the dialog shown meanwhile to close.
 * Results are checked in the server store and in the intents the screens start.
 */
package io.dcloud.chengmei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.awt.image.BufferedImage;
import javax.imageio.ImageIO;

import io.dcloud.chengmei.layout.login.LoginActivity;
import io.dcloud.chengmei.layout.my.SettingtsActivity;
import io.dcloud.chengmei.layout.my.UpdateInfoActivity;
import io.dcloud.chengmei.util.SharedPreferencesUtil;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import stubapi.StubApiServer;

/** Avatar upload (UpdateInfoActivity), log out and account cancellation (SettingtsActivity). */
@RunWith(RobolectricTestRunner.class)
public class MyAccountTest {
    private StubApiServer server;
    /**
     * Kept from login so the cancellation test can show that the same token is refused afterwards.
     */
    private String token;

    @Before
    public void setUp() throws Exception {
        server = Api.start();
        token = Api.logIn(server, "13800138000");
    }

    @After
    public void tearDown() {
        server.close();
    }

    /** Picks a 6×4 picture from the gallery as the user would and waits for its upload. */
    static void pickPicture(Activity screen, int button) throws Exception {
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        // A 6×4 black RGB image written with the JVM's `ImageIO`; it exists only to give the pick
        // result a real file.
        ImageIO.write(new BufferedImage(6, 4, BufferedImage.TYPE_INT_RGB), "png", picture);
        FourFragmentTest.click(screen.findViewById(button));
        // The picker must be started for a result; if it was not,
        // `getNextStartedActivityForResult` returns null and this line fails.
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Hands back `RESULT_OK` with the file URI, as a gallery would, which lets the screen
        // start its upload.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // Assumes the pick opened a dialog; the wait ends when the latest dialog is no longer
        // showing, taken here as the upload being answered.
        assertTrue(Loopers.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing(), 5000));
    }

    @Test
    public void uploadedAvatarIsSaved() throws Exception {
        // The `name` extra gives the screen a current name to show and save with the avatar.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UpdateInfoActivity.class).putExtra("name", "张小明");
        UpdateInfoActivity info = Robolectric.buildActivity(UpdateInfoActivity.class, intent).setup().get();
        pickPicture(info, R.id.info_head_lin);
        FourFragmentTest.click(info.findViewById(R.id.info_save));
        // The screen finishes only after the save is answered, so waiting for `isFinishing` waits
        // for the server.
        assertTrue(Loopers.idleUntil(info::isFinishing, 5000));
        String file = server.store.studentByPhone("13800138000").getString("stu_file");
        assertTrue(file, ("http://" + file).matches(server.url() + "/upload/\\d+\\.png"));
    }

    @Test
    public void logOutGoesToLogin() {
        SettingtsActivity settings = Robolectric.buildActivity(SettingtsActivity.class).setup().get();
        // Log out needs no wait: the login screen is started, the token cleared and the activity
        // finished at once.
        FourFragmentTest.click(settings.findViewById(R.id.set_logout));
        assertEquals(LoginActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", SharedPreferencesUtil.getInstance(settings).getSP("token"));
        assertTrue(settings.isFinishing());
    }

    @Test
    public void cancelledAccountCanNoLongerLogIn() throws Exception {
        SettingtsActivity settings = Robolectric.buildActivity(SettingtsActivity.class).setup().get();
        // Cancellation asks first; the positive button of the confirmation dialog goes on.
        FourFragmentTest.click(settings.findViewById(R.id.set_cancel));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(Loopers.idleUntil(settings::isFinishing, 5000));
        assertEquals(LoginActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());

        // 登录按手机号找学员：已不在；旧令牌也不再有效
        assertNull(server.store.studentByPhone("13800138000"));
        // Posts an empty body with the old token straight to the server with OkHttp, outside the
        // app. The answer must carry `error_code` -5.
        String answer = new OkHttpClient().newCall(new Request.Builder().url(server.url() + "/blem/u_list")
                .header("Authorization", token).post(RequestBody.create(null, new byte[0])).build())
                .execute().body().string();
        assertTrue(answer, answer.contains("\"error_code\":-5"));
    }
}
