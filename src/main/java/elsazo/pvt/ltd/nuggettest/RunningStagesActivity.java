/*
 * Screen where the user picks an assembly line and then browses that line's stations, each
 * expanding into its machines with entry dates. Line names come from dbAssyData once at creation.
 * Each selection fetches stations and machines for that line, filtered by
 * GlVars.gStrSpotGunFamilyCode, and rebuilds the list adapter around them. Tapping a machine opens
 * Main3Activity with station, machine and entry date as extras. The overflow icon builds a popup
 * menu into pw, and clickOne, clickfive and clickSix each call pw.dismiss(), so they assume that
 * popup has already been opened.
 */
package elsazo.pvt.ltd.nuggettest;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.com.mungiengineerspvt.common.classes.Commons;
import com.com.mungiengineerspvtltd.dataholder.DataHolder;
import com.mungiengineers.adapters.ExpandableListAdapterss;
import com.mungiengineers.assymbly.databse.dbAssyData;
import com.mungiengineers.glvars.GlVars;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;

public class RunningStagesActivity extends AppCompatActivity {
    ProgressDialog progressDialog;
    AutoCompleteTextView  spn_NuggetAssyLine;
    TextView txtHeading,txt_lbl_assemblyline;

    ArrayList<String> ArrLstAssyLine;
    ArrayList<String> ArrLstAssySubStation;
    ArrayList<String> ArrLstAssyMachine;
    ArrayList<String> mLstAssyLine;
    ArrayAdapter<String> ArryAdptAssyLine;
    public JSONArray jsonAssyLine;
    private DataHolder mDataHolder;
    dbAssyData mDbAssyData;
    public Commons common;
    /**
     * Group titles are station names, and listDataChild is keyed by those same strings, so every
     * header must also be a map key or the child-click lookup fails.
     */
    List<String> listDataHeader;
    HashMap<String, List<MachineInfo>> listDataChild;
    ExpandableListAdapterss listAdapter;
    ExpandableListView expListView;
    private PopupWindow pw;
    private View popupView;
    ImageView img_action_overflow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Typeface typefaceRegular, typefaceBold;
        // Both typefaces are loaded from the app's assets on each creation and applied to the
        // heading, label and line field below.
        typefaceRegular = Typeface.createFromAsset(getAssets(), "DroidSerif-Regular.ttf");
        typefaceBold = Typeface.createFromAsset(getAssets(), "DroidSerif-Bold.ttf");

        setContentView(R.layout.activity_running_stages);

        expListView = (ExpandableListView) findViewById(R.id.lvExp);

        spn_NuggetAssyLine = (AutoCompleteTextView) findViewById(R.id.spn_NuggetAssyLine);
        txt_lbl_assemblyline = (TextView) findViewById(R.id.txt_lbl_assemblyline);

        txtHeading = (TextView) findViewById(R.id.txtHeading);
        img_action_overflow = (ImageView) findViewById(R.id.img_action_overflow);

        common = new Commons(RunningStagesActivity.this);

        mDbAssyData = new dbAssyData(RunningStagesActivity.this);
        mDataHolder = new DataHolder(getApplicationContext());

        txtHeading.setText("Running Stages");

        spn_NuggetAssyLine.setTypeface(typefaceRegular);

        txtHeading.setTypeface(typefaceBold);
        txt_lbl_assemblyline.setTypeface(typefaceRegular);



        ArrLstAssyLine = new ArrayList<String>();
        ArrLstAssySubStation = new ArrayList<String>();
        ArrLstAssyMachine = new ArrayList<String>();

        listDataHeader = new ArrayList<String>();
        listDataChild = new HashMap<String, List<MachineInfo>>();

        // When the lookup returns null or an empty list, no adapter is set and the field offers no
        // suggestions.
        mLstAssyLine = mDbAssyData.GetAssyLines("AssyLine");

        if (mLstAssyLine != null && !mLstAssyLine.isEmpty()) {
            ArryAdptAssyLine = new ArrayAdapter<String>(RunningStagesActivity.this,
                    android.R.layout.simple_list_item_1, mLstAssyLine);
            spn_NuggetAssyLine.setAdapter(ArryAdptAssyLine);
        }

        // Starts with the empty header list and map, so nothing is listed until a line is
        // selected.
        listAdapter = new ExpandableListAdapterss(RunningStagesActivity.this, listDataHeader, listDataChild);
        expListView.setAdapter(listAdapter);

        expListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
                                        int childPosition, long id) {
                String lTxtStation = listDataHeader.get(groupPosition);
                // The machine is found by using the group's header string as the key into
                // listDataChild and then indexing by child position; a header missing from the map
                // would throw a NullPointerException here.
                MachineInfo mMachineInfo = listDataChild.get(listDataHeader.get(groupPosition)).get(childPosition);

                Intent mIntent = new Intent(RunningStagesActivity.this,Main3Activity.class);
                mIntent.putExtra("Station", lTxtStation);
                mIntent.putExtra("Machine", mMachineInfo.getAssyMachine());
                mIntent.putExtra("EntryDate", mMachineInfo.getEntryDate());

                startActivity(mIntent);
                // Returning false reports the click as not consumed, so the list's default
                // child-click handling still runs.
                return false;
            }
        });

        spn_NuggetAssyLine.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch opens the full suggestion list, so the field acts like a spinner;
                // returning false lets the field also process the touch normally.
                spn_NuggetAssyLine.showDropDown();
                return false;
            }
        });

        spn_NuggetAssyLine.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String selectedItem;
                selectedItem = parent.getItemAtPosition(position).toString();

                Log.i("Selected item : ", selectedItem);
                // The fields are reassigned rather than cleared and refilled, and the child-click
                // listener reads these fields at click time, so it always sees the latest
                // selection's data.
                listDataHeader = mDbAssyData.GetAssyStations(selectedItem, "AssyStation", GlVars.gStrSpotGunFamilyCode);
                listDataChild = mDbAssyData.GetAssyStationMachines(selectedItem, GlVars.gStrSpotGunFamilyCode);
                // A new adapter is built because the fields now point at new collections.
                listAdapter = new ExpandableListAdapterss(RunningStagesActivity.this, listDataHeader, listDataChild);

                // setting list adapter
                expListView.setAdapter(listAdapter);

            }
        });

        img_action_overflow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LayoutInflater layoutInflater
                        =(LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
                // The menu view and popup are rebuilt on every tap, replacing any earlier pw.
                popupView = layoutInflater.inflate(R.layout.menu_layout, null,false);


                pw = new PopupWindow(getApplicationContext());
                pw.setTouchable(true);
                pw.setFocusable(true);
                pw.setOutsideTouchable(true);
                // A touch outside the popup dismisses it and is consumed; all other touches pass
                // through unhandled.
                pw.setTouchInterceptor(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if(event.getAction() == MotionEvent.ACTION_OUTSIDE){
                            pw.dismiss();
                            return true;
                        }
                        return false;
                    }
                });

                pw.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
                pw.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
                // This call replaces the earlier setOutsideTouchable(true), so the value in effect
                // when the popup is shown is false.
                pw.setOutsideTouchable(false);

                pw.setContentView(popupView);

                // Anchored directly below the tapped icon, with no offset.
                pw.showAsDropDown(v, 0, 0);
            }
        });
    }

    /**
     * Logout: stores an empty Password in DataHolder and starts LoginActivity with
     * FLAG_ACTIVITY_CLEAR_TOP, so an existing login instance in the task has the activities above
     * it cleared; this screen is then finished.
     */
    public void clickOne(View v){
        pw.dismiss();
        mDataHolder.addData("Password", "");
        Intent intent = new Intent(RunningStagesActivity.this,LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
        Toast.makeText(RunningStagesActivity.this, "Successfully Logged Out", Toast.LENGTH_LONG).show();
    }

    /**
     * Only closes the popup; it has no other action.
     */
    public void clickfive(View v){


        pw.dismiss();
    }

    /**
     * Opens SettingsActivity with FLAG_ACTIVITY_CLEAR_TOP and finishes this screen, so returning
     * from settings does not come back to this instance.
     */
    public void clickSix(View v){
        pw.dismiss();

        Intent mIntent = new Intent(RunningStagesActivity.this, SettingsActivity.class);
        mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(mIntent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back never closes the screen directly; it always goes through the confirmation dialog.
        backButtonHandler();
    }

    /**
     * YES finishes this activity, and NO cancels the dialog and leaves the screen open.
     */
    public void backButtonHandler(){
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(RunningStagesActivity.this);

        // Set the Alert Dialog Message
        mBuilder.setTitle("Sample Company");
        mBuilder.setMessage("Are you sure you want to leave the application?");
        mBuilder.setIcon(R.drawable.icon);

        // Set the positive button
        mBuilder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                // User clicked YES button
                // Finish the current activity
                RunningStagesActivity.this.finish();
            }
        });

        // Set the negative button
        mBuilder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                // User clicked No button
                dialog.cancel();
            }
        });

        // Create the Alert dialog
        AlertDialog mAlertDialog = mBuilder.create();
        // Show the Alert Dialog box
        mAlertDialog.show();
    }
}
