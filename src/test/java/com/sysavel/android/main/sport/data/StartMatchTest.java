/*
 * Starts a match run from the start button of a row in the active-match list and checks the
 * service and the data screen. The row is bound by ActiveMatchAdapter inside a plain host
 * activity, built from a Match parsed from JSON. The start button's confirm dialog is accepted and
 * the recorded launch command is delivered to the service. The test then opens the data screen
 * from the recorded intent, ends the match, and checks that the match upload dialog carries the
 * match and item ids. endSport stops the sport and destroys the service after every test.
 */
package com.sysavel.android.main.sport.data;

import android.Manifest;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.Gson;
import com.sysavel.android.R;
import com.sysavel.android.bean.Match;
import com.sysavel.android.main.me.match.active.ActiveMatchAdapter;
import com.sysavel.android.service.SportController;
import com.sysavel.android.service.SportService;
import com.sysavel.android.service.Status;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartMatchTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ServiceController<SportService> service;
    private ActivityController<SportDataActivity> screen;

    /** Hands the command that SportService's static helpers just started to the running service. */
    private void deliver() {
        // Robolectric only records startService; this hands the newest recorded intent to
        // onStartCommand and runs what it posts.
        service.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void endSport() {
        if (screen != null) screen.pause().stop().destroy();
        SportService.stopSport(app);
        deliver();
        service.destroy();
    }

    @Test
    public void startButtonOfAnEnteredMatchRunsItAsAMatch() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The service exists before the click, so the launch command has somewhere to be
        // delivered.
        service = Robolectric.buildService(SportService.class).create();
        // A row of the user's coming matches as the list answers it: the seed's 10 km run, item 1.
        Match match = new Gson().fromJson("{\"id\":1,\"title\":\"西湖城市跑\",\"heldbegindate\":\"2016-10-15 08:00:00\","
                + "\"heldplace\":\"杭州西湖\",\"sporttype\":1,\"competitionitemid\":1}", Match.class);
        // The adapter is hosted in a bare activity with its own RecyclerView, so only the row's
        // own click handling is exercised.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        ActiveMatchAdapter adapter = new ActiveMatchAdapter();
        list.setAdapter(adapter);
        host.setContentView(list);
        adapter.getModule().addItems(Collections.singletonList(match));
        // Idling lets the RecyclerView lay out and bind the added item, so child 0 is the match's
        // row.
        shadowOf(Looper.getMainLooper()).idle();

        list.getChildAt(0).findViewById(R.id.start_match_btn).performClick();
        // The start button shows a plain AlertDialog, not a tagged fragment, so it is fetched as
        // the latest dialog.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Confirming records the launch command; the status below changes only after it is
        // delivered.
        deliver();
        assertEquals(Status.WORK, SportController.get().getServiceStatus());
        // The match's sporttype of 1 is a run.
        assertEquals(SportService.Type.RUN, SportController.get().getSportType());
        // The match id comes from the JSON's id and the item id from its competitionitemid, both
        // 1.
        assertEquals(1, SportController.get().getMatchInfo().getMatchId());
        assertEquals(1, SportController.get().getMatchInfo().getMatchItemId());

        // The data screen opened by the launch offers the match's QR scan and, at the end, the match upload.
        Intent opened = shadowOf(app).getNextStartedActivity();
        screen = Robolectric.buildActivity(SportDataActivity.class, opened).setup();
        SportDataActivity data = screen.get();
        // The QR scan view is shown for a match run.
        assertEquals(View.VISIBLE, data.findViewById(R.id.qr_view).getVisibility());
        data.findViewById(R.id.over_view).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A match run ends through FinishMatchDialogFragment, not the plain-run finish dialog.
        confirm(SportDataActivity.FinishMatchDialogFragment.class);
        deliver(); // the stop command
        assertEquals(Status.STOP, SportController.get().getServiceStatus());
        DialogFragment upload = (DialogFragment) data.getSupportFragmentManager()
                .findFragmentByTag(SportDataActivity.UploadMatchDialogFragment.class.getName());
        // The fragment tag is the dialog class's name. Its arguments carry the ids that the upload
        // will send.
        assertTrue(upload.getDialog().isShowing()); // even with no distance run
        assertEquals(1, upload.getArguments().getLong("matchId"));
        assertEquals(1, upload.getArguments().getLong("matchItemId"));
    }

    private void confirm(Class<? extends DialogFragment> dialog) {
        // Assumes the dialog fragment is showing under its class name and presses its positive
        // button, then idles so its effects run.
        DialogFragment shown = (DialogFragment) screen.get().getSupportFragmentManager().findFragmentByTag(dialog.getName());
        ((AlertDialog) shown.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
