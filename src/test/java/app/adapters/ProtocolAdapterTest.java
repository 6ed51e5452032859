/*
 * Exercises the protocol list reached from SlideMenu. The before step opens the Protocoles section
 * and keeps its ProtocolAdapter and the domain names. click performs a row's click and lets the
 * main looper run. View types read from the adapter are 0 for a closed domain header, 1 for the
 * open one and 2 for a protocol row. The last test follows a protocol into AffichageProtocole,
 * checks its tabs against the page's details array, and steps to a neighbour and back.
 */
package app.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import app.database.DataAdapter;
import app.database.DatabaseHelper;
import app.ui.ProtocoleViewHolder;
import calsalio.urgdegarde19_20.Activities.AffichageProtocole;
import calsalio.urgdegarde19_20.R;
import calsalio.urgdegarde19_20.SlideMenu;

/** The Protocoles section: domains that expand and collapse, and a protocol's page. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ProtocolAdapterTest {

    SlideMenu menu;
    RecyclerView list;
    ProtocolAdapter adapter;
    String[] domains;

    @Before
    public void openProtocoles() {
        SlideMenu.navItemIndex = 0;
        SlideMenu.currentTag = "Accueil";
        menu = Robolectric.buildActivity(SlideMenu.class).setup().get();
        menu.navProtocoles.performClick();
        ShadowLooper.idleMainLooper();
        list = menu.findViewById(R.id.list);
        adapter = (ProtocolAdapter) list.getAdapter();
        domains = new DataAdapter(menu).getDomainNames();
    }

    void click(int position) {
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void domainExpandsToItsProtocolsAndCollapses() {
        // Collapsed, the list holds one header per domain, 16 in all.
        assertEquals(16, adapter.getItemCount());
        // second domain (id 2): its header stays in place, its protocols follow it
        click(1);
        // The growth in item count is the number of protocols in the opened domain.
        int protocols = adapter.getItemCount() - 16;
        assertEquals(0, adapter.getItemViewType(0));
        assertEquals(1, adapter.getItemViewType(1));
        assertEquals(domains[1], adapter.entries.get(1).name);
        for (int i = 2; i < 2 + protocols; i++) {
            assertEquals(2, adapter.getItemViewType(i));
            assertEquals(2, adapter.entries.get(i).domaine);
        }
        // The third domain's header comes right after the last protocol, so expanding inserts rows
        // without replacing any.
        assertEquals(domains[2], adapter.entries.get(2 + protocols).name);
        // the header collapses the list again
        click(1);
        // Closing the header restores the 16 closed headers in domain order.
        assertEquals(16, adapter.getItemCount());
        for (int i = 0; i < 16; i++) {
            assertEquals(0, adapter.getItemViewType(i));
            assertEquals(domains[i], adapter.entries.get(i).name);
        }
    }

    @Test
    public void protocolRowsKeepTheirOwnIdsWhenALinkHasNoProtocol() {
        // domain 1 also links a protocol missing from the table, then protocol 19
        SQLiteDatabase file = SQLiteDatabase.openDatabase(DatabaseHelper.dbPath + "urg1920.sqlite", null, SQLiteDatabase.OPEN_READWRITE);
        file.execSQL("INSERT INTO DomainesProtocoles VALUES (1, 99), (1, 19)");
        file.close();
        click(0);
        // Domain 1 normally holds protocols 1, 2 and 3. With the two added links the list grows by
        // 4, not 5, because link 99 has no protocol row: 16 headers plus 1, 2, 3 and 19.
        assertEquals(16 + 4, adapter.getItemCount());
        for (int i = 1; i <= 4; i++)
            assertEquals(new DataAdapter(menu).getProtocolName(adapter.entries.get(i).id), adapter.entries.get(i).name);
    }

    @Test
    public void protocolOpensWithItsDomainTabsAndNeighbours() {
        click(0);
        ProtocoleViewHolder row = (ProtocoleViewHolder) list.findViewHolderForAdapterPosition(1);
        row.itemView.performClick();
        Intent intent = shadowOf(menu).getNextStartedActivity();
        // The intent carries the domain, which the page's title and neighbour steps are checked
        // against below.
        assertEquals(1, intent.getIntExtra("domaine", 0));
        AffichageProtocole page = Robolectric.buildActivity(AffichageProtocole.class, intent).setup().get();
        assertEquals(domains[0], page.getSupportActionBar().getTitle());
        // The page header joins the row title and the id as "title | P<id>".
        assertEquals(row.title.getText() + " | P" + row.id, page.nameView.getText().toString());

        // tabs: medical (0 + 3) first, then definition, IAO and orientation
        assertEquals(html(page, page.details[0] + page.details[3]), shown(page));
        View[] tabs = {page.definitionLayout, page.iaoLayout, page.orientationLayout};
        int[] sections = {1, 2, 4};
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].performClick();
            assertEquals(html(page, page.details[sections[i]]), shown(page));
        }

        // neighbours in the same domain, there and back
        boolean hasNext = page.nextLayout.getVisibility() == View.VISIBLE;
        View there = hasNext ? page.nextLayout : page.prevLayout;
        View back = hasNext ? page.prevLayout : page.nextLayout;
        there.performClick();
        assertNotEquals(row.id, page.protocoleId);
        assertEquals(new DataAdapter(page).getProtocolName(page.protocoleId) + " | P" + page.protocoleId,
                page.nameView.getText().toString());
        assertEquals(View.VISIBLE, back.getVisibility());
        back.performClick();
        assertEquals(row.id, page.protocoleId);
    }

    static String html(AffichageProtocole page, String content) {
        // Rebuilds what the page passes to loadDataWithBaseURL: its head and foot strings around
        // one section's content.
        return page.htmlHead + content + page.htmlFoot;
    }

    static String shown(AffichageProtocole page) {
        return shadowOf(page.webView).getLastLoadDataWithBaseURL().data;
    }
}
