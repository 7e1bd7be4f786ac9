/*
 * A Robolectric test of DepartmentPKActivity against a TestBackend, signed in as user 1 of club 1.
 * The activity is opened with an intent carrying a department id and name. The test checks that
 * the name becomes the title and, once rows arrive, that the single member row shows the right
 * name and distance.
 */
package com.sysavel.android.main.club.me.department;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sysavel.android.MainLooper;
import com.sysavel.android.R;
import com.sysavel.android.app.account.AccountController;
import com.sysavel.android.bean.User;
import com.sysavel.android.main.club.me.club.department.DepartmentPKActivity;
import com.sysavel.android.main.me.Rows;
import com.sysavel.android.server.TestBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DepartmentPKActivityTest {
    private TestBackend backend;

    @Before
    public void signIn() throws Exception {
        backend = TestBackend.start();
        User user = new Gson().fromJson("{\"id\":1,\"mobile\":\"13800000001\",\"jpushalias\":\"seedkey0001\",\"companyid\":1}", User.class);
        AccountController.get(RuntimeEnvironment.getApplication()).login(user);
    }

    @After
    public void signOut() {
        shadowOf(Looper.getMainLooper()).idle();
        AccountController.get(RuntimeEnvironment.getApplication()).logout();
        backend.stop();
    }

    @Test
    public void aDepartmentListsItsOwnMembers() throws Exception {
        // The id goes in as a long (2L), the same type MeClubActivityTest reads from the
        // department list's intent, and the name extra becomes the title checked below.
        Intent intent = new Intent().putExtra("id", 2L).putExtra("name", "市场部");
        DepartmentPKActivity dept = Robolectric.buildActivity(DepartmentPKActivity.class, intent).setup().get();
        assertEquals("市场部", ((TextView) dept.findViewById(R.id.title_tv)).getText().toString());
        final RecyclerView list = (RecyclerView) dept.findViewById(R.id.recycler_view);
        // The wait ends at the first non-empty list, so the exact assertions below check whatever
        // that first answer brought.
        MainLooper.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !Rows.texts(list, R.id.club_name).isEmpty();
            }
        });
        // Only user 2 is in 市场部 (the signed-in user 1 is in 研发部, so no row of theirs).
        assertEquals(Arrays.asList("林间漫步"), Rows.texts(list, R.id.club_name));
        // Only the one member's distance, shown with one decimal.
        assertEquals(Arrays.asList("16.0km"), Rows.texts(list, R.id.avg_distance_tv));
    }
}
