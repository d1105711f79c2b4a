/*
 * Robolectric tests for SettingsActivity that seed DataHolder with the web service link and its
 * three parts, then build and set up the activity, so each test starts from a screen fed by those
 * stored values. The first test reads the shown fields, edits the API name and saves, then expects
 * the rebuilt link in DataHolder and GlVars and a started LoginActivity. The second test checks
 * that cancel finishes without storing an edit, and that the home image opens
 * RunningStagesActivity.
 */
package elsazo.pvt.ltd.nuggettest;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.com.mungiengineerspvtltd.dataholder.DataHolder;
import com.mungiengineers.glvars.GlVars;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    private DataHolder dataHolder;
    private SettingsActivity activity;

    @Before
    public void storeLink() {
        // The values are stored before the activity is built, because the assertions expect the
        // screen to show them right after setup; storing them later would leave the fields showing
        // whatever the activity found without them.
        dataHolder = new DataHolder(RuntimeEnvironment.getApplication());
        dataHolder.addData("websrevicelink", "http://127.0.0.1/NuggetApi/NuggetHandler.ashx");
        dataHolder.addData("IpAddress", "127.0.0.1");
        dataHolder.addData("ApiName", "NuggetApi");
        dataHolder.addData("Handler", "NuggetHandler");
        activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * getNextStartedActivity takes the next intent off the shadow's queue, so a second call sees a
     * later start or null, and null here fails with a NullPointerException.
     */
    private String nextActivity() {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void showsStoredLinkAndVersionThenSavesEdits() {
        assertEquals("http://127.0.0.1/NuggetApi/NuggetHandler.ashx", text(R.id.txt_currnetApilink));
        assertEquals("127.0.0.1", text(R.id.txt_ipaddress));
        assertEquals("NuggetApi", text(R.id.txt_api_name));
        assertEquals("NuggetHandler", text(R.id.txt_Handler));
        assertEquals("11.0", text(R.id.txt_versionname));
        assertEquals("11", text(R.id.txt_version_code));

        // Clicking the edit image for the API name swaps the read-only text for its edit field,
        // which is what the two visibility checks confirm.
        activity.findViewById(R.id.Img_api_name).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.edt_api_name).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.txt_api_name).getVisibility());
        ((EditText) activity.findViewById(R.id.edt_api_name)).setText("PlantApi");
        activity.findViewById(R.id.btnSave).performClick();

        assertEquals("http://127.0.0.1/PlantApi/NuggetHandler.ashx", dataHolder.getData("websrevicelink"));
        assertEquals("http://127.0.0.1/PlantApi/NuggetHandler.ashx", GlVars.Api_Link);
        assertEquals("PlantApi", dataHolder.getData("ApiName"));
        assertEquals(LoginActivity.class.getName(), nextActivity());
    }

    @Test
    public void cancelKeepsStoredLinkAndHomeOpensRunningStages() {
        ((EditText) activity.findViewById(R.id.edt_ipaddress)).setText("127.0.0.2");
        activity.findViewById(R.id.btnCancel).performClick();
        assertTrue(activity.isFinishing());
        assertEquals("127.0.0.1", dataHolder.getData("IpAddress"));

        // A fresh activity is built because the first one is already finishing after cancel.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.img_Home).performClick();
        assertEquals(RunningStagesActivity.class.getName(),
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }
}
