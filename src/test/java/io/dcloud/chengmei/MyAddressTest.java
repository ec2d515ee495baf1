/*
 * Tests the address list and the address editor, adding, listing, editing and deleting an address
 * and refusing bad input. `rows` and `texts`, also used by `MyServicesTest`, turn a `RecyclerView`
 * into plain text. `rows` measures and lays out the list at a fixed size, so its rows are created
 * without a window, and writes one line per row. `texts` walks each row's view tree depth-first,
 * joining the text of visible `TextView`s, each followed by a space. The list screen is kept in an
 * `ActivityController`, so pause and resume can make it show the server's changes.
 */
package io.dcloud.chengmei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import io.dcloud.chengmei.layout.my.EditAddressActivity;
import io.dcloud.chengmei.layout.my.MyAddressActivity;
import stubapi.StubApiServer;

/** Addresses (MyAddressActivity, EditAddressActivity) on the stub server. */
@RunWith(RobolectricTestRunner.class)
public class MyAddressTest {
    private StubApiServer server;

    @Before
    public void setUp() throws Exception {
        server = Api.start();
        // Logs in so the screens' requests are sent for student 1001, whose address list the
        // validation test reads; the token itself is not needed here.
        Api.logIn(server, "13800138000");
    }

    @After
    public void tearDown() {
        server.close();
    }

    /** The texts of a list's rows, one string per row. */
    static String rows(RecyclerView list) {
        // A fixed 1080×4000 pixel box. Only rows that fit in 4000 px are laid out as children, so
        // longer lists would be cut off in the text.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        // `layout` makes the `RecyclerView` create and bind its row views; before it,
        // `getChildCount` can be 0.
        list.layout(0, 0, 1080, 4000);
        StringBuilder text = new StringBuilder();
        // Only attached child views are read, in screen order, one output line each.
        for (int i = 0; i < list.getChildCount(); i++) {
            text.append(texts(list.getChildAt(i))).append('\n');
        }
        return text.toString();
    }

    static String texts(View view) {
        // A hidden or gone view adds nothing, and neither do its children, so rows such as a paid
        // order's hidden action drop out of the text.
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        // Also covers subclasses such as `EditText`, `Button` and `CheckBox`: their text plus one
        // space. An empty visible `TextView` adds a single space, which is how double spaces
        // appear in the expected rows.
        if (view instanceof TextView) {
            return ((TextView) view).getText() + " ";
        }
        StringBuilder text = new StringBuilder();
        // A plain `View` that is neither a `TextView` nor a group adds the empty string.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                text.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return text.toString();
    }

    private static void fill(Activity edit, String name, String phone, String area, String address) {
        ((EditText) edit.findViewById(R.id.edit_name)).setText(name);
        ((EditText) edit.findViewById(R.id.edit_phone)).setText(phone);
        ((EditText) edit.findViewById(R.id.edit_area)).setText(area);
        ((EditText) edit.findViewById(R.id.edit_address)).setText(address);
    }

    @Test
    public void addedAddressIsListedThenEditedAndDeleted() throws Exception {
        // The controller is kept so that pause and resume can be applied later to the same screen
        // and list.
        ActivityController<MyAddressActivity> controller = Robolectric.buildActivity(MyAddressActivity.class).setup();
        MyAddressActivity screen = controller.get();
        RecyclerView list = screen.findViewById(R.id.my_list);
        // The seeded address must appear before anything is added, so later waits compare against
        // a loaded list.
        assertTrue(Loopers.idleUntil(() -> rows(list).contains("中关村大街1号"), 5000));

        FourFragmentTest.click(screen.findViewById(R.id.address_add));
        // The add button starts the editor with its own intent, which is then used to build it.
        Intent add = shadowOf(screen).getNextStartedActivity();
        EditAddressActivity edit = Robolectric.buildActivity(EditAddressActivity.class, add).setup().get();
        fill(edit, "李雷", "13911112222", "上海市 浦东新区", "世纪大道100号");
        ((CheckBox) edit.findViewById(R.id.edit_default)).setChecked(true);
        FourFragmentTest.click(edit.findViewById(R.id.edit_save));
        assertTrue(Loopers.idleUntil(edit::isFinishing, 5000));

        // Pause and resume the list screen; the following wait polls until the new address shows
        // up.
        controller.pause().resume();
        assertTrue(Loopers.idleUntil(() -> rows(list).contains("世纪大道100号"), 5000));
        String shown = rows(list);
        // "默认" must follow the new address and no longer the seeded one, so the list shows one
        // default.
        assertTrue(shown, shown.contains("李雷  13911112222 上海市 浦东新区 世纪大道100号 默认"));
        assertFalse(shown, shown.contains("中关村大街1号 默认"));

        // 编辑：带着这条地址打开，删掉
        FourFragmentTest.click(list.getChildAt(1).findViewById(R.id.address_edit));
        Intent change = shadowOf(screen).getNextStartedActivity();
        edit = Robolectric.buildActivity(EditAddressActivity.class, change).setup().get();
        assertEquals("世纪大道100号", ((EditText) edit.findViewById(R.id.edit_address)).getText().toString());
        // Delete asks for confirmation; the positive button sends it and the editor finishes once
        // answered.
        FourFragmentTest.click(edit.findViewById(R.id.edit_delete));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(Loopers.idleUntil(edit::isFinishing, 5000));
        controller.pause().resume();
        assertTrue(Loopers.idleUntil(() -> !rows(list).contains("世纪大道100号"), 5000));
    }

    @Test
    public void emptyFieldOrBadPhoneIsRefused() throws Exception {
        // Built without extras, so the editor is in add mode.
        EditAddressActivity edit = Robolectric.buildActivity(EditAddressActivity.class).setup().get();
        fill(edit, "", "13911112222", "上海市", "世纪大道100号");
        FourFragmentTest.click(edit.findViewById(R.id.edit_save));
        assertEquals("请输入收货人", ShadowToast.getTextOfLatestToast());
        // A 7-digit phone is refused as malformed.
        fill(edit, "李雷", "1391111", "上海市", "世纪大道100号");
        FourFragmentTest.click(edit.findViewById(R.id.edit_save));
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        fill(edit, "李雷", "13911112222", "上海市", "");
        FourFragmentTest.click(edit.findViewById(R.id.edit_save));
        assertEquals("请输入详细地址", ShadowToast.getTextOfLatestToast());
        // 提示后即返回，没有发出请求
        assertFalse(edit.isFinishing());
        // Student 1001 still has just the one seeded address, so none of the three refused saves
        // reached the server.
        assertEquals(1, server.store.section("my").getJSONObject("addresses").getJSONArray("1001").size());
    }
}
