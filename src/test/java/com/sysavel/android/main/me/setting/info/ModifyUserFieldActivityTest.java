/*
 * Checks that editing the nickname in ModifyUserFieldActivity saves the new name to both the
 * TestBackend and the account held by AccountController, and that BaseInfoActivity shows it once
 * it resumes. The user signed in before the test is built from JSON that includes a username, so
 * the edit screen opens already filled with it.
 */
package com.sysavel.android.main.me.setting.info;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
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
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ModifyUserFieldActivityTest {
    private TestBackend backend;

    @Before
    public void signIn() throws Exception {
        backend = TestBackend.start();
        User user = new Gson().fromJson("{\"id\":1,\"mobile\":\"13800000001\",\"jpushalias\":\"seedkey0001\",\"username\":\"跑者小明\"}", User.class);
        AccountController.get(RuntimeEnvironment.getApplication()).login(user);
    }

    @After
    public void signOut() {
        AccountController.get(RuntimeEnvironment.getApplication()).logout();
        backend.stop();
    }

    @Test
    public void newNicknameReachesTheServerAndTheStoredAccount() throws Exception {
        // BaseInfoActivity stays alive through its controller so it can be paused and resumed
        // after the edit.
        ActivityController<BaseInfoActivity> base = Robolectric.buildActivity(BaseInfoActivity.class).setup();
        base.get().findViewById(R.id.edit_nickname_view).performClick();
        // The nickname row is expected to start the field editor as a plain activity, not for a
        // result.
        Intent edit = shadowOf(base.get()).getNextStartedActivity();
        assertEquals(ModifyUserFieldActivity.class.getName(), edit.getComponent().getClassName());

        // Built from the captured Intent so it gets whatever extras BaseInfoActivity put on it.
        final ModifyUserFieldActivity modify = Robolectric.buildActivity(ModifyUserFieldActivity.class, edit).setup().get();
        EditText field = (EditText) modify.findViewById(R.id.field_edit);
        assertEquals("跑者小明", field.getText().toString());
        field.setText("夜跑阿明");
        modify.findViewById(R.id.save_view).performClick();
        MainLooper.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return modify.isFinishing();
            }
        });

        assertEquals("夜跑阿明", AccountController.get(modify).getUser().getUsername());
        assertEquals("夜跑阿明", Server.getUserService().getUserInfo("seedkey0001").toBlocking().first().getResult().getUsername());
        // Pausing and resuming BaseInfoActivity mimics coming back to it from the editor; the
        // label is only checked afterward, since the refresh is expected on resume.
        base.pause().resume();
        assertEquals("夜跑阿明", ((TextView) base.get().findViewById(R.id.nickname_tv)).getText().toString());
    }
}
