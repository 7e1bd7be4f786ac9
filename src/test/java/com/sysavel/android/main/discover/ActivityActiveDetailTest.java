/*
 * Drives the activity-detail screen for group 1 against a test backend, with user 1 signed in. The
 * test waits for the one existing comment to load and checks the title and comment count. It then
 * sends a new comment and checks the list, the toast and the emptied input box. Setup starts the
 * backend before logging in, and teardown logs out before stopping it, so each test gets a fresh
 * server and session.
 */
package com.sysavel.android.main.discover;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sysavel.android.MainLooper;
import com.sysavel.android.R;
import com.sysavel.android.app.account.AccountController;
import com.sysavel.android.bean.User;
import com.sysavel.android.main.discover.ui.activity.ActivityActiveDetail;
import com.sysavel.android.main.discover.bean.ActiveComment;
import com.sysavel.android.server.TestBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ActivityActiveDetailTest {
    /**
     * Started in signIn and stopped in signOut, so no server state carries from one test to the
     * next.
     */
    private TestBackend backend;

    @Before
    public void signIn() throws Exception {
        backend = TestBackend.start();
        // Gson builds the User from JSON, so only id, mobile and jpushalias are set and every
        // other field keeps its default.
        User user = new Gson().fromJson("{\"id\":1,\"mobile\":\"13800000001\",\"jpushalias\":\"seedkey0001\"}", User.class);
        AccountController.get(RuntimeEnvironment.getApplication()).login(user);
    }

    @After
    public void signOut() {
        AccountController.get(RuntimeEnvironment.getApplication()).logout();
        backend.stop();
    }

    /** The comments the list holds (below the tall header, so not all are laid out). */
    private static List<String> comments(ListView list) {
        List<String> texts = new ArrayList<>();
        // Starting at getHeaderViewsCount skips the header rows. getItemAtPosition reads the
        // adapter's data rather than child views, so comments that are not laid out are still
        // counted.
        for (int i = list.getHeaderViewsCount(); i < list.getCount(); i++)
            texts.add(((ActiveComment.Comment) list.getItemAtPosition(i)).content);
        return texts;
    }

    @Test
    public void aCommentIsSentAndListed() throws Exception {
        // The groupId extra is a long here, while the group home screens receive it as a String.
        ActivityActiveDetail detail = Robolectric.buildActivity(ActivityActiveDetail.class,
                new Intent().putExtra("groupId", 1L)).setup().get();
        final ListView list = (ListView) detail.findViewById(R.id.list);
        // Waits until the first load shows exactly the one existing comment, so the title and
        // count assertions below run after the data has arrived.
        MainLooper.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return comments(list).equals(Arrays.asList("报名！"));
            }
        });
        assertEquals("周六环湖跑", ((TextView) detail.findViewById(R.id.title)).getText().toString());
        assertEquals("评论(1)", ((TextView) detail.findViewById(R.id.commentCount)).getText().toString());
        ((EditText) detail.findViewById(R.id.comment)).setText("我也来");
        // Sending posts to the backend. The next wait needs the new comment to come after the old
        // one, in that order.
        detail.findViewById(R.id.sendComment).performClick();
        MainLooper.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return comments(list).equals(Arrays.asList("报名！", "我也来"));
            }
        });
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        // After a successful send the input box is expected to be empty.
        assertEquals("", ((EditText) detail.findViewById(R.id.comment)).getText().toString());
    }
}
