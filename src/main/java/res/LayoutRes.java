package res;

import com.jalnevia.pincode.app.R;

/**
 * The code's names for the layout ids that aapt generates in R.layout.
 */
public final class LayoutRes {
    public static final int activityHome = R.layout.activity_home;
    public static final int activityState = R.layout.activity_state;
    public static final int activityDistrict = R.layout.activity_district;
    public static final int activitySearch = R.layout.activity_search;
    public static final int activitySettings = R.layout.activity_settings;
    public static final int settingsMenuItem = R.layout.settings_menu_item;
    public static final int place_activity = R.layout.place_activity;
    public static final int postoffice_activity = R.layout.postoffice_activity;
    public static final int postoffice_item = R.layout.postoffice_item;
}
