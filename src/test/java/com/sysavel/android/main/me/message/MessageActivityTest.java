/*
 * Checks the message list of a signed-in user against a local test backend. The test sets the
 * app's unread counter to 1, opens the list and waits for rows. Tapping the newest, unread message
 * must open the match it refers to and bring the counter to 0. The server must then report no
 * unread messages either.
 */
package com.sysavel.android.main.me.message;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sysavel.android.MainLooper;
import com.sysavel.android.R;
import com.sysavel.android.app.AppContext;
import com.sysavel.android.app.account.AccountController;
import com.sysavel.android.app.net.Server;
import com.sysavel.android.app.net.result.MessagePage;
import com.sysavel.android.bean.User;
import com.sysavel.android.main.sport.match.detail.MatchDetailActivity;
import com.sysavel.android.server.TestBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest {
    private TestBackend backend;

    @Before
    public void signIn() throws Exception {
        backend = TestBackend.start();
        User user = new Gson().fromJson("{\"id\":1,\"mobile\":\"13800000001\",\"jpushalias\":\"seedkey0001\"}", User.class);
        AccountController.get(RuntimeEnvironment.getApplication()).login(user);
    }

    @After
    public void signOut() {
        AccountController.get(RuntimeEnvironment.getApplication()).logout();
        backend.stop();
    }

    @Test
    public void tappingAnUnreadMessageMarksItReadAndOpensTheMatch() throws Exception {
        // The counter is set before the activity is created so that its drop to 0 after the tap
        // can be seen.
        AppContext.get().unreadCount = 1;
        final MessageActivity messages = Robolectric.buildActivity(MessageActivity.class).setup().get();
        final RecyclerView list = (RecyclerView) messages.findViewById(R.id.recycler_view);
        MainLooper.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Any child row means the list has loaded.
                return list.getChildCount() > 0;
            }
        });
        // Newest first: "新赛事" (unread, match 2), then "报名成功" (read).
        assertEquals("新赛事", ((TextView) list.getChildAt(0).findViewById(R.id.name_tv)).getText().toString());
        assertEquals("报名成功", ((TextView) list.getChildAt(1).findViewById(R.id.name_tv)).getText().toString());

        // Clicking the first child opens its match.
        list.getChildAt(0).performClick();
        Intent detail = shadowOf(messages).getNextStartedActivity();
        assertEquals(MatchDetailActivity.class.getName(), detail.getComponent().getClassName());
        // A default of -1 shows whether the "id" extra is missing; it must be the long 2.
        assertEquals(2L, detail.getLongExtra("id", -1));
        MainLooper.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Reaching 0 shows that marking the message read was handled in the app.
                return AppContext.get().unreadCount == 0;
            }
        });
        // The server is queried for page 1 with the key to confirm the read state was stored
        // there.
        MessagePage page = Server.getContentService().getMessagePage("seedkey0001", 1, 0).toBlocking().first().getResult();
        assertEquals(0, page.getUnread());
    }
}
