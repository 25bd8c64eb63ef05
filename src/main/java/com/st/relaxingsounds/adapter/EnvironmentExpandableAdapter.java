/*
 * Supplies a two-level expandable list where groups are names in a list and each group's children
 * are looked up in a map by that name. Group rows show the name in bold with an up arrow when
 * expanded and a down arrow when collapsed; child rows show their string. Every group name must be
 * a key of the map, or getChild and getChildrenCount throw NullPointerException on the missing
 * list.
 */
package com.st.relaxingsounds.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.st.relaxingsounds.R;

import java.util.List;
import java.util.Map;

public class EnvironmentExpandableAdapter extends BaseExpandableListAdapter {

    private Activity activity;
    private List<String> groups;
    private Map<String, List<String>> children;

    public EnvironmentExpandableAdapter(Activity activity, List<String> groups, Map<String, List<String>> children) {
        this.activity = activity;
        this.children = children;
        this.groups = groups;
    }

    /**
     * Goes from position to name to list: if group 1 is named "Rain", this returns
     * children.get("Rain").get(childPosition).
     */
    public Object getChild(int groupPosition, int childPosition) {
        return children.get(groups.get(groupPosition)).get(
                childPosition);
    }

    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    public View getChildView(int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        String childInfo = (String) getChild(groupPosition, childPosition);
        LayoutInflater inflater = activity.getLayoutInflater();

        if (convertView == null) {
            // Inflated without a parent, so layout params from the row layout's root are not
            // applied.
            convertView = inflater.inflate(R.layout.child_item, null);
        }
        TextView childItem = (TextView) convertView
                .findViewById(R.id.expandableChildItemName);

        childItem.setText(childInfo);

        return convertView;
    }

    public int getChildrenCount(int groupPosition) {
        return children.get(groups.get(groupPosition)).size();
    }

    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    public int getGroupCount() {
        return groups.size();
    }

    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        String groupName = (String) getGroup(groupPosition);
        if (convertView == null) {
            LayoutInflater inf = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inf.inflate(R.layout.group_item, null);
        }
        TextView item = (TextView) convertView
                .findViewById(R.id.expandableMenuItemName);

        // Set on every bind, since a recycled row keeps whatever typeface it had.
        item.setTypeface(null, Typeface.BOLD);
        item.setText(groupName);
        ImageView indicator = (ImageView) convertView.findViewById(R.id.expandableIndicator);
        // The arrow is chosen on each bind because convertView may come from a row that was in the
        // other state.
        if(isExpanded) {
            indicator.setImageResource(R.drawable.up_arrow);
        } else {
            indicator.setImageResource(R.drawable.down_arrow);
        }
        return convertView;
    }

    public boolean hasStableIds() {
        return true;
    }

    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
