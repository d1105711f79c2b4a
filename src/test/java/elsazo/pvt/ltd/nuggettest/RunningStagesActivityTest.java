/*
 * Fills the SQLite tables for site PUN01 from the local service before each test, then checks
 * RunningStagesActivity. The checks cover the line picker, the station list that
 * ExpandableListAdapterss builds from dbAssyData, the machine screen, the overflow menu and the
 * Back question. The server lives only during the sync; after that the activity reads everything
 * from the database. answerBack is package-visible so LoginActivityTest can run the same Back
 * check.
 */
package elsazo.pvt.ltd.nuggettest;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.com.mungiengineerspvtltd.dataholder.DataHolder;
import com.mungiengineers.assymbly.databse.dbAssyData;
import com.mungiengineers.glvars.GlVars;
import com.mungiengineerspvtltd.api.WSPSAPI;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import plantservice.PlantService;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RunningStagesActivityTest {
    private RunningStagesActivity activity;

    /** Fills SQLite from the stand-in service for site PUN01, as a login does. */
    @Before
    public void syncSite() throws Exception {
        HttpServer server = PlantService.start("stubs/service/plant-data.tsv", 0);
        try {
            // The link must be set before any Sync, since WSPSAPI opens its connection to
            // GlVars.Api_Link.
            GlVars.Api_Link = "http://127.0.0.1:" + server.getAddress().getPort() + "/NuggetApi/NuggetHandler.ashx";
            // GetData sends JsonConnObj with every call, so the site must be set before syncing.
            WSPSAPI.JsonConnObj = new JSONObject().put("SiteCode", "PUN01");
            dbAssyData db = new dbAssyData(RuntimeEnvironment.getApplication());
            // All three tables are filled before the activity is built, because it reads them as
            // it is created.
            db.SyncAssyLines();
            db.SyncAssyStations();
            db.SyncAssyMachines();
        } finally {
            // The server is stopped right after the sync; the tests below need only the database.
            server.stop(0);
        }
        activity = Robolectric.buildActivity(RunningStagesActivity.class).setup().get();
    }

    @Test
    public void listsLinesStationsAndOpensMachine() {
        AutoCompleteTextView lines = (AutoCompleteTextView) activity.findViewById(R.id.spn_NuggetAssyLine);
        // Two lines are offered, sorted by name, with Side Frame Line first.
        assertEquals(2, lines.getAdapter().getCount());
        assertEquals("Side Frame Line", lines.getAdapter().getItem(0));

        // The drop-down must be shown and the looper idled before a list selection can be
        // completed.
        lines.showDropDown();
        shadowOf(getMainLooper()).idle();
        lines.setListSelection(1);
        // Completing the second entry, Underbody Line, fills the station list for that line.
        lines.performCompletion();
        ExpandableListView stations = (ExpandableListView) activity.findViewById(R.id.lvExp);
        ExpandableListAdapter adapter = stations.getExpandableListAdapter();
        // Only stations that have machines of the spot-gun family become groups, in this order.
        assertEquals(2, adapter.getGroupCount());
        assertEquals("UB-10", adapter.getGroup(0));
        assertEquals("UB-20", adapter.getGroup(1));
        // The sealer on UB-20 is of another family and is not shown
        assertEquals(1, adapter.getChildrenCount(1));
        // getChildView is called directly with no view to reuse, so it inflates a fresh row.
        TextView date = (TextView) adapter.getChildView(1, 0, true, null, stations).findViewById(R.id.lblListItemDate);
        assertEquals("2026-11-09", date.getText().toString());

        stations.expandGroup(1);
        // Flat position 2 is UB-20's first child once that group is expanded: 0 is the collapsed
        // UB-10, 1 is UB-20, and 2 is its only machine.
        stations.performItemClick(null, 2, 0);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("UB-20", intent.getStringExtra("Station"));
        assertEquals("Spot Gun UB-20-A", intent.getStringExtra("Machine"));
        assertEquals("2026-11-09", intent.getStringExtra("EntryDate"));

        // The same Intent starts Main3Activity, which puts each extra after its caption.
        Main3Activity machine = Robolectric.buildActivity(Main3Activity.class, intent).setup().get();
        assertEquals("Machine : Spot Gun UB-20-A", ((TextView) machine.findViewById(R.id.txtMachine)).getText().toString());
    }

    private TextView menuItem(int index) {
        activity.findViewById(R.id.img_action_overflow).performClick();
        // The overflow button shows a PopupWindow whose content view holds the items in order: 0
        // logs out, 1 closes the menu, 2 opens settings.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return (TextView) ((ViewGroup) popup.getContentView()).getChildAt(index);
    }

    @Test
    public void overflowMenuClosesLogsOutAndOpensSettings() {
        DataHolder dataHolder = new DataHolder(activity);
        // A stored password that logout must clear.
        dataHolder.addData("Password", "pass1001");

        TextView close = menuItem(1);
        // assertSame passes only because FontCache hands back the one Typeface it loaded for this
        // asset name.
        assertSame(FontCache.getTypeface("DroidSerif-Regular.ttf", activity), close.getTypeface());
        close.performClick();
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        // Close only dismisses the menu; the activity stays open.
        assertFalse(activity.isFinishing());

        menuItem(2).performClick();
        assertEquals(SettingsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        menuItem(0).performClick();
        // Logout clears the stored password, opens the login screen and finishes this one.
        assertEquals("", dataHolder.getData("Password"));
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    /** Presses Back, checks the question and answers it with the given button. */
    static void answerBack(Activity activity, int button) {
        // onBackPressed must show an AlertDialog with this question instead of leaving.
        activity.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Are you sure you want to leave the application?",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(button).performClick();
        // Idling lets the dismissal, and any finish, run before the checks.
        shadowOf(getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void backAsksNoStaysYesLeaves() {
        answerBack(activity, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(activity.isFinishing());
        // Yes finishes the activity once the dialog closes.
        answerBack(activity, DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }
}
