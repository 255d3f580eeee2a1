package res;

import com.jalnevia.pincode.app.R;

/**
 * The code's names for the menu ids that aapt generates in R.menu.
 */
public final class MenuRes {
    public static final int homeMenu = R.menu.home_menu;
    public static final int menuState = R.menu.menu_state;
    public static final int districtMenu = R.menu.district_menu;
    public static final int menu_search = R.menu.menu_search;
    public static final int menu_filter = R.menu.menu_filter;
}
