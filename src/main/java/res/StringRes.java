package res;

import com.jalnevia.pincode.app.R;

/**
 * The code's names for the string ids that aapt generates in R.string.
 */
public final class StringRes {
    public static final int homeTitle = R.string.homeTitle;
    public static final int stateTitle = R.string.stateTitle;
    public static final int emptySearch = R.string.emptySearch;
    public static final int shareSubject = R.string.shareSubject;
    public static final int website_name = R.string.website_name;
    public static final int website_url = R.string.website_url;
    public static final int admob_interstitial_id = R.string.admob_interstitial_id;
}
