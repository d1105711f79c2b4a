/*
 * Feeds an ExpandableListView with one group per header string and, under each group, the
 * MachineInfo entries the map holds for that header. Groups and children are found by position
 * through the header list, so that list's order is the order on screen, and each header needs a
 * key in the map. Rows are inflated only when the list passes no view to reuse.
 */
package com.mungiengineers.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

import elsazo.pvt.ltd.nuggettest.MachineInfo;
import elsazo.pvt.ltd.nuggettest.R;

/**
 * Stations as groups, each with its machines and their entry dates as children.
 */
public class ExpandableListAdapterss extends BaseExpandableListAdapter {
    private Context _context;
    private List<String> _listDataHeader;
    /**
     * Keyed by the same strings as _listDataHeader; the adapter keeps the caller's list and map
     * references.
     */
    private HashMap<String, List<MachineInfo>> _listDataChild;

    public ExpandableListAdapterss(Context context, List<String> listDataHeader, HashMap<String, List<MachineInfo>> listChildData) {
        this._context = context;
        this._listDataHeader = listDataHeader;
        this._listDataChild = listChildData;
    }

    @Override
    public int getGroupCount() {
        return _listDataHeader.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return _listDataChild.get(_listDataHeader.get(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return _listDataHeader.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return _listDataChild.get(_listDataHeader.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions and change whenever the lists change; hasStableIds returns false
        // to match.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated with parent for layout parameters but not attached (false), because the
            // list view adds the row itself.
            convertView = LayoutInflater.from(_context).inflate(R.layout.list_group, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.lblListHeader)).setText((String) getGroup(groupPosition));
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(_context).inflate(R.layout.list_item, parent, false);
        }
        // The child row shows the machine name and its entry date in two labels.
        MachineInfo mMachineInfo = (MachineInfo) getChild(groupPosition, childPosition);
        ((TextView) convertView.findViewById(R.id.lblListItem)).setText(mMachineInfo.getAssyMachine());
        ((TextView) convertView.findViewById(R.id.lblListItemDate)).setText(mMachineInfo.getEntryDate());
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
