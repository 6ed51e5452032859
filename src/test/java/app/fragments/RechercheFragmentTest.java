/*
 * Drives the search section from SlideMenu. The before step opens Recherche and finds its fragment
 * by tag. typed sets the query and returns the names left in the adapter. One test checks the
 * word-start matching rules; the other types one exact name per kind, clicks the single result and
 * builds the page its intent names.
 */
package app.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.model.DomaineInfo;
import calsalio.urgdegarde19_20.Activities.AffichageFicheRecherche;
import calsalio.urgdegarde19_20.Activities.AffichageProtocoleRecherche;
import calsalio.urgdegarde19_20.Activities.AffichageScoreRecherche;
import calsalio.urgdegarde19_20.SlideMenu;

/** The Recherche section: filtering as typed and opening each kind. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class RechercheFragmentTest {

    SlideMenu menu;
    RechercheFragment search;

    @Before
    public void openRecherche() {
        SlideMenu.navItemIndex = 0;
        SlideMenu.currentTag = "Accueil";
        menu = Robolectric.buildActivity(SlideMenu.class).setup().get();
        menu.navRecherche.performClick();
        ShadowLooper.idleMainLooper();
        search = (RechercheFragment) menu.getSupportFragmentManager().findFragmentByTag("Recherche");
    }

    List<String> typed(String text) {
        // Setting the query without submitting fires the text listener, and the looper then runs
        // so the filtered items are in place before they are read.
        search.searchView.setQuery(text, false);
        ShadowLooper.idleMainLooper();
        List<String> names = new ArrayList<>();
        for (DomaineInfo item : search.adapter.items) names.add(item.name);
        return names;
    }

    @Test
    public void filtersOnWordStartsOfEveryTypedWord() {
        // Every typed word must match the start of some word in a name, ignoring case. "car" finds
        // "cardiaque", but "ardiaque" starts mid-word and finds nothing.
        assertEquals(Arrays.asList("Arrêt cardiaque", "Massage cardiaque externe"), typed("car"));
        assertTrue(typed("ardiaque").isEmpty());
        assertEquals(Arrays.asList("Crise convulsive", "Crise d'asthme"), typed("CRISE"));
        assertEquals(Arrays.asList("Crise convulsive"), typed("crise con"));
        // "pose gar" keeps only the garrot row, while "pose car" finds none because no single name
        // has both.
        assertEquals(Arrays.asList("Pose de garrot"), typed("pose gar"));
        assertTrue(typed("pose car").isEmpty());
        assertTrue(typed("coeur garrot").isEmpty());
        // An empty query shows every item again.
        assertEquals(search.allItems.size(), typed("").size());
    }

    @Test
    public void eachKindOfResultOpensItsPage() {
        String[] names = {"Arrêt cardiaque", "Pose de garrot", "Score de Glasgow"};
        Class<?>[] pages = {AffichageProtocoleRecherche.class, AffichageFicheRecherche.class, AffichageScoreRecherche.class};
        // Expected ids are protocol 1, fiche 11 and score 1, so ids repeat across kinds and only
        // the page class tells them apart.
        int[] ids = {1, 11, 1};
        for (int i = 0; i < names.length; i++) {
            assertEquals(1, typed(names[i]).size());
            search.alphabetList.findViewHolderForAdapterPosition(0).itemView.performClick();
            Intent intent = shadowOf(menu).getNextStartedActivity();
            assertEquals(pages[i].getName(), intent.getComponent().getClassName());
            assertEquals(ids[i], intent.getIntExtra("id", -1));
            assertEquals(names[i], intent.getStringExtra("name"));
            // Building the page checks that it starts from that intent without failing.
            Robolectric.buildActivity(pages[i].asSubclass(Activity.class), intent).setup();
        }
    }
}
