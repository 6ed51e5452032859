/*
 * Opens the main menu and checks that each of the six sections is reached both from the home
 * screen's buttons and from the side menu rows, that Back from a section returns home and Back
 * from home finishes the activity, and that the options menu opens the information page. SECTIONS
 * lists the fragment classes in the same order as the button ids and the side menu rows, so index
 * i pairs a control with the fragment it must show. The fragment checked is whatever sits in the
 * frame container.
 */
package calsalio.urgdegarde19_20;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import app.fragments.FicheFragment;
import app.fragments.FormulesFragment;
import app.fragments.HomeFragment;
import app.fragments.ProtocolesFragment;
import app.fragments.RechercheFragment;
import app.fragments.RepertoiresFragment;
import app.fragments.ScoresFragment;
import calsalio.urgdegarde19_20.Activities.AffichageInformation;

/** Sections of the main menu, from the home buttons and the side menu, and Back. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class SlideMenuTest {

    static final Class<?>[] SECTIONS = {ProtocolesFragment.class, FicheFragment.class, ScoresFragment.class,
            FormulesFragment.class, RechercheFragment.class, RepertoiresFragment.class};

    SlideMenu menu;

    @Before
    public void start() {
        // These fields are static, so a value left by an earlier test would otherwise still be set
        // when this activity is built.
        SlideMenu.navItemIndex = 0;
        SlideMenu.currentTag = "Accueil";
        menu = Robolectric.buildActivity(SlideMenu.class).setup().get();
        ShadowLooper.idleMainLooper();
    }

    Fragment shown() {
        return menu.getSupportFragmentManager().findFragmentById(R.id.frame);
    }

    @Test
    public void homeButtonsOpenEachSectionAndBackReturnsHomeThenLeaves() {
        int[] buttons = {R.id.protocoles, R.id.fiches, R.id.scores, R.id.formules, R.id.recherche, R.id.repertoires};
        for (int i = 0; i < buttons.length; i++) {
            // The button is looked up in the fragment currently shown, which the loop relies on
            // being the home fragment again after each Back.
            shown().getView().findViewById(buttons[i]).performClick();
            // Fragment transactions are committed asynchronously on the main looper, so it must be
            // idled before shown() sees the new fragment.
            ShadowLooper.idleMainLooper();
            assertTrue(SECTIONS[i].getSimpleName(), SECTIONS[i].isInstance(shown()));
            menu.onBackPressed();
            ShadowLooper.idleMainLooper();
            assertTrue(shown() instanceof HomeFragment);
        }
        assertFalse(menu.isFinishing());
        // Each Back in the loop returned home, so this Back from home is the one expected to
        // finish the activity.
        menu.onBackPressed();
        assertTrue(menu.isFinishing());
    }

    @Test
    public void sideMenuOpensEachSection() {
        View[] rows = {menu.navProtocoles, menu.navFiches, menu.navScores, menu.navFormules, menu.navRecherche, menu.navRepertoires};
        for (int i = 0; i < rows.length; i++) {
            rows[i].performClick();
            ShadowLooper.idleMainLooper();
            assertTrue(SECTIONS[i].getSimpleName(), SECTIONS[i].isInstance(shown()));
        }
        menu.navHome.performClick();
        // Idling again lets the transaction back to the home fragment run before the check.
        ShadowLooper.idleMainLooper();
        assertTrue(shown() instanceof HomeFragment);
    }

    @Test
    public void optionsMenuOpensInformations() {
        shadowOf(menu).clickMenuItem(R.id.action_informations);
        Intent intent = shadowOf(menu).getNextStartedActivity();
        AffichageInformation info = Robolectric.buildActivity(AffichageInformation.class, intent).setup().get();
        WebView web = info.findViewById(R.id.web);
        // The shadow records the last URL handed to the WebView, here an HTML file from the app's
        // assets.
        assertEquals("file:///android_asset/html/informations/informations.html", shadowOf(web).getLastLoadedUrl());
    }
}
