/*
 * Fills three labels from the Station, Machine and EntryDate extras of the starting Intent, each
 * after a fixed caption.
 */
package elsazo.pvt.ltd.nuggettest;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

/**
 * Shows the station, machine and entry date of the machine tapped on Running Stages.
 */
public class Main3Activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main3);

        Bundle extras = getIntent().getExtras();
        // Without extras the labels keep their layout text; a single missing key shows as "null"
        // after its caption, because getString returns null and concatenation prints it.
        if (extras != null) {
            ((TextView) findViewById(R.id.txtStation)).setText("Station : " + extras.getString("Station"));
            ((TextView) findViewById(R.id.txtMachine)).setText("Machine : " + extras.getString("Machine"));
            ((TextView) findViewById(R.id.txtEntryDate)).setText("Entry Date : " + extras.getString("EntryDate"));
        }
    }
}
