/*
 * Robolectric tests of the group screens. Each test runs against a TestBackend started in signIn
 * and stopped in signOut, with user 1 signed in and the current city set to 杭州. A test builds an
 * activity and waits through MainLooper.await until its lists show the expected text, which Rows
 * reads row by row. It then checks which activity a tap starts and with which groupId extra. The
 * helpers page and tabs find a pager's list and its tab labels once laid out, and pickCover and
 * pick drive the cover and type dialogs used to create a group.
 */
package com.sysavel.android.main.discover;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.fastlib.app.EventObserver;
import com.google.gson.Gson;
import com.sysavel.android.MainLooper;
import com.sysavel.android.R;
import com.sysavel.android.app.account.AccountController;
import com.sysavel.android.bean.User;
import com.sysavel.android.common.dialog.PickDialogFragment;
import com.sysavel.android.main.discover.bean.EventGroupTypeChange;
import com.sysavel.android.main.discover.bean.GroupType;
import com.sysavel.android.main.discover.ui.activity.ActivityCreateGroup;
import com.sysavel.android.main.discover.ui.activity.ActivityGroup;
import com.sysavel.android.main.discover.ui.activity.ActivityGroupMain;
import com.sysavel.android.main.discover.ui.activity.ActivityGroupMyGroup;
import com.sysavel.android.main.discover.ui.activity.ActivityGroupSearch;
import com.sysavel.android.main.discover.ui.activity.ActivityGroupSort;
import com.sysavel.android.main.me.Rows;
import com.sysavel.android.server.TestBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GroupsTest {
    /**
     * Fake server, started fresh for each test and stopped in signOut.
     */
    private TestBackend backend;
    /**
     * The User.currentCity value in force before signIn. signOut restores it because the tests
     * overwrite that static field.
     */
    private String city;

    @Before
    public void signIn() throws Exception {
        backend = TestBackend.start();
        // User 1 starts with groupnum 1, and aCreatedGroupIsAmongMyGroups expects the count to
        // reach 2 after one creation.
        User user = new Gson().fromJson("{\"id\":1,\"mobile\":\"13800000001\",\"jpushalias\":\"seedkey0001\",\"groupnum\":1}", User.class);
        AccountController.get(RuntimeEnvironment.getApplication()).login(user);
        // Saved before overwriting, since currentCity is static and outlives this test instance.
        city = User.currentCity;
        // The hub test expects its per-type lists to hold only this city's groups, and the create
        // screen to show this city as its location.
        User.currentCity = "杭州";
    }

    @After
    public void signOut() {
        User.currentCity = city;
        AccountController.get(RuntimeEnvironment.getApplication()).logout();
        backend.stop();
    }

    /**
     * Blocks until the TextViews under id in the list's rows read exactly texts, in order. Calling
     * it with no texts waits for a list with no such rows, as the empty search does.
     */
    private static void await(final ViewGroup list, final int id, final String... texts) throws Exception {
        MainLooper.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Exact list equality, so an extra, missing or misordered row keeps the wait
                // going.
                return Rows.texts(list, id).equals(Arrays.asList(texts));
            }
        });
    }

    /**
     * Clicks the button and returns the class name of the activity that click started, so each
     * button's target can be checked in one line.
     */
    private static String startedBy(Activity from, View button) {
        button.performClick();
        // getNextStartedActivity takes the recorded intent off the queue, so successive calls see
        // successive starts.
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void theHubListsTheCitysGroupsByTypeAndLeadsOn() throws Exception {
        ActivityGroup hub = Robolectric.buildActivity(ActivityGroup.class).setup().get();
        ListView sections = (ListView) hub.findViewById(R.id.list);
        // Waits for the four type sections to load from the backend, in this order.
        await(sections, R.id.title, "推荐徒步团", "推荐跑团", "推荐骑行团", "推荐登山团");
        // Rows.row first idles the main looper several times, so the section's inner list has time
        // to fill before it is read.
        View running = Rows.row(sections, R.id.title, "推荐跑团");
        assertEquals("杭州", ((TextView) running.findViewById(R.id.position)).getText().toString());
        RecyclerView groups = (RecyclerView) running.findViewById(R.id.horizontalList);
        // Only the two running groups of 杭州, the first of which has two members.
        await(groups, R.id.name, "西湖晨跑团", "钱塘夜跑团");
        assertEquals("已加入2位会员", Rows.texts(groups, R.id.memberCount).get(0));
        // Beijing's riding group is not in Hangzhou's list.
        assertEquals(0, ((RecyclerView) Rows.row(sections, R.id.title, "推荐骑行团").findViewById(R.id.horizontalList)).getAdapter().getItemCount());

        // The second card is the group the backend stores as id 3, and the intent must carry that
        // id as a string extra.
        groups.getChildAt(1).performClick();
        Intent open = shadowOf(hub).getNextStartedActivity();
        assertEquals(ActivityGroupMain.class.getName(), open.getComponent().getClassName());
        assertEquals("3", open.getStringExtra("groupId"));
        // The remaining buttons each open their own screen, and startedBy pops one intent per
        // click.
        assertEquals(ActivityGroupSearch.class.getName(), startedBy(hub, hub.findViewById(R.id.rightIcon)));
        assertEquals(ActivityGroupSort.class.getName(), startedBy(hub, hub.findViewById(R.id.groupSort)));
        assertEquals(ActivityCreateGroup.class.getName(), startedBy(hub, hub.findViewById(R.id.createGroup)));
        assertEquals(ActivityGroupMyGroup.class.getName(), startedBy(hub, hub.findViewById(R.id.myGroup)));
    }

    @Test
    public void searchFindsGroupsByNameOrShowsNone() throws Exception {
        ActivityGroupSearch search = Robolectric.buildActivity(ActivityGroupSearch.class).setup().get();
        ListView list = (ListView) search.findViewById(R.id.list);
        ((EditText) search.findViewById(R.id.searchContent)).setText("跑团");
        // A name fragment that both running groups contain.
        search.findViewById(R.id.search).performClick();
        await(list, R.id.name, "西湖晨跑团", "钱塘夜跑团");
        assertEquals("浙江 · 杭州", Rows.texts(list, R.id.position).get(0));
        // The list title is hidden once search results are showing.
        assertEquals(View.GONE, search.findViewById(R.id.listTitle).getVisibility());
        // The first result is group 1.
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertEquals("1", shadowOf(search).getNextStartedActivity().getStringExtra("groupId"));

        ((EditText) search.findViewById(R.id.searchContent)).setText("登山");
        search.findViewById(R.id.search).performClick();
        // With no texts given, this waits until no row shows a name, as no group matches 登山.
        await(list, R.id.name);
        assertEquals(View.VISIBLE, search.findViewById(R.id.empty).getVisibility());
    }

    /** The list of the pager page whose rows are tagged with this group type. */
    private static ListView page(final ViewPager pager, final String type) throws Exception {
        // Checks each pager child for a list whose rows all carry type as their tags text. A null
        // result means no such page is laid out yet.
        return MainLooper.await(new Callable<ListView>() {
            @Override
            public ListView call() {
                for (int i = 0; i < pager.getChildCount(); i++) {
                    ListView list = (ListView) pager.getChildAt(i).findViewById(R.id.list);
                    List<String> tags = Rows.texts(list, R.id.tags);
                    // The isEmpty check is needed because nCopies of size 0 equals an empty list,
                    // so an unloaded page would otherwise match any type.
                    if (!tags.isEmpty() && tags.equals(Collections.nCopies(tags.size(), type)))
                        return list;
                }
                return null;
            }
        });
    }

    /**
     * Waits until the tab layout holds four tab views, then returns their labels in order.
     */
    private static List<String> tabs(FragmentActivity screen) throws Exception {
        final ViewGroup tabs = (ViewGroup) screen.findViewById(R.id.tabLayout);
        MainLooper.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Four is the number of group types the backend serves.
                return tabs.getChildCount() == 4;
            }
        });
        return Rows.texts(tabs, R.id.text);
    }

    @Test
    public void theRankingOrdersATypesGroupsByAverageKilometres() throws Exception {
        ActivityGroupSort sort = Robolectric.buildActivity(ActivityGroupSort.class).setup().get();
        // The ranking screen's title.
        assertEquals("团排行", ((TextView) sort.findViewById(R.id.title)).getText().toString());
        assertEquals(Arrays.asList("徒步", "跑步", "骑行", "登山"), tabs(sort));
        ((ViewGroup) sort.findViewById(R.id.tabLayout)).getChildAt(1).performClick();
        // The running page is found by the tags its rows carry rather than by child index.
        ListView running = page((ViewPager) sort.findViewById(R.id.viewPager), "跑步");
        // Both 杭州 running groups are ranked here, not only those the user joined.
        await(running, R.id.name, "西湖晨跑团", "钱塘夜跑团");
        // (182.5 + 45.2) / 2 for the first; the second's only member has run nothing.
        assertEquals(Arrays.asList("人均：113.85KM", "人均：0.0KM"), Rows.texts(running, R.id.ave));
    }

    @Test
    public void myGroupsListsOnlyTheGroupsJoined() throws Exception {
        ActivityGroupMyGroup mine = Robolectric.buildActivity(ActivityGroupMyGroup.class).setup().get();
        assertEquals(Arrays.asList("徒步", "跑步", "骑行", "登山"), tabs(mine));
        ((ViewGroup) mine.findViewById(R.id.tabLayout)).getChildAt(1).performClick();
        ListView running = page((ViewPager) mine.findViewById(R.id.viewPager), "跑步");
        // Only the running group user 1 joined, although 杭州 has two.
        await(running, R.id.name, "西湖晨跑团");
        // The average field shown on ranking rows is hidden on my-groups rows.
        assertEquals(View.GONE, running.getChildAt(0).findViewById(R.id.ave).getVisibility());
        running.performItemClick(running.getChildAt(0), 0, 0);
        // Tapping the row opens group 1.
        assertEquals("1", shadowOf(mine).getNextStartedActivity().getStringExtra("groupId"));
    }

    @Test
    public void dissolvingAGroupReloadsMyGroups() throws Exception {
        // The my-groups screen is opened and its running page loaded first, so its pager pages
        // exist before the group is dissolved.
        ActivityGroupMyGroup mine = Robolectric.buildActivity(ActivityGroupMyGroup.class).setup().get();
        tabs(mine);
        final ViewPager pager = (ViewPager) mine.findViewById(R.id.viewPager);
        page(pager, "跑步");

        // Group 1's screen, where the action button reads 解散运动团 for this user once the details
        // load.
        ActivityGroupMain group = Robolectric.buildActivity(ActivityGroupMain.class, new Intent().putExtra("groupId", "1")).setup().get();
        final TextView apply = (TextView) group.findViewById(R.id.applyIn);
        // Waiting for that label ensures the click below dissolves the group rather than applying
        // to join.
        MainLooper.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "解散运动团".equals(apply.getText().toString());
            }
        });
        apply.performClick();
        // Runs the queued dialog show, so getLatestDialog returns the confirmation.
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits until no page of the earlier my-groups screen lists the group, so the reload must
        // reach that other activity, not only the group screen.
        MainLooper.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (int i = 0; i < pager.getChildCount(); i++)
                    if (Rows.texts((ListView) pager.getChildAt(i).findViewById(R.id.list), R.id.name).contains("西湖晨跑团"))
                        return false;
                return true;
            }
        });
        // After the reload the tabs and the pager's page count stay at four.
        assertEquals(Arrays.asList("徒步", "跑步", "骑行", "登山"), Rows.texts((ViewGroup) mine.findViewById(R.id.tabLayout), R.id.text));
        assertEquals(4, pager.getAdapter().getCount());
    }

    /** A picture file as an album would return it: a bare path (no file: scheme). */
    static Intent albumPick() throws Exception {
        // A temporary PNG, 240 by 180, filled with one colour.
        File file = File.createTempFile("cover", ".png");
        Bitmap bitmap = Bitmap.createBitmap(240, 180, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff3399cc);
        FileOutputStream out = new FileOutputStream(file);
        // PNG is lossless, so the quality argument of 100 has no effect on the pixels.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        // Uri.parse of an absolute path gives a Uri with no scheme, which the create screen has to
        // accept as a cover.
        return new Intent().setData(Uri.parse(file.getAbsolutePath()));
    }

    /** Taps the view that opens the photo / album choice, picks the album and returns a picture. */
    static void pickCover(Activity screen, View button) throws Exception {
        // The click opens a list dialog through the main looper, and idle makes it the latest
        // dialog.
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The item at index 1 is the album choice, as the ACTION_PICK check below confirms.
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(1);
        Intent album = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, album.getAction());
        // Returns the picture as the result of that pick request, with RESULT_OK.
        shadowOf(screen).receiveResult(album, Activity.RESULT_OK, albumPick());
    }

    /**
     * Clicks button and waits for the PickDialogFragment added under tag. It then selects item on
     * its NumberPicker, confirms with ok and runs the queued main-looper work.
     */
    static void pick(final FragmentActivity screen, View button, final String tag, String item) throws Exception {
        button.performClick();
        PickDialogFragment sheet = MainLooper.await(new Callable<PickDialogFragment>() {
            @Override
            public PickDialogFragment call() {
                PickDialogFragment f = (PickDialogFragment) screen.getSupportFragmentManager().findFragmentByTag(tag);
                // Returns null until the fragment is both added and has a view.
                return f != null && f.getView() != null ? f : null;
            }
        });
        NumberPicker picker = (NumberPicker) sheet.getView().findViewById(R.id.picker);
        // Selects by the item's position among the picker's displayed labels.
        picker.setValue(Arrays.asList(picker.getDisplayedValues()).indexOf(item));
        sheet.getView().findViewById(R.id.ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aClosedCreateScreenTakesNoMoreTypeChanges() {
        // The controller is kept so the test can drive the screen's lifecycle.
        ActivityController<ActivityCreateGroup> create = Robolectric.buildActivity(ActivityCreateGroup.class).setup();
        TextView type = (TextView) create.get().findViewById(R.id.selectedType);
        String shown = type.getText().toString();
        // Destroys the screen before the type-change event is sent.
        create.pause().stop().destroy();
        GroupType riding = new GroupType();
        riding.name = "骑行";
        EventObserver.getInstance().sendLocalEvent(new EventGroupTypeChange(riding));
        // The destroyed screen must still show the type it had before the event.
        assertEquals(shown, type.getText().toString());
    }

    @Test
    public void aCreatedGroupIsAmongMyGroups() throws Exception {
        final ActivityCreateGroup create = Robolectric.buildActivity(ActivityCreateGroup.class).setup().get();
        assertEquals("杭州", ((TextView) create.findViewById(R.id.location)).getText().toString());
        ((EditText) create.findViewById(R.id.groupName)).setText("运河骑行团");
        ((EditText) create.findViewById(R.id.detail)).setText("沿运河骑行。");
        // The chosen type must appear as the selected type.
        pick(create, create.findViewById(R.id.groupType), "groupType", "骑行");
        assertEquals("骑行", ((TextView) create.findViewById(R.id.selectedType)).getText().toString());
        pickCover(create, create.findViewById(R.id.groupCover));
        // rightText is the submit action.
        create.findViewById(R.id.rightText).performClick();
        // The screen finishes only after the backend accepts the new group.
        MainLooper.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return create.isFinishing();
            }
        });
        assertEquals("创建成功", ShadowToast.getTextOfLatestToast());
        // groupnum goes from 1 to 2 on the signed-in user.
        assertEquals(2, AccountController.get(create).getUser().getGroupnum());

        ActivityGroupMyGroup mine = Robolectric.buildActivity(ActivityGroupMyGroup.class).setup().get();
        tabs(mine);
        ((ViewGroup) mine.findViewById(R.id.tabLayout)).getChildAt(2).performClick();
        ListView riding = page((ViewPager) mine.findViewById(R.id.viewPager), "骑行");
        await(riding, R.id.name, "运河骑行团");
        // The new group takes the province and city of the current city 杭州.
        assertEquals("浙江 · 杭州", Rows.texts(riding, R.id.position).get(0));
    }
}
