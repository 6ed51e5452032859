/*
 * Goes from protocol 1's page to each of its four kinds of linked items and opens the last entry
 * of each linked list. The arrays line up by index: the icon clicked, the screen the entry must
 * open, and the database lookup that turns the opened id back into a title. Each pass builds
 * ProtocoleAssocie from the intent the icon started, then checks that the entry's title, the
 * "name" extra and the database title for the "id" extra all agree.
 */
package calsalio.urgdegarde19_20.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.function.IntFunction;

import app.database.DataAdapter;
import calsalio.urgdegarde19_20.SlideMenu;

/** The sheets, scores, protocols and formulas linked to protocol 1 open through ProtocoleAssocie. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ProtocoleAssocieTest {

    @Test
    public void linkedItemsOpenWithTheirOwnIdAndTitle() {
        // the main menu copies the database, then the list opens protocol 1 of domain 1
        SlideMenu menu = Robolectric.buildActivity(SlideMenu.class).setup().get();
        Intent start = new Intent(menu, AffichageProtocole.class)
                .putExtra("id", 1).putExtra("domaine", 1).putExtra("name", "P1");
        AffichageProtocole page = Robolectric.buildActivity(AffichageProtocole.class, start).setup().get();
        DataAdapter db = new DataAdapter(page);

        ImageView[] icons = {page.ficheImage, page.scoreImage, page.protocoleImage, page.formuleImage};
        Class<?>[] pages = {AffichageFicheAssociee.class, AffichageScoreAssocie.class,
                AffichageProtocoleAssocie.class, AffichageFormuleAssociee.class};
        IntFunction<?>[] titles = {db::getFicheTitle, db::getScoreTitle, db::getProtocolName, db::getFormulaTitle};

        for (int k = 0; k < icons.length; k++) {
            icons[k].performClick();
            Intent intent = shadowOf(page).getNextStartedActivity();
            ProtocoleAssocie linked = Robolectric.buildActivity(ProtocoleAssocie.class, intent).setup().get();
            assertEquals(intent.getStringExtra("name"), linked.getSupportActionBar().getTitle());
            assertTrue(linked.titres.length > 0);

            // The length check above ensures last is never -1; with a single title, last is 0 and
            // the first entry is clicked.
            int last = linked.titres.length - 1;
            shadowOf(linked.list).performItemClick(last);
            Intent opened = shadowOf(linked).getNextStartedActivity();
            assertEquals(pages[k].getName(), opened.getComponent().getClassName());
            assertEquals(linked.titres[last], opened.getStringExtra("name"));
            // getIntExtra gives -1 only when the list sent no id extra.
            assertEquals(linked.titres[last], titles[k].apply(opened.getIntExtra("id", -1)));
            // Building the target screen from this intent checks only that it starts with that id
            // and name without throwing; none of its content is asserted.
            Robolectric.buildActivity(pages[k].asSubclass(Activity.class), opened).setup();
        }
    }
}
