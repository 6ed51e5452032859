/*
 * Drives the Fiches, Scores and Formules sections from a SlideMenu built fresh before each test.
 * openRow opens a section, lays out and clicks one row, checks the intent it starts and keeps the
 * row's label in rowName. Each test then builds the target page from that intent, compares its
 * title and loaded asset URL, and steps with the next and previous arrows.
 */
package app.adapters;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.database.DataAdapter;
import calsalio.urgdegarde19_20.Activities.AffichageFiche;
import calsalio.urgdegarde19_20.Activities.AffichageFormule;
import calsalio.urgdegarde19_20.Activities.AffichageScore;
import calsalio.urgdegarde19_20.R;
import calsalio.urgdegarde19_20.SlideMenu;

/** Fiches, Scores and Formules: a row opens its page, which steps to the next and back. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ItemAdapterTest {

    SlideMenu menu;
    /**
     * Label of the row last clicked by openRow, compared against page titles.
     */
    String rowName;

    @Before
    public void start() {
        // SlideMenu keeps the selected section in static fields, so they are reset to the home
        // section before the activity is built.
        SlideMenu.navItemIndex = 0;
        SlideMenu.currentTag = "Accueil";
        menu = Robolectric.buildActivity(SlideMenu.class).setup().get();
    }

    // opens the section, clicks a row and returns the page it starts
    Intent openRow(View nav, int position, Class<?> page) {
        nav.performClick();
        ShadowLooper.idleMainLooper();
        RecyclerView list = menu.findViewById(R.id.list);
        // A row must be laid out before its view holder can be found; scrolling and letting the
        // looper run for 100 ms gets it bound.
        list.scrollToPosition(position);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        rowName = ((TextView) row.findViewById(R.id.rowText)).getText().toString();
        row.performClick();
        Intent intent = shadowOf(menu).getNextStartedActivity();
        assertEquals(page.getName(), intent.getComponent().getClassName());
        // The id extra is the row's position, not a file number: fiche row 0 shows F1.html and
        // score row 0 shows 1.html.
        assertEquals(position, intent.getIntExtra("id", -1));
        assertEquals(rowName, intent.getStringExtra("name"));
        return intent;
    }

    static String url(WebView web) {
        return shadowOf(web).getLastLoadedUrl();
    }

    @Test
    public void ficheOpensAndStepsNextAndBack() {
        AffichageFiche page = Robolectric.buildActivity(AffichageFiche.class,
                openRow(menu.navFiches, 0, AffichageFiche.class)).setup().get();
        assertEquals(rowName, page.nameView.getText().toString());
        assertEquals("file:///android_asset/html/fiches/F1.html", url(page.webView));
        page.nextLayout.performClick();
        assertEquals("file:///android_asset/html/fiches/F2.html", url(page.webView));
        // After one step the page shows record 2, and its title comes from the database rather
        // than from the list.
        assertEquals(new DataAdapter(page).getFicheTitle(2), page.nameView.getText().toString());
        page.prevLayout.performClick();
        assertEquals(rowName, page.nameView.getText().toString());
        // Back on the first fiche, the previous arrow is hidden because nothing comes before it.
        assertEquals(View.INVISIBLE, page.prevLayout.getVisibility());
    }

    @Test
    public void scoreOpensAndStepsNextAndBack() {
        AffichageScore page = Robolectric.buildActivity(AffichageScore.class,
                openRow(menu.navScores, 0, AffichageScore.class)).setup().get();
        assertEquals(rowName, page.titleView.getText().toString());
        assertEquals("file:///android_asset/html/scores/1.html", url(page.webView));
        page.nextLayout.performClick();
        assertEquals("file:///android_asset/html/scores/2.html", url(page.webView));
        assertEquals(new DataAdapter(page).getScoreTitle(2), page.titleView.getText().toString());
        page.previousLayout.performClick();
        assertEquals(rowName, page.titleView.getText().toString());
    }

    @Test
    public void formuleOpensAndStepsNextAndBack() {
        AffichageFormule page = Robolectric.buildActivity(AffichageFormule.class,
                openRow(menu.navFormules, 1, AffichageFormule.class)).setup().get();
        DataAdapter db = new DataAdapter(page);
        // Formule pages keep their own ids array indexed by list position, so row 1 maps to
        // ids[1], and the file name is built from that id.
        assertEquals(rowName, db.getFormulaTitle(page.ids[1]));
        assertEquals("file:///android_asset/html/Formules/Form" + page.ids[1] + ".html", url(page.webView));
        page.nextLayout.performClick();
        assertEquals("file:///android_asset/html/Formules/Form" + page.ids[2] + ".html", url(page.webView));
        // After a step the title shows the formula's protocol, not its title.
        assertEquals(db.getFormulaProtocol(page.ids[2]), page.titleView.getText().toString());
        page.prevLayout.performClick();
        assertEquals(1, page.position);
    }

    @Test
    public void formuleHiddenArrowDoesNothingOnFirstAndLast() {
        // Positions 0 and 8 are the first and last formula rows. On each, the arrow leading
        // outside the list is clicked and must leave both the position and the page unchanged.
        for (int position : new int[]{0, 8}) {
            AffichageFormule page = Robolectric.buildActivity(AffichageFormule.class,
                    openRow(menu.navFormules, position, AffichageFormule.class)).setup().get();
            String shown = url(page.webView);
            page.findViewById(position == 0 ? R.id.imgprec : R.id.imgsuiv).performClick();
            assertEquals(position, page.position);
            assertEquals(shown, url(page.webView));
        }
    }
}
