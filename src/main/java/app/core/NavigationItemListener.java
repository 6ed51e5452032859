package app.core;

import android.view.MenuItem;

import com.google.android.material.navigation.NavigationView;

import calsalio.urgdegarde19_20.SlideMenu;

/**
 * Choix d'un élément du menu latéral : ouvre la section qui porte son titre.
 */
public class NavigationItemListener implements NavigationView.OnNavigationItemSelectedListener {

    public SlideMenu menu;

    public NavigationItemListener(SlideMenu menu) {
        this.menu = menu;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        menu.resetIcons();
        // The item title is the key, so renaming a menu entry changes what selectItem receives.
        menu.selectItem(String.valueOf(item.getTitle()));
        // Returning true shows the item as selected.
        return true;
    }
}
