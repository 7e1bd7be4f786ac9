/*
 * Drives a full run through the live data screen against a TestBackend with user 1 signed in.
 * runTwoLegs grants location, enables GPS, creates the service, delivers the launch command and
 * opens the screen from the intent the launch recorded, then feeds fixes through GpsFixes. Every
 * action on the screen only records a service command, so each test calls deliver before checking
 * SportController's status. Dialogs are found by their class-name tag and confirmed with their
 * positive button. The tests cover pause and continue, a finished run uploaded and shown in
 * detail, and a signed-out upload that ends in the retry offer.
 */
package com.sysavel.android.main.sport.data;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sysavel.android.GpsFixes;
import com.sysavel.android.MainLooper;
import com.sysavel.android.R;
import com.sysavel.android.app.account.AccountController;
import com.sysavel.android.app.net.Server;
import com.sysavel.android.app.net.result.Result;
import com.sysavel.android.bean.SportTotal;
import com.sysavel.android.bean.SportUploadRecord;
import com.sysavel.android.bean.User;
import com.sysavel.android.main.sport.detail.DetailActivity;
import com.sysavel.android.server.TestBackend;
import com.sysavel.android.service.ServiceData;
import com.sysavel.android.service.SportController;
import com.sysavel.android.service.SportService;
import com.sysavel.android.service.Status;
import com.sysavel.android.util.DateTimeUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SportDataActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private TestBackend backend;
    private ServiceController<SportService> service;
    /**
     * Kept as a field so endSport can take the screen through pause, stop and destroy.
     */
    private ActivityController<SportDataActivity> screen;

    /** Hands the command that SportService's static helpers just started to the running service. */
    private void deliver() {
        service.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Before
    public void signIn() throws Exception {
        backend = TestBackend.start();
        User user = new Gson().fromJson("{\"id\":1,\"mobile\":\"13800000001\",\"jpushalias\":\"seedkey0001\"}", User.class);
        AccountController.get(app).login(user);
    }

    @After
    public void endSport() {
        // Null when a test fails before runTwoLegs builds the screen. The screen is closed before
        // the sport is stopped and the service destroyed.
        if (screen != null) screen.pause().stop().destroy();
        SportService.stopSport(app);
        deliver();
        service.destroy();
        AccountController.get(app).logout();
        backend.stop();
    }

    /** Launches a run, opens this screen as the launch does, and runs two legs of about 0.111 km. */
    private SportDataActivity runTwoLegs() {
        // Permission and an enabled GPS provider are both set before the service is created and
        // launched, so it can ask for location updates.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        service = Robolectric.buildService(SportService.class).create();
        SportService.launchSport(app, SportService.Type.RUN);
        deliver();
        // The launch opens this screen through the notification's intent.
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(SportDataActivity.class.getName(), opened.getComponent().getClassName());
        // The screen is built from the recorded intent, so it receives the same extras the launch
        // gave it.
        screen = Robolectric.buildActivity(SportDataActivity.class, opened).setup();

        // Two legs of about 0.111 km each add up to the 0.22 km the tests read back.
        GpsFixes.goNorth(lm, 0.001);
        return screen.get();
    }

    /** Presses the positive button of the dialog fragment shown under its class name. */
    private void confirm(Class<? extends DialogFragment> dialog) {
        // Assumes the dialog is showing. Its fragment tag is the dialog class's name, so the class
        // alone identifies it.
        DialogFragment shown = (DialogFragment) screen.get().getSupportFragmentManager().findFragmentByTag(dialog.getName());
        ((AlertDialog) shown.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the click posted, such as showing the next dialog or starting a command.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void dataPageFollowsTheRunAndTheStatusButtonPausesAndContinues() throws Exception {
        final SportDataActivity activity = runTwoLegs();
        final ImageView status = (ImageView) activity.findViewById(R.id.status_view);
        // While the sport is working the button shows halt; a click asks for a pause.
        assertEquals(R.drawable.halt, shadowOf(status.getDrawable()).getCreatedFromResId());
        status.performClick();
        // The click only records a pause command; the status changes once it is delivered.
        deliver();
        assertEquals(Status.PAUSE, SportController.get().getServiceStatus());
        assertEquals(R.drawable.continue1, shadowOf(status.getDrawable()).getCreatedFromResId());

        // Paused, the session's time stands still; the page shows it and the mileage on its next tick.
        final ServiceData data = SportController.get().getServiceData();
        // The page refreshes on its own tick, so this waits until both fields show the paused
        // values. Because the total time no longer grows while paused, reading it in this check
        // can match the screen.
        MainLooper.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "0.22".equals(text(activity, R.id.current_tv_tv))
                        && DateTimeUtil.getHMS(data.getTotalTime()).equals(text(activity, R.id.value3_tv));
            }
        });
        // Rules out a match where both the time and the shown text are zero.
        assertTrue(data.getTotalTime() > 0);
        assertEquals("当前里程(km)", text(activity, R.id.value_unit_tv));
        assertEquals("0.22", text(activity, R.id.value1_tv));

        status.performClick();
        deliver();
        assertEquals(Status.WORK, SportController.get().getServiceStatus());
        assertEquals(R.drawable.halt, shadowOf(status.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void finishedRunIsUploadedAndShownInDetail() throws Exception {
        final SportDataActivity activity = runTwoLegs();
        // Ending the run shows the finish dialog. Confirming it records a stop command, and after
        // that is delivered the upload dialog is offered.
        activity.findViewById(R.id.over_view).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        confirm(SportDataActivity.FinishSportDialogFragment.class);
        deliver(); // the stop command
        confirm(SportDataActivity.UploadSportDialogFragment.class);

        // The upload goes to the backend asynchronously, so this waits for the screen to start the
        // next activity.
        Intent detail = MainLooper.await(new Callable<Intent>() {
            @Override
            public Intent call() {
                return shadowOf(activity).getNextStartedActivity();
            }
        });
        assertTrue(activity.isFinishing());
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        SportUploadRecord record = (SportUploadRecord) detail.getSerializableExtra("record");
        // The route picture's path on the server is stored on the record, so it must have been
        // uploaded before the record itself.
        assertTrue(record.getOrbitpic().startsWith("/Uploads/")); // the route picture went up first
        DetailActivity shown = Robolectric.buildActivity(DetailActivity.class, detail).setup().get();
        assertEquals("跑步详细", text(shown, R.id.title_tv));
        assertEquals("NO.2", text(shown, R.id.no_km_tv)); // behind the seed's 5.2 km run
        assertEquals("0.22", text(shown, R.id.km_tv));

        // The backend kept it: the account's totals grew by the run and by one day.
        Result<SportTotal> total = Server.getSportService().getTotalResult("seedkey0001").toBlocking().first();
        // The tolerance of 0.005 allows for kilometres kept to two decimals.
        assertEquals(182.72, total.getResult().getTotalkilometers(), 0.005);
        assertEquals(37, total.getResult().getTotaldays());
    }

    @Test
    public void signedOutUploadEndsInTheOfferToTryAgain() throws Exception {
        // Logged out before the run starts, so the whole run and its upload happen without an
        // account.
        AccountController.get(app).logout();
        final SportDataActivity activity = runTwoLegs();
        activity.findViewById(R.id.over_view).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        confirm(SportDataActivity.FinishSportDialogFragment.class);
        deliver();
        confirm(SportDataActivity.UploadSportDialogFragment.class);

        final FragmentManager fm = activity.getSupportFragmentManager();
        // Waits for the retry dialog; once it shows, the uploading fragment must already be gone.
        MainLooper.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return fm.findFragmentByTag(SportDataActivity.sportReuploadAlertDialogFragment.class.getName()) != null;
            }
        });
        assertNull(fm.findFragmentByTag(SportDataActivity.SportUploadingFragment.class.getName()));
        assertEquals("尚未登陆", ShadowToast.getTextOfLatestToast());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
