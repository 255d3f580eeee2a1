package res;

import com.jalnevia.pincode.app.R;

/**
 * The code's names for the id ids that aapt generates in R.id.
 */
public final class IdRes {
    public static final int actionSearch = R.id.actionSearch;
    public static final int actionSettings = R.id.actionSettings;
    public static final int action_filterAll = R.id.action_filterAll;
    public static final int action_search = R.id.action_search;
    public static final int adView = R.id.adView;
    public static final int content_frame = R.id.content_frame;
    public static final int details = R.id.details;
    public static final int districtLayout = R.id.districtLayout;
    public static final int districtList = R.id.districtList;
    public static final int districtName = R.id.districtName;
    public static final int fab = R.id.fab;
    public static final int headOffice = R.id.headOffice;
    public static final int homeLayout = R.id.homeLayout;
    public static final int listView = R.id.listView;
    public static final int progressBar = R.id.progressBar;
    public static final int searchButton = R.id.searchButton;
    public static final int searchInput = R.id.searchInput;
    public static final int searchLayout = R.id.searchLayout;
    public static final int searchList = R.id.searchList;
    public static final int settingsList = R.id.settingsList;
    public static final int stateButton = R.id.stateButton;
    public static final int stateLayout = R.id.stateLayout;
    public static final int stateList = R.id.stateList;
    public static final int stateName = R.id.stateName;
    public static final int subOffice = R.id.subOffice;
    public static final int toolbar = R.id.toolbar;
}
