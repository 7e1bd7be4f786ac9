/*
 * Runs the personal page against a local test backend, with user 1 signed in before each test and
 * signed out, with the backend stopped, after it. `open` builds the page for a user id and waits
 * for its data. It returns only once the post rows and the name header have both been filled. One
 * test views user 2's profile and unfollows them, which also lowers their fan count. The other
 * opens the user's own page and deletes a post through the long-press dialog.
 */
package com.sysavel.android.main.moments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sysavel.android.MainLooper;
import com.sysavel.android.R;
import com.sysavel.android.app.account.AccountController;
import com.sysavel.android.bean.User;
import com.sysavel.android.main.me.Rows;
import com.sysavel.android.main.moments.ui.activity.ActivityPersonal;
import com.sysavel.android.server.TestBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The tall screen gives the list room to lay out every post row at once, so lookups by row text
 * can reach each post.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class ActivityPersonalTest {
    private TestBackend backend;

    @Before
    public void signIn() throws Exception {
        // The backend starts before login, so the account and every request the page makes reach
        // it.
        backend = TestBackend.start();
        // Id 1 is the signed-in user, so opening uid "1" shows the user's own page and any other
        // uid shows someone else's.
        User user = new Gson().fromJson("{\"id\":1,\"mobile\":\"13800000001\",\"jpushalias\":\"seedkey0001\"}", User.class);
        AccountController.get(RuntimeEnvironment.getApplication()).login(user);
    }

    @After
    public void signOut() {
        // Logout runs before the backend stops, so no session carries into the next test.
        AccountController.get(RuntimeEnvironment.getApplication()).logout();
        backend.stop();
    }

    private static String text(Activity parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * `posts` is the exact row count to wait for. Waiting also for a non-empty name keeps the
     * assertions from reading a header or a list that is still loading.
     */
    private ActivityPersonal open(String uid, final int posts) throws Exception {
        final ActivityPersonal page = Robolectric.buildActivity(ActivityPersonal.class, new Intent().putExtra("id", uid)).setup().get();
        final ListView list = (ListView) page.findViewById(R.id.list);
        MainLooper.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The name view is empty until the profile reply arrives, so an empty string means
                // "not loaded yet".
                return Rows.texts(list, R.id.content).size() == posts && !"".equals(text(page, R.id.name));
            }
        });
        return page;
    }

    @Test
    public void anotherUsersPageShowsProfileAndPostsAndUnfollows() throws Exception {
        final ActivityPersonal page = open("2", 1);
        ListView list = (ListView) page.findViewById(R.id.list);
        assertEquals("林间漫步", text(page, R.id.name));
        assertEquals("城市跑团科技", text(page, R.id.club));
        assertEquals("市场部", text(page, R.id.part));
        // The label and the number are separated by two tab characters, so the expected text must
        // match exactly.
        assertEquals("粉丝\t\t1", text(page, R.id.fansCount));
        assertEquals(Collections.singletonList("傍晚的湖边散步。"), Rows.texts(list, R.id.content));
        assertEquals("已关注", text(page, R.id.favor));

        // The click only starts the unfollow request, so the test waits for the button label to
        // change before it reads the fan count.
        page.findViewById(R.id.favor).performClick();
        MainLooper.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "+关注".equals(text(page, R.id.favor));
            }
        });
        // User 2's fans drop from 1 to 0 once user 1 stops following them.
        assertEquals("粉丝\t\t0", text(page, R.id.fansCount));
    }

    @Test
    public void ownPageLongPressDeletesAPost() throws Exception {
        ActivityPersonal page = open("1", 2);
        final ListView list = (ListView) page.findViewById(R.id.list);
        // On the user's own page the follow button is INVISIBLE rather than GONE, so it still
        // keeps its space in the layout.
        assertEquals(View.INVISIBLE, page.findViewById(R.id.favor).getVisibility());
        assertEquals(Arrays.asList("周末一起爬山吗？", "今天西湖边跑了十公里！"), Rows.texts(list, R.id.content));

        View row = Rows.row(list, R.id.content, "周末一起爬山吗？");
        // The list position of the row is passed both as the position and as the id, because the
        // listener is called directly rather than through a real touch.
        int position = list.getPositionForView(row);
        list.getOnItemLongClickListener().onItemLongClick(list, row, position, position);
        // Idling the main looper lets the long-press handler show its dialog before the test looks
        // for it.
        shadowOf(Looper.getMainLooper()).idle();
        // Item 0 of the dialog is the delete action, so clicking it removes the hiking post.
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(0);
        // The delete finishes asynchronously, so the test waits until only the running post is
        // left in the list.
        MainLooper.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Rows.texts(list, R.id.content).equals(Collections.singletonList("今天西湖边跑了十公里！"));
            }
        });
    }
}
