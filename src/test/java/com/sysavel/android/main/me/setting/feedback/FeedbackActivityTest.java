/*
 * Checks that FeedbackActivity loads existing feedback from the TestBackend and that sending a
 * message puts it at the top of the list. A user is signed in before each test and signed out
 * after. Rows are read by position through the message helper, which returns null until a row is
 * laid out, and MainLooper.await is used to wait for rows to show.
 */
package com.sysavel.android.main.me.setting.feedback;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sysavel.android.MainLooper;
import com.sysavel.android.R;
import com.sysavel.android.app.account.AccountController;
import com.sysavel.android.bean.User;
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

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {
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

    /**
     * Returns null rather than throwing when the row is not yet a child of the RecyclerView or has
     * no message_tv view, so it can be polled while the list loads.
     */
    private static String message(RecyclerView list, int row) {
        View item = list.getChildAt(row);
        TextView text = item == null ? null : (TextView) item.findViewById(R.id.message_tv);
        return text == null ? null : text.getText().toString();
    }

    @Test
    public void sentFeedbackAppearsAtTheTopOfTheList() throws Exception {
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        final RecyclerView list = (RecyclerView) feedback.findViewById(R.id.recycler_view);
        MainLooper.await(new Callable<String>() {
            @Override
            public String call() {
                return message(list, 0);
            }
        });
        // Row 0 first holds the seeded feedback entry, together with its reply.
        assertEquals("希望增加夜跑模式。", message(list, 0));
        assertEquals("感谢建议，我们会考虑。",
                ((TextView) list.getChildAt(0).findViewById(R.id.reply_tv)).getText().toString());

        EditText edit = (EditText) feedback.findViewById(R.id.message_edit);
        edit.setText("请增加骑行路线。");
        feedback.findViewById(R.id.btn_send).performClick();
        MainLooper.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Waits until the new message is in row 0; the earlier entry then moves down to
                // row 1.
                return "请增加骑行路线。".equals(message(list, 0));
            }
        });
        assertEquals("希望增加夜跑模式。", message(list, 1));
        // The input field is expected to be cleared after a send.
        assertEquals("", edit.getText().toString());
    }
}
