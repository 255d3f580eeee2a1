/*
 * Binds StateItem rows to the platform's one-line list item, where each row shows
 * StateItem.toString, the name alone.
 */
package adapters;

import android.content.Context;
import android.widget.ArrayAdapter;

import model.StateItem;

import java.util.List;

/**
 * Shows each state's label. It holds the caller's list itself, so rows added to it show after notifyDataSetChanged.
 */
public class StateAdapter extends ArrayAdapter<StateItem> {
    public StateAdapter(Context context, List<StateItem> states) {
        super(context, android.R.layout.simple_list_item_1, states);
    }
}
