/*
 * Exercises two edits in DetailInfoActivity for a user fetched from the TestBackend: choosing a
 * sex from a list dialog, and changing the phone through ModifyUserFieldActivity. Each test checks
 * the outcome where it applies: in the visible text, in the account held by AccountController, and
 * in the user read back from the server. The phone test shows that the value displayed as the
 * phone is the one the editor opens with and the one the server returns as telphone.
 */
package com.sysavel.android.main.me.setting.info;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import com.sysavel.android.MainLooper;
import com.sysavel.android.R;
import com.sysavel.android.app.account.AccountController;
import com.sysavel.android.app.net.Server;
import com.sysavel.android.bean.User;
import com.sysavel.android.server.TestBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DetailInfoActivityTest {
    private TestBackend backend;

    @Before
    public void signIn() throws Exception {
        backend = TestBackend.start();
        User user = Server.getUserService().getUserInfo("seedkey0001").toBlocking().first().getResult();
        AccountController.get(RuntimeEnvironment.getApplication()).login(user);
    }

    @After
    public void signOut() {
        AccountController.get(RuntimeEnvironment.getApplication()).logout();
        backend.stop();
    }

    /**
     * Reads the current text of the TextView with this id; an id whose view is not a TextView
     * would throw ClassCastException.
     */
    private static String text(DetailInfoActivity detail, int id) {
        return ((TextView) detail.findViewById(id)).getText().toString();
    }

    @Test
    public void pickedSexIsSavedAndShown() throws Exception {
        final DetailInfoActivity detail = Robolectric.setupActivity(DetailInfoActivity.class);
        assertEquals("男", text(detail, R.id.sex_tv));

        detail.findViewById(R.id.sex_view).performClick();
        // Idles the main looper so any work posted by the click runs before the latest dialog is
        // fetched.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 1 is the second choice in the list; it is expected to switch the shown sex from 男
        // to 女.
        shadowOf(dialog.getListView()).performItemClick(1);
        MainLooper.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "女".equals(text(detail, R.id.sex_tv));
            }
        });

        // Besides the label, both the signed-in account and the server copy must hold the new
        // value.
        assertEquals("女", AccountController.get(detail).getUser().getSex());
        assertEquals("女", Server.getUserService().getUserInfo("seedkey0001").toBlocking().first().getResult().getSex());
    }

    @Test
    public void phoneEditedInTheFieldScreenIsReadBackAsTelphone() throws Exception {
        final DetailInfoActivity detail = Robolectric.setupActivity(DetailInfoActivity.class);
        assertEquals("13800000001", text(detail, R.id.phone_tv));

        detail.findViewById(R.id.tel_phone_view).performClick();
        // The phone row starts the editor with a plain Intent whose FIELD extra selects which user
        // field is edited.
        Intent edit = shadowOf(detail).getNextStartedActivity();
        assertEquals(ModifyUserFieldActivity.PHONE, edit.getStringExtra(ModifyUserFieldActivity.FIELD));
        final ModifyUserFieldActivity modify = Robolectric.buildActivity(ModifyUserFieldActivity.class, edit).setup().get();
        EditText field = (EditText) modify.findViewById(R.id.field_edit);
        assertEquals("13800000001", field.getText().toString());
        field.setText("057188886666");
        modify.findViewById(R.id.save_view).performClick();
        // The editor finishing is the signal that the save has completed.
        MainLooper.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return modify.isFinishing();
            }
        });

        assertEquals("057188886666", Server.getUserService().getUserInfo("seedkey0001").toBlocking().first().getResult().getTelphone());
        // The detail screen is never paused or resumed in this test, so the new phone is expected
        // to reach it without a lifecycle callback.
        assertEquals("057188886666", text(detail, R.id.phone_tv));
    }
}
