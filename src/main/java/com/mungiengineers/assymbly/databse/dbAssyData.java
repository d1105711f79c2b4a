/*
 * Keeps the site's assembly lines, stations and machines in three SQLite tables and answers the
 * screen's queries from them. Each Sync method fetches one table's rows from the web service
 * through SyncTable and replaces the table's contents. The Get methods only read, so they return
 * empty results until a sync has run. Stations and machines are matched by their AssyLine and
 * AssyStation text, not by keys.
 */
package com.mungiengineers.assymbly.databse;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.com.mungiengineers.webservices.parameter.WebServicesParameter;
import com.mungiengineerspvtltd.api.WSPSAPI;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import elsazo.pvt.ltd.nuggettest.MachineInfo;

/**
 * The app's copy of the site's assembly lines, stations and machines, filled from the web service.
 */
public class dbAssyData extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "AssyData.db";
    private static final String TABLE_ASSY_LINE = "tblAssyLine";
    private static final String TABLE_ASSY_STATION = "tblAssyStation";
    private static final String TABLE_ASSY_MACHINE = "tblAssyMachine";

    public dbAssyData(Context context) {
        // Version 1; onCreate builds the tables on the first open of AssyData.db, and a higher
        // version would call onUpgrade, which leaves them as they are.
        super(context, DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_ASSY_LINE + " (AssyLine TEXT)");
        db.execSQL("CREATE TABLE " + TABLE_ASSY_STATION + " (AssyLine TEXT, AssyStation TEXT)");
        // Machines carry their line and station as text, so the station join and the filters below
        // match on those values.
        db.execSQL("CREATE TABLE " + TABLE_ASSY_MACHINE + " (AssyLine TEXT, AssyStation TEXT, AssyMachine TEXT, FamilyCode TEXT, EntryDate TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public ArrayList<String> GetAssyLines(String pStrColumn) {
        // pStrColumn is written into the SQL text rather than bound, so it must name a column of
        // tblAssyLine such as AssyLine.
        return GetColumn("SELECT DISTINCT " + pStrColumn + " FROM " + TABLE_ASSY_LINE + " ORDER BY " + pStrColumn, new String[0]);
    }

    /**
     * The line's stations that have machines of the given family.
     */
    public ArrayList<String> GetAssyStations(String pStrAssyLine, String pStrColumn, String pStrFamilyCode) {
        // A station is kept only if at least one machine on the same line and station has the
        // family code; DISTINCT folds a station with several such machines into one row.
        return GetColumn("SELECT DISTINCT s." + pStrColumn + " FROM " + TABLE_ASSY_STATION + " s INNER JOIN " + TABLE_ASSY_MACHINE
                + " m ON m.AssyLine = s.AssyLine AND m.AssyStation = s.AssyStation WHERE s.AssyLine = ? AND m.FamilyCode = ? ORDER BY s." + pStrColumn,
                new String[]{pStrAssyLine, pStrFamilyCode});
    }

    /**
     * Each station of the line mapped to its machines of the given family.
     */
    public HashMap<String, List<MachineInfo>> GetAssyStationMachines(String pStrAssyLine, String pStrFamilyCode) {
        HashMap<String, List<MachineInfo>> mStationMachines = new HashMap<String, List<MachineInfo>>();
        // Sorting by machine name puts each station's list in that order; the stations themselves
        // come in the HashMap's own order.
        Cursor mCursor = getReadableDatabase().rawQuery("SELECT AssyStation, AssyMachine, EntryDate FROM " + TABLE_ASSY_MACHINE
                + " WHERE AssyLine = ? AND FamilyCode = ? ORDER BY AssyMachine", new String[]{pStrAssyLine, pStrFamilyCode});
        try {
            while (mCursor.moveToNext()) {
                List<MachineInfo> mMachines = mStationMachines.get(mCursor.getString(0));
                // The first row for a station creates its list, and later rows append to it: rows
                // (UB-20, A), (UB-10, B), (UB-20, C) give UB-20 with [A, C] and UB-10 with [B].
                if (mMachines == null) {
                    mMachines = new ArrayList<MachineInfo>();
                    mStationMachines.put(mCursor.getString(0), mMachines);
                }
                mMachines.add(new MachineInfo(mCursor.getString(1), mCursor.getString(2)));
            }
        } finally {
            mCursor.close();
        }
        return mStationMachines;
    }

    public void SyncAssyLines() throws Exception {
        // Each Sync needs GlVars.Api_Link set for the request URL and WSPSAPI.JsonConnObj holding
        // the site.
        SyncTable(WebServicesParameter.mThdNameGetAssyLines, TABLE_ASSY_LINE, "AssyLine");
    }

    public void SyncAssyStations() throws Exception {
        SyncTable(WebServicesParameter.mThdNameGetAssyStations, TABLE_ASSY_STATION, "AssyLine", "AssyStation");
    }

    public void SyncAssyMachines() throws Exception {
        // These column names must match the keys of each Data row, or getString throws and the
        // transaction keeps the old rows.
        SyncTable(WebServicesParameter.mThdNameGetAssyMachines, TABLE_ASSY_MACHINE, "AssyLine", "AssyStation", "AssyMachine", "FamilyCode", "EntryDate");
    }

    /**
     * Collects the first column of every row; finally closes the cursor even if reading throws.
     */
    private ArrayList<String> GetColumn(String pStrQuery, String[] pStrArgs) {
        ArrayList<String> mValues = new ArrayList<String>();
        Cursor mCursor = getReadableDatabase().rawQuery(pStrQuery, pStrArgs);
        try {
            while (mCursor.moveToNext()) {
                mValues.add(mCursor.getString(0));
            }
        } finally {
            mCursor.close();
        }
        return mValues;
    }

    /**
     * Replaces the table's rows with those the service sends for the site in WSPSAPI.JsonConnObj.
     */
    private void SyncTable(String pStrMethodName, String pStrTable, String... pStrColumns) throws Exception {
        // No extra fields are sent; the site travels in JsonConnObj, which GetData adds itself.
        JSONObject mJsonResult = WSPSAPI.Instance().GetData(pStrMethodName, new String[0], new Object[0]);
        if (!"Success".equalsIgnoreCase(mJsonResult.getString("Status"))) {
            // A refusal throws before the database is opened, so the table keeps its rows.
            throw new Exception(mJsonResult.optString("ErrorMessage"));
        }
        JSONArray mJsonRows = mJsonResult.getJSONArray("Data");
        SQLiteDatabase db = getWritableDatabase();
        // The delete and all inserts share one transaction: an exception before
        // setTransactionSuccessful rolls everything back and the table keeps its old rows.
        db.beginTransaction();
        try {
            db.delete(pStrTable, null, null);
            for (int i = 0; i < mJsonRows.length(); i++) {
                ContentValues mValues = new ContentValues();
                for (String lStrColumn : pStrColumns) {
                    mValues.put(lStrColumn, mJsonRows.getJSONObject(i).getString(lStrColumn));
                }
                db.insert(pStrTable, null, mValues);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
