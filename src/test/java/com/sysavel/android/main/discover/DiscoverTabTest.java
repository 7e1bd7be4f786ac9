/*
 * Checks the discover tab of MainActivity against the test backend: the city's groups list, a
 * banner slide that opens the in-app browser, and switching city through LocationActivity.
 * User.currentCity is a static shared across tests, so it is saved, set for the test and restored
 * afterwards. After a new city comes back as an activity result, both the label and the group list
 * follow it. Tapping a group then opens ActivityGroupMain with that group's id.
 */
package com.sysavel.android.main.discover;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sysavel.android.MainLooper;
import com.sysavel.android.R;
import com.sysavel.android.app.account.AccountController;
import com.sysavel.android.bean.User;
import com.sysavel.android.common.location.LocationActivity;
import com.sysavel.android.main.BrowserActivity;
import com.sysavel.android.main.MainActivity;
import com.sysavel.android.main.discover.ui.activity.ActivityGroupMain;
import com.sysavel.android.main.discover.ui.fragment.FragmentDiscover;
import com.sysavel.android.main.discover.widget.Banner;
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
public class DiscoverTabTest {
    private TestBackend backend;
    /**
     * Holds the currentCity value from before the test so that signOut can put it back.
     */
    private String city;

    @Before
    public void signIn() throws Exception {
        backend = TestBackend.start();
        User user = new Gson().fromJson("{\"id\":1,\"mobile\":\"13800000001\",\"jpushalias\":\"seedkey0001\"}", User.class);
        AccountController.get(RuntimeEnvironment.getApplication()).login(user);
        city = User.currentCity;
        // Set before MainActivity is built, so the tab's first load uses this city.
        User.currentCity = "杭州";
    }

    @After
    public void signOut() {
        User.currentCity = city;
        AccountController.get(RuntimeEnvironment.getApplication()).logout();
        backend.stop();
    }

    private static void awaitNames(final ListView list, final String... names) throws Exception {
        MainLooper.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Rows.texts(list, R.id.name).equals(Arrays.asList(names));
            }
        });
    }

    @Test
    public void theTabShowsSlidesAndTheCitysGroupsAndFollowsANewCity() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioButton) main.findViewById(R.id.tab_discover)).setChecked(true);
        // After the tab is checked, the fragment is found by type among those the manager holds,
        // and the last match wins.
        FragmentDiscover discover = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments())
            if (f instanceof FragmentDiscover) discover = (FragmentDiscover) f;
        View page = discover.getView();
        ListView list = (ListView) page.findViewById(R.id.list);
        // Hangzhou's groups, the recommended one first.
        awaitNames(list, "西湖晨跑团", "钱塘夜跑团");
        assertEquals(Arrays.asList("跑步", "跑步"), Rows.texts(list, R.id.tags));
        // Only the first row's member count is checked.
        assertEquals("成员数:2", Rows.texts(list, R.id.memberCount).get(0));

        final Banner banner = (Banner) page.findViewById(R.id.banner);
        MainLooper.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Waits until the pager has laid out one slide, so the child at index 0 exists to
                // be clicked.
                return banner.getViewPager().getChildCount() == 1;
            }
        });
        banner.getViewPager().getChildAt(0).performClick();
        Intent browser = shadowOf(main).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), browser.getComponent().getClassName());
        assertEquals("http://share-page.example/page/about.html", browser.getStringExtra("url"));

        TextView cityLabel = (TextView) page.findViewById(R.id.leftIcon);
        assertEquals("杭州", cityLabel.getText().toString());
        cityLabel.performClick();
        Intent pick = shadowOf(main).getNextStartedActivity();
        assertEquals(LocationActivity.class.getName(), pick.getComponent().getClassName());
        // The chosen city comes back in the "city" extra. The label changes at once, while the
        // group list reloads and has to be awaited.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("city", "北京"));
        assertEquals("北京", cityLabel.getText().toString());
        awaitNames(list, "京郊骑行团");

        Rows.row(list, R.id.name, "京郊骑行团").performClick();
        Intent group = shadowOf(main).getNextStartedActivity();
        assertEquals(ActivityGroupMain.class.getName(), group.getComponent().getClassName());
        // The group id is passed as a String extra.
        assertEquals("2", group.getStringExtra("groupId"));
    }
}
