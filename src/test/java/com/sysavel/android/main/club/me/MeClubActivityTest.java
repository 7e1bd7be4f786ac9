/*
 * A Robolectric test of MeClubActivity's club page against a TestBackend, signed in as user 1 of
 * club 1. It waits for the club header and checks the founding date and description. It then reads
 * the member list and, after switching the radio button to departments, the department list, each
 * through shownList, which picks the pager child laid out at the current page. A tap on a
 * department row must start DepartmentPKActivity with that department's id and name, and a tap on
 * the club header must start ClubInfoActivity.
 */
package com.sysavel.android.main.club.me;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sysavel.android.MainLooper;
import com.sysavel.android.R;
import com.sysavel.android.app.account.AccountController;
import com.sysavel.android.bean.User;
import com.sysavel.android.main.club.me.club.department.DepartmentPKActivity;
import com.sysavel.android.main.club.me.club.info.ClubInfoActivity;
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
public class MeClubActivityTest {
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

    /** The list of the club page's current member/department page (the pager's smooth scroll does not run here). */
    private static RecyclerView shownList(View club) {
        // A page counts as shown when its left edge sits at currentItem × pager width. For
        // example, item 1 on a 480-pixel-wide pager is the child whose left is 480. This needs the
        // pages already laid out at full width.
        ViewPager pager = (ViewPager) club.findViewById(R.id.view_pager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            // If no child sits at that offset, the helper fails the test.
            if (page.getLeft() == pager.getCurrentItem() * pager.getWidth())
                return (RecyclerView) page.findViewById(R.id.recycler_view);
        }
        throw new AssertionError("no page shown");
    }

    /**
     * shownList is called again at every poll, so the wait follows the pager across a page switch.
     */
    private static void awaitNames(final View club, final String... names) throws Exception {
        MainLooper.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Rows.texts(shownList(club), R.id.club_name).equals(Arrays.asList(names));
            }
        });
    }

    @Test
    public void myClubShowsTheClubMembersAndDepartmentsAndATapOpensTheDepartment() throws Exception {
        MeClubActivity activity = Robolectric.buildActivity(MeClubActivity.class).setup().get();
        // The radio group's root view serves as the search root for every later lookup on the
        // page.
        final View club = activity.findViewById(R.id.radio_group).getRootView();
        MainLooper.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "城市跑团科技".equals(((TextView) club.findViewById(R.id.name_view)).getText().toString());
            }
        });
        assertEquals("成立时间:2012-05-01", ((TextView) club.findViewById(R.id.create_date_view)).getText().toString());
        assertEquals("一家热爱运动的公司。", ((TextView) club.findViewById(R.id.description_view)).getText().toString().trim());

        // Members: the user first (mine), then by kilometres: user 2 (16), user 1 (15).
        awaitNames(club, "跑者小明", "林间漫步", "跑者小明");
        // Rows 0 and 2 are the same user, with distances shown with one decimal and a km suffix.
        assertEquals(Arrays.asList("15.0km", "16.0km", "15.0km"), Rows.texts(shownList(club), R.id.avg_distance_tv));

        ((RadioButton) club.findViewById(R.id.department_radio)).setChecked(true);
        // Departments: the user's first (mine), then by average: 市场部 (16), 研发部 (15).
        awaitNames(club, "研发部", "市场部", "研发部");
        // Once the radio button is checked the shown page is the department list; the
        // own-department row repeats its rank, 2.
        assertEquals(Arrays.asList("2", "1", "2"), Rows.texts(shownList(club), R.id.rank_tv));
        // The rank-1 row is the department ranked first, and its extras carry id 2 and the name
        // shown.
        Rows.row(shownList(club), R.id.rank_tv, "1").performClick();
        Intent dept = shadowOf(activity).getNextStartedActivity();
        assertEquals(DepartmentPKActivity.class.getName(), dept.getComponent().getClassName());
        assertEquals(2L, dept.getLongExtra("id", -1));
        assertEquals("市场部", dept.getStringExtra("name"));

        // The club header row opens ClubInfoActivity.
        club.findViewById(R.id.club_view).performClick();
        assertEquals(ClubInfoActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
