/*
 * Binds SearchResult rows to the platform's one-line list item. ArrayAdapter shows each row's
 * toString, its name, while the key stays off screen.
 */
package adapters;

import android.content.Context;
import android.widget.ArrayAdapter;

import model.SearchResult;

import java.util.List;

/**
 * Shows each office row's label. It holds the caller's list itself, so rows added to it show after notifyDataSetChanged.
 */
public class SearchResultAdapter extends ArrayAdapter<SearchResult> {
    public SearchResultAdapter(Context context, List<SearchResult> results) {
        super(context, android.R.layout.simple_list_item_1, results);
    }
}
