/*
 * Maps bottom-navigation taps to HomeActivity.showFragment, with a fixed index per menu item.
 */
package app.listeners;

import android.view.MenuItem;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.vallero.apps.clanartegamer.R;
import com.vallero.apps.clanartegamer.activities.HomeActivity;

public final class NavigationListener
        implements BottomNavigationView.OnNavigationItemSelectedListener {

    public final HomeActivity activity;

    @Override
    public final boolean onNavigationItemSelected(MenuItem menuItem) {
        // movies maps to 0, series to 1 and novelas to 2. Returning true marks the tapped item as
        // selected. Any other id returns false, so that item is not shown as selected.
        switch (menuItem.getItemId()) {
            case R.id.navigation_movies:
                this.activity.showFragment(0);
                return true;
            case R.id.navigation_series:
                this.activity.showFragment(1);
                return true;
            case R.id.navigation_novelas:
                this.activity.showFragment(2);
                return true;
            default:
                return false;
        }
    }

    public NavigationListener(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }
}
