/*
 * Drives LoginActivity through its settings dialog and login form against a local HTTP service
 * started from a data file. The tests then check what it stores in DataHolder, what dbAssyData
 * holds in SQLite and what appears on screen. AsyncTasks run on the calling thread and the main
 * looper is idled after each login click, so results are ready when loginWith returns. Values one
 * step stores, such as the link and the codes, are read back by later steps of the same test.
 */
package elsazo.pvt.ltd.nuggettest;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import com.com.mungiengineerspvtltd.dataholder.DataHolder;
import com.mungiengineers.assymbly.databse.dbAssyData;
import com.mungiengineers.glvars.GlVars;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import plantservice.PlantService;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private HttpServer server;
    private DataHolder dataHolder;

    @Before
    public void startService() throws Exception {
        // Port 0 lets the system pick a free port; loginWith reads the chosen port back from the
        // server address.
        server = PlantService.start("stubs/service/plant-data.tsv", 0);
        dataHolder = new DataHolder(RuntimeEnvironment.getApplication());
        // Background work of an AsyncTask runs inside performClick; what it posts to the main
        // thread still waits until the looper is idled.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void stopService() {
        // Stopping with no delay frees the port at the end of each test.
        server.stop(0);
    }

    /** Stores the service link through the round button's dialog, as a user does. */
    private void storeLink(LoginActivity activity, String ip) {
        activity.findViewById(R.id.fab).performClick();
        // The round button opens the settings dialog, which is then the latest dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edt_ipaddress)).setText(ip);
        ((EditText) dialog.findViewById(R.id.edt_api_name)).setText("NuggetApi");
        ((EditText) dialog.findViewById(R.id.edt_Handler)).setText("NuggetHandler");
        // Save builds the link from the three fields; an empty IP keeps the dialog open with an
        // error, as the first test checks.
        dialog.findViewById(R.id.btnSave).performClick();
    }

    private LoginActivity loginWith(String site, String user, String password) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The IP field takes host and port together, so the saved link points at this test's
        // server.
        storeLink(activity, "127.0.0.1:" + server.getAddress().getPort());
        ((EditText) activity.findViewById(R.id.edt_SiteCode)).setText(site);
        ((EditText) activity.findViewById(R.id.edt_Username)).setText(user);
        ((EditText) activity.findViewById(R.id.edt_Password)).setText(password);
        activity.findViewById(R.id.btn_Login_Sining).performClick();
        // Idling runs what the login posted to the main thread, such as the error dialog or the
        // start of the next screen.
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    private static String errorTitle() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Fails unless the latest dialog is a support AlertDialog that is still showing; its title
        // holds the error text.
        assertTrue(dialog instanceof AlertDialog && dialog.isShowing());
        return ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString().trim();
    }

    @Test
    public void linkDialogStoresLinkAndFlagsEmptyField() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // An empty IP must leave the dialog open and put the error on that field.
        storeLink(activity, "");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Enter IP Address", ((EditText) dialog.findViewById(R.id.edt_ipaddress)).getError());
        assertTrue(dialog.isShowing());

        storeLink(activity, "127.0.0.1");
        // The link is http, then the IP, API name and handler name joined by slashes, with .ashx
        // at the end.
        String link = "http://127.0.0.1/NuggetApi/NuggetHandler.ashx";
        // The link is kept in the preferences under the key websrevicelink and in GlVars.Api_Link,
        // which WSPSAPI reads.
        assertEquals(link, dataHolder.getData("websrevicelink"));
        assertEquals(link, GlVars.Api_Link);
        assertEquals("127.0.0.1", dataHolder.getData("IpAddress"));
        assertEquals("Settings Save SucessFully " + link, ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void goodLoginStoresCodesSyncsAndOpensRunningStages() {
        // The rest of the test relies on the service accepting this login.
        LoginActivity activity = loginWith("PUN01", "EMP1001", "pass1001");

        assertEquals("PUN01", dataHolder.getData("SiteCode"));
        assertEquals("EMP1001", dataHolder.getData("UserCode"));
        assertEquals("", dataHolder.getData("Password")); // not kept in clear text
        // Login also syncs SQLite: both lines come back from dbAssyData, sorted by name.
        assertEquals(Arrays.asList("Side Frame Line", "Underbody Line"),
                new dbAssyData(activity).GetAssyLines("AssyLine"));
        assertEquals(RunningStagesActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // After starting the next screen, the login screen finishes.
        assertTrue(activity.isFinishing());

        // The stored codes fill the form the next time
        LoginActivity next = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("PUN01", ((EditText) next.findViewById(R.id.edt_SiteCode)).getText().toString());
        assertEquals("EMP1001", ((EditText) next.findViewById(R.id.edt_Username)).getText().toString());
    }

    @Test
    public void serviceRefusalsEndInErrorDialog() {
        // A wrong password must give the error dialog and no next screen, with no password stored.
        LoginActivity activity = loginWith("PUN01", "EMP1001", "wrongpass");
        assertEquals("Invalid Employee Code Or Password", errorTitle());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("", dataHolder.getData("Password"));

        // A site code the service does not know gets its own error title.
        activity = loginWith("XYZ99", "EMP1001", "pass1001");
        assertEquals("Invalid Site Code", errorTitle());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void badFormOrNoLinkDoesNotReachService() {
        // PUN1 fails the form check: the site-code field shows an error, and neither a dialog nor
        // the next screen appears.
        LoginActivity activity = loginWith("PUN1", "EMP1001", "pass1001");
        assertEquals("Enter Site Code", ((EditText) activity.findViewById(R.id.edt_SiteCode)).getError());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // With the stored IP cleared, login stops at the settings check even though the form is
        // now valid.
        dataHolder.addData("IpAddress", "");
        ((EditText) activity.findViewById(R.id.edt_SiteCode)).setText("PUN01");
        activity.findViewById(R.id.btn_Login_Sining).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals("Please Insert Settings", errorTitle());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void offlineShowsSnackbar() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info, login must show the snackbar instead of calling the
        // service.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        LoginActivity activity = loginWith("PUN01", "EMP1001", "pass1001");
        TextView text = (TextView) activity.findViewById(R.id.snackbar_text);
        assertEquals("No Internet Connection", text.getText().toString().trim());
        // Nothing is stored when offline, so SiteCode still reads as DataHolder's empty default.
        assertEquals("", dataHolder.getData("SiteCode"));
    }

    @Test
    public void backAsksAndNoStays() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Uses the Back helper from RunningStagesActivityTest; answering No must keep the screen
        // open.
        RunningStagesActivityTest.answerBack(activity, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(activity.isFinishing());
    }
}
