package app.core;

import android.app.Activity;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import calsalio.urgdegarde19_20.SlideMenu;

/**
 * Bouton du menu latéral de la barre d'outils; garde le menu pour quitter l'application quand on
 * fait retour depuis l'accueil.
 */
public class NavigationHelper extends ActionBarDrawerToggle {

    // le dernier menu construit
    public static SlideMenu menu;

    public NavigationHelper(Activity activity, SlideMenu menu, DrawerLayout drawer, Toolbar toolbar, int open, int close) {
        super(activity, drawer, toolbar, open, close);
        // Each new helper replaces the static menu, so onBackFromHome finishes the most recently
        // built one.
        NavigationHelper.menu = menu;
    }

    // retour sur l'accueil : on quitte l'application
    public static void onBackFromHome() {
        // Throws NullPointerException if no helper has been constructed yet.
        menu.finish();
    }
}
