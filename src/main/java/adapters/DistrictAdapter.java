/*
 * Binds DistrictItem rows to the platform's one-line list item. ArrayAdapter writes each row's
 * toString there, which SearchResult makes the district's name.
 */
package adapters;

import android.content.Context;
import android.widget.ArrayAdapter;

import model.DistrictItem;

import java.util.List;

/**
 * Shows each district's name. It holds the caller's list itself, so rows added to it show after notifyDataSetChanged.
 */
public class DistrictAdapter extends ArrayAdapter<DistrictItem> {
    public DistrictAdapter(Context context, List<DistrictItem> districts) {
        super(context, android.R.layout.simple_list_item_1, districts);
    }
}
