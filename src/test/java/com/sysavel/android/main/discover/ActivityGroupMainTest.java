/*
 * Exercises the group home screen for user 1: joining and then leaving group 2, and dissolving
 * group 1, which the user created. Each test opens ActivityGroupMain with a String groupId and
 * waits for texts filled by the backend load. It then clicks the join/leave button and, for
 * leaving or dissolving, confirms the dialog that appears. The checks cover the button label, the
 * member count and the groupnum of the User held by AccountController, so the screen must update
 * the shared account as well as the server.
 */
package com.sysavel.android.main.discover;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sysavel.android.MainLooper;
import com.sysavel.android.R;
import com.sysavel.android.app.account.AccountController;
import com.sysavel.android.bean.User;
import com.sysavel.android.main.discover.ui.activity.ActivityActiveDetail;
import com.sysavel.android.main.discover.ui.activity.ActivityGroupMain;
import com.sysavel.android.server.TestBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ActivityGroupMainTest {
    private TestBackend backend;

    @Before
    public void signIn() throws Exception {
        backend = TestBackend.start();
        // groupnum starts at 1. Joining should raise it to 2 and leaving should bring it back to
        // 1, while dissolving in the other test takes it to 0.
        User user = new Gson().fromJson("{\"id\":1,\"mobile\":\"13800000001\",\"jpushalias\":\"seedkey0001\",\"groupnum\":1}", User.class);
        AccountController.get(RuntimeEnvironment.getApplication()).login(user);
    }

    @After
    public void signOut() {
        AccountController.get(RuntimeEnvironment.getApplication()).logout();
        backend.stop();
    }

    private static ActivityGroupMain open(String groupId) {
        return Robolectric.buildActivity(ActivityGroupMain.class, new Intent().putExtra("groupId", groupId)).setup().get();
    }

    /**
     * Returns the matched text. The callable gives null while the label still differs.
     */
    private static String awaitText(final TextView view, final String text) throws Exception {
        return MainLooper.await(new Callable<String>() {
            @Override
            public String call() {
                return text.equals(view.getText().toString()) ? text : null;
            }
        });
    }

    /**
     * Idling the main looper first lets a dialog posted by the click be shown before
     * getLatestDialog reads it and its positive button is pressed.
     */
    private static void confirm() {
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void joiningThenLeavingAGroup() throws Exception {
        ActivityGroupMain group = open("2");
        TextView apply = (TextView) group.findViewById(R.id.applyIn);
        awaitText((TextView) group.findViewById(R.id.name), "京郊骑行团");
        awaitText(apply, "申请加入");
        assertEquals("团成员(1)", ((TextView) group.findViewById(R.id.groupMemberCount)).getText().toString());

        apply.performClick();
        awaitText(apply, "退出运动团");
        // The count is read from the account shared with the activity, not from the screen.
        assertEquals(2, AccountController.get(group).getUser().getGroupnum());
        // A second instance of the screen reloads from the server, which shows the join was stored
        // and not only displayed.
        ActivityGroupMain again = open("2");
        awaitText((TextView) again.findViewById(R.id.groupMemberCount), "团成员(2)");
        assertEquals("退出运动团", ((TextView) again.findViewById(R.id.applyIn)).getText().toString());

        // The same button now leaves the group. Unlike joining, leaving needs the confirm dialog.
        apply.performClick();
        confirm();
        awaitText(apply, "申请加入");
        assertEquals(1, AccountController.get(group).getUser().getGroupnum());
    }

    @Test
    public void theCreatorDissolvesTheGroup() throws Exception {
        ActivityGroupMain group = open("1");
        TextView apply = (TextView) group.findViewById(R.id.applyIn);
        awaitText(apply, "解散运动团");
        // The group's newest activity fills the first card and opens its detail.
        awaitText((TextView) group.findViewById(R.id.active1).findViewById(R.id.title), "周六环湖跑");
        group.findViewById(R.id.active1).performClick();
        // getNextStartedActivity takes the intent that the card click queued.
        Intent detail = shadowOf(group).getNextStartedActivity();
        assertEquals(ActivityActiveDetail.class.getName(), detail.getComponent().getClassName());
        // The detail screen receives groupId as a long; the default of 0 would mean the extra was
        // missing.
        assertEquals(1L, detail.getLongExtra("groupId", 0));

        apply.performClick();
        confirm();
        MainLooper.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "成功解散运动团".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // Once the dissolve toast appears, the screen finishes itself and the account's group
        // count drops to 0.
        assertTrue(group.isFinishing());
        assertEquals(0, AccountController.get(group).getUser().getGroupnum());
    }
}
