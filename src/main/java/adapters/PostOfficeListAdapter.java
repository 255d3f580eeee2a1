/*
 * Fills one postoffice_item row per office. getView reuses or inflates the row, then writes the
 * office name, pin, district and state into four texts and joins the remaining fields into one
 * details text.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.jalnevia.pincode.app.R;

import model.PostOfficeItem;

import java.util.List;

/**
 * Shows every field of each office. The four linked texts call PostOfficeActivity.onClickText, and
 * each shows the title that its click hands on.
 */
public class PostOfficeListAdapter extends ArrayAdapter<PostOfficeItem> {
    public PostOfficeListAdapter(Context context, List<PostOfficeItem> items) {
        super(context, R.layout.postoffice_item, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        // A recycled row still holds the previous office's texts, so every text below is set again
        // on each call. A text set only under some condition would show stale data.
        if (row == null) {
            // Inflating against parent without attaching gives the row the list's layout params;
            // the ListView attaches the row itself.
            row = LayoutInflater.from(getContext()).inflate(R.layout.postoffice_item, parent, false);
        }
        // View ids and contents differ: subOffice shows the office name, headOffice the pin,
        // stateName the district and districtName the state, and PostOfficeActivityTest reads
        // "State: Delhi" from districtName. A null field joined into a string prints as "null".
        PostOfficeItem item = getItem(position);
        ((TextView) row.findViewById(R.id.subOffice)).setText(item.getOfficeName());
        ((TextView) row.findViewById(R.id.headOffice)).setText("Pin Code: " + item.getPincode());
        ((TextView) row.findViewById(R.id.stateName)).setText("District: " + item.getDistrictName());
        ((TextView) row.findViewById(R.id.districtName)).setText("State: " + item.getStateName());
        ((TextView) row.findViewById(R.id.details)).setText(
                "Office Type: " + item.getOfficeType()
                        + "\nDelivery Status: " + item.getDeliveryStatus()
                        + "\nDivision: " + item.getDivisionName()
                        + "\nRegion: " + item.getRegionName()
                        + "\nCircle: " + item.getCircleName()
                        + "\nTaluk: " + item.getTaluk()
                        + "\nTelephone: " + item.getTelephone()
                        + "\nRelated Sub Office: " + item.getRelatedSubOffice()
                        + "\nRelated Head Office: " + item.getRelatedHeadOffice());
        return row;
    }
}
