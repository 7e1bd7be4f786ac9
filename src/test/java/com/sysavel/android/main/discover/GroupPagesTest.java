/*
 * Tests the pages reached from the home of group 1, which user 1 created: the members list, the
 * activities list and publishing a new activity. groupOne opens the home and waits for the group
 * name. Each test then clicks an entry, takes the started Intent and builds the target activity
 * from it, so the extras are the ones the home screen really sends. Publishing fills the form,
 * sets start and end through the date and time dialogs with pickTime, and uses GroupsTest's
 * helpers for the type and cover. The result is then handed back to the home screen by hand so
 * that it reloads.
 */
package com.sysavel.android.main.discover;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sysavel.android.MainLooper;
import com.sysavel.android.R;
import com.sysavel.android.app.account.AccountController;
import com.sysavel.android.bean.User;
import com.sysavel.android.main.discover.ui.activity.ActivityActiveDetail;
import com.sysavel.android.main.discover.ui.activity.ActivityCreateActive;
import com.sysavel.android.main.discover.ui.activity.ActivityGroupActive;
import com.sysavel.android.main.discover.ui.activity.ActivityGroupMain;
import com.sysavel.android.main.discover.ui.activity.ActivityGroupMember;
import com.sysavel.android.main.me.Rows;
import com.sysavel.android.server.TestBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GroupPagesTest {
    private TestBackend backend;

    @Before
    public void signIn() throws Exception {
        backend = TestBackend.start();
        User user = new Gson().fromJson("{\"id\":1,\"mobile\":\"13800000001\",\"jpushalias\":\"seedkey0001\",\"groupnum\":1}", User.class);
        AccountController.get(RuntimeEnvironment.getApplication()).login(user);
    }

    @After
    public void signOut() {
        AccountController.get(RuntimeEnvironment.getApplication()).logout();
        backend.stop();
    }

    /**
     * The view is looked up again on every poll, so this works while the layout is still being
     * filled.
     */
    private static void awaitText(final View root, final int id, final String text) throws Exception {
        MainLooper.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(((TextView) root.findViewById(id)).getText().toString());
            }
        });
    }

    /**
     * Waits until the texts of the given column, read row by row, equal the given texts exactly,
     * order included.
     */
    private static void await(final ListView list, final int id, final String... texts) throws Exception {
        MainLooper.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Rows.texts(list, id).equals(Arrays.asList(texts));
            }
        });
    }

    /** Group 1 (user 1 created it) opened and loaded. */
    private static ActivityGroupMain groupOne() throws Exception {
        ActivityGroupMain group = Robolectric.buildActivity(ActivityGroupMain.class, new Intent().putExtra("groupId", "1")).setup().get();
        // The decor view is searched, so any view in the window can match.
        awaitText(group.getWindow().getDecorView(), R.id.name, "西湖晨跑团");
        return group;
    }

    @Test
    public void theMembersPageListsMembersByKilometres() throws Exception {
        ActivityGroupMain group = groupOne();
        group.findViewById(R.id.groupMemberLayout).performClick();
        Intent open = shadowOf(group).getNextStartedActivity();
        assertEquals(ActivityGroupMember.class.getName(), open.getComponent().getClassName());
        ActivityGroupMember members = Robolectric.buildActivity(ActivityGroupMember.class, open).setup().get();
        ListView list = (ListView) members.findViewById(R.id.list);
        // Members are expected in order of distance, highest first: 182.5 before 45.2.
        await(list, R.id.name, "跑者小明", "林间漫步");
        assertEquals(Arrays.asList("182.5KM", "45.2KM"), Rows.texts(list, R.id.sportHistory));
        // The join time is shown as the timestamp followed by a fixed suffix.
        assertEquals("2016-08-05 06:00:00加入跑团", Rows.texts(list, R.id.time).get(1));
    }

    @Test
    public void theActivitiesPageListsTheGroupsActivitiesAndOpensOne() throws Exception {
        ActivityGroupMain group = groupOne();
        group.findViewById(R.id.groupActiveLayout).performClick();
        Intent open = shadowOf(group).getNextStartedActivity();
        assertEquals(ActivityGroupActive.class.getName(), open.getComponent().getClassName());
        ActivityGroupActive actives = Robolectric.buildActivity(ActivityGroupActive.class, open).setup().get();
        ListView list = (ListView) actives.findViewById(R.id.list);
        await(list, R.id.title, "周六环湖跑");
        assertEquals("跑步", Rows.texts(list, R.id.activeAndFee).get(0));
        // The start and end times are joined with a hyphen.
        assertEquals("2016-09-10 06:00:00-2016-09-10 08:00:00", Rows.texts(list, R.id.time).get(0));
        assertEquals("断桥", Rows.texts(list, R.id.position).get(0));

        // Opening an activity passes the group's id as a long and its name as a String.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent detail = shadowOf(actives).getNextStartedActivity();
        assertEquals(ActivityActiveDetail.class.getName(), detail.getComponent().getClassName());
        assertEquals(1L, detail.getLongExtra("groupId", 0));
        assertEquals("西湖晨跑团", detail.getStringExtra("groupName"));
    }

    /** Picks a date, then a time, in the dialogs the view opens. */
    private static void pickTime(View button, int year, int month, int day, int hour, int minute) {
        button.performClick();
        // Each idle lets the dialog posted by the previous click appear before getLatestDialog
        // reads it.
        shadowOf(Looper.getMainLooper()).idle();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // updateDate takes a 0-based month, as in DatePickerDialog, so 9 means October and the
        // label below shows 10.
        date.updateDate(year, month, day);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(hour, minute);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theCreatorPublishesAnActivity() throws Exception {
        ActivityGroupMain group = groupOne();
        // Waits for the creator's dissolve label so the screen has loaded the user's role before
        // the publish button is tapped.
        awaitText(group.getWindow().getDecorView(), R.id.applyIn, "解散运动团");
        group.findViewById(R.id.rightText).performClick();
        Intent open = shadowOf(group).getNextStartedActivity();
        assertEquals(ActivityCreateActive.class.getName(), open.getComponent().getClassName());
        final ActivityCreateActive create = Robolectric.buildActivity(ActivityCreateActive.class, open).setup().get();
        ((EditText) create.findViewById(R.id.activeName)).setText("国庆登高");
        GroupsTest.pick(create, create.findViewById(R.id.activeType), "activeType", "登山");
        // Worked example: year 2016, month 9, day 1 at 7:30 shows as "2016-10-1 7:30:00", with no
        // zero padding on month, day or hour.
        pickTime(create.findViewById(R.id.startTime), 2016, 9, 1, 7, 30);
        pickTime(create.findViewById(R.id.endTime), 2016, 9, 1, 12, 0);
        assertEquals("2016-10-1 7:30:00", ((TextView) create.findViewById(R.id.tvStartTime)).getText().toString());
        ((EditText) create.findViewById(R.id.tvActivePosition)).setText("北高峰");
        ((EditText) create.findViewById(R.id.activeDetail)).setText("灵隐寺集合。");
        GroupsTest.pickCover(create, create.findViewById(R.id.image));
        create.findViewById(R.id.rightText).performClick();
        MainLooper.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return create.isFinishing();
            }
        });
        // The create screen returns RESULT_OK. The home screen only learns of it through
        // receiveResult below.
        assertEquals(Activity.RESULT_OK, shadowOf(create).getResultCode());

        // Back on the group's home, the newest activity fills the first card.
        shadowOf(group).receiveResult(open, Activity.RESULT_OK, null);
        awaitText(group.findViewById(R.id.active1), R.id.title, "国庆登高");
        // A freshly opened activities list shows the new activity ahead of the older one.
        ActivityGroupActive actives = Robolectric.buildActivity(ActivityGroupActive.class, new Intent().putExtra("groupId", "1")).setup().get();
        ListView list = (ListView) actives.findViewById(R.id.list);
        await(list, R.id.title, "国庆登高", "周六环湖跑");
        assertEquals("登山", Rows.texts(list, R.id.activeAndFee).get(0));
        // The end time of 12:00 shows as "12:0:00" because minutes are not zero-padded either.
        assertEquals("2016-10-1 7:30:00-2016-10-1 12:0:00", Rows.texts(list, R.id.time).get(0));
    }
}
