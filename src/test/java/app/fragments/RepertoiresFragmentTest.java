/*
 * Walks the three directories of the Répertoires section end to end on the copied database. Each
 * test opens a list from the section and drills down to a contact screen; add, editAndDelete and
 * call then drive the form and detail screens. open and back play the system's part by starting
 * the screen an intent names and returning its result. rows and row force a tall layout so every
 * row exists, and count reads the table itself to compare screen and storage.
 */
package app.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import app.adapters.SpecialiteDetailAdapter;
import app.adapters.SpecialiteStatutAdapter;
import app.database.DataAdapter;
import app.model.DutyNumber;
import app.model.ProtocoleInfo;
import calsalio.urgdegarde19_20.Activities.AvisExterieurs;
import calsalio.urgdegarde19_20.Activities.DisplayNumerosDeGarde;
import calsalio.urgdegarde19_20.Activities.DisplaySpecialiteMedicale;
import calsalio.urgdegarde19_20.R;
import calsalio.urgdegarde19_20.SlideMenu;

/** The three directories of the Répertoires section, from SlideMenu. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class RepertoiresFragmentTest {

    private SlideMenu menu;
    private View section;

    @Before
    public void openRepertoires() {
        // The section is reached through selectItem with its tag, then found again by the same
        // tag.
        menu = Robolectric.buildActivity(SlideMenu.class).setup().get();
        menu.selectItem("R\u00e9pertoires");
        ShadowLooper.idleMainLooper();
        section = menu.getSupportFragmentManager().findFragmentByTag("R\u00e9pertoires").getView();
        // the section asks for CALL_PHONE while it is not granted; a refusal shows its own toast
        PermissionsRequest request = shadowOf(menu).getLastRequestedPermission();
        assertEquals(Manifest.permission.CALL_PHONE, request.requestedPermissions[0]);
        // Denying the request leaves CALL_PHONE ungranted, which the call helper relies on for its
        // first click.
        menu.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(menu.getString(R.string.phone_unothorised), ShadowToast.getTextOfLatestToast());
        // Empties the queue of started intents, so open reads only the intents from the test's own
        // clicks.
        shadowOf(menu).clearNextStartedActivities();
    }

    @Test
    public void dutyNumbers_listAddEditDeleteAndCall() throws Exception {
        Activity categories = open(menu, section.findViewById(R.id.garde));
        List<DutyNumber> cats = adapterOf(categories, SpecialiteStatutAdapter.class).items;
        // Four duty categories ship in the database.
        assertEquals(4, cats.size());
        // Screen rows must equal table rows for the same link value, which is -1 for categories.
        assertEquals(count("SELECT * FROM NumerosDeGarde WHERE specialiteLinked = -1"), rows(categories));
        // the last category, then its first status
        Activity statuses = open(categories, row(categories, 3));
        assertEquals(count("SELECT * FROM NumerosDeGarde WHERE specialiteLinked = " + cats.get(3).id), rows(statuses));
        // The status id is taken from the adapter before opening, so the new rows can be found in
        // NumerosDeGardeData later.
        int status = adapterOf(statuses, SpecialiteStatutAdapter.class).items.get(0).id;
        DisplayNumerosDeGarde display = (DisplayNumerosDeGarde) open(statuses, row(statuses, 0));
        // The chosen status starts empty, so both rows added below are the test's own.
        assertEquals(0, rows(display));

        add(display, "0123456789", null);
        // The same number given twice is accepted, and both adds land as separate rows.
        add(display, "0123456789", null);
        String table = "NumerosDeGardeData WHERE idStatut = " + status;
        assertEquals(2, count("SELECT * FROM " + table));
        call(display);
        editAndDelete(display, display.items, "NumerosDeGardeData");
        // editAndDelete removes one of the two rows, leaving 1.
        assertEquals(1, count("SELECT * FROM " + table));
    }

    @Test
    public void specialties_listAddEditDeleteAndCall() throws Exception {
        Activity specialties = open(menu, section.findViewById(R.id.avis));
        assertEquals(count("SELECT * FROM NumerosDeGarde WHERE specialiteLinked = -2"), rows(specialties));
        // The second specialty, at position 1, is used, and its id keys the data rows.
        int spec = adapterOf(specialties, SpecialiteDetailAdapter.class).items.get(1).id;
        DisplaySpecialiteMedicale display = (DisplaySpecialiteMedicale) open(specialties, row(specialties, 1));
        assertEquals(0, rows(display));

        // AddSpecialiteMedicale takes 10 to 13 characters for the phone (errors stay shown)
        Activity form = add(display, "0123", "Interne");
        TextInputLayout phone = form.findViewById(R.id.telephoneLayout);
        // add filled in a valid phone before saving, yet the returned form still carries the phone
        // error from its first refused click.
        assertEquals(form.getString(R.string.errorPhone), phone.getError());
        add(display, "0123456789", "Senior");
        String table = "SpecialiteMedicaleData WHERE specialite = " + spec;
        assertEquals(2, count("SELECT * FROM " + table));
        call(display);
        editAndDelete(display, display.items, "SpecialiteMedicaleData");
        assertEquals(1, count("SELECT * FROM " + table));
    }

    @Test
    public void externalOpinions_listAddEditDeleteAndCall() throws Exception {
        // External opinions open straight onto their contact list, with no category level.
        AvisExterieurs display = (AvisExterieurs) open(menu, section.findViewById(R.id.correspondant));
        assertEquals(0, rows(display));

        // The second argument fills whichever of statut, service or hospital the form has; here it
        // is a specialty name.
        add(display, "0123456789", "Cardiologie");
        add(display, "0123456789", "Neurologie");
        assertEquals(2, count("SELECT * FROM AvisExterieursData"));
        call(display);
        editAndDelete(display, display.items, "AvisExterieursData");
        assertEquals(1, count("SELECT * FROM AvisExterieursData"));
    }

    /** Fab, empty name refused, then a full form (phone, and service or statut) added. */
    private Activity add(Activity display, String firstPhone, String other) throws Exception {
        // The fab opens the add form as a separate screen.
        Activity form = open(display, display.findViewById(R.id.fab));
        text(form, R.id.telephoneInput, firstPhone);
        form.findViewById(R.id.valider).performClick();
        // The first phone is paired with an empty name, which must be refused on the name field
        // while the screen stays open.
        assertEquals(form.getString(R.string.errorTextField), ((TextInputLayout) form.findViewById(R.id.nomLayout)).getError());
        assertFalse(form.isFinishing());
        text(form, R.id.nomInput, "Dr Ajout");
        text(form, R.id.telephoneInput, "0123456789");
        // Forms differ in their fields, so each candidate id is filled only where findViewById
        // finds it.
        if (other != null) {
            for (int id : new int[]{R.id.statutInput, R.id.serviceInput, R.id.hopitalInput})
                if (form.findViewById(id) != null) text(form, id, other);
        }
        refusesLongBip(form, R.id.valider);
        // Row count before saving, so the refresh after back can be checked as exactly one more.
        int size = rows(display);
        form.findViewById(R.id.valider).performClick();
        // The new row is expected only after the form's result has been handed back.
        back(display, form);
        assertEquals(size + 1, rows(display));
        return form;
    }

    /** Edits then deletes the second row on the same screen, in the list and in the table. */
    private void editAndDelete(Activity display, List<ProtocoleInfo> items, String table) throws Exception {
        // Id of the second row, read before editing so the table checks follow that record.
        int id = items.get(1).id;

        Activity edit = open(display, row(display, 1).findViewById(R.id.listener));
        // After a first click on edit, clearing the name must make the next click fail with an
        // error on the name field.
        edit.findViewById(R.id.edit).performClick();
        text(edit, R.id.nomInput, "");
        edit.findViewById(R.id.edit).performClick();
        assertNotNull(((TextInputLayout) edit.findViewById(R.id.nomLayout)).getError());
        text(edit, R.id.nomInput, "Dr Modifi\u00e9");
        refusesLongBip(edit, R.id.edit);
        edit.findViewById(R.id.edit).performClick();
        back(display, edit);
        // items is the list the display holds, updated in place. Row 1 is renamed and row 0 is
        // untouched, so the edit kept the order.
        assertEquals("Dr Modifi\u00e9", items.get(1).name);
        assertEquals("Dr Ajout", items.get(0).name);
        assertEquals(1, count("SELECT * FROM " + table + " WHERE id = " + id + " AND nom = 'Dr Modifi\u00e9'"));

        edit = open(display, row(display, 1).findViewById(R.id.listener));
        edit.findViewById(R.id.delete).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // Until the dialog is confirmed, the row is still in the table.
        assertEquals(1, count("SELECT * FROM " + table + " WHERE id = " + id));
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The looper runs so work posted by the positive button finishes before the result goes
        // back.
        ShadowLooper.idleMainLooper();
        back(display, edit);
        assertEquals(1, items.size());
        assertEquals("Dr Ajout", items.get(0).name);
        assertEquals(1, rows(display));
        assertEquals(0, count("SELECT * FROM " + table + " WHERE id = " + id));
    }

    /** A bip beyond int range is refused on its field and the screen stays; then it is cleared. */
    private void refusesLongBip(Activity form, int button) {
        // Forms without a bip field skip this check.
        if (form.findViewById(R.id.bipInput) == null) return;
        // Eleven nines exceed the int maximum 2147483647, which has only ten digits.
        text(form, R.id.bipInput, "99999999999");
        form.findViewById(button).performClick();
        assertEquals(form.getString(R.string.errorBip), ((TextInputLayout) form.findViewById(R.id.bipLayout)).getError());
        assertFalse(form.isFinishing());
        // Clearing the field lets the following save go through.
        text(form, R.id.bipInput, "");
    }

    /** The call button: refusal toast without CALL_PHONE, ACTION_CALL with it. */
    private void call(Activity display) {
        View button = row(display, 0).findViewById(R.id.call);
        button.performClick();
        // CALL_PHONE was denied during setup, so the first click only shows the denial toast and
        // starts nothing.
        assertEquals(display.getString(R.string.phone_denied), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(display).getNextStartedActivity());
        // Granting the permission at application level makes the same button start a call intent
        // with a tel: URI.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        button.performClick();
        Intent dial = shadowOf(display).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertTrue(dial.getData().toString().startsWith("tel:"));
    }

    /** Clicks a view and starts the screen that the click opened. */
    private Activity open(Activity from, View view) throws Exception {
        view.performClick();
        Intent intent = shadowOf(from).getNextStartedActivity();
        // The intent's component names the screen, so the class is loaded from that name and built
        // with the intent.
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Hands a finished screen's result back to the screen that opened it. */
    private void back(Activity from, Activity screen) {
        assertTrue(screen.isFinishing());
        // Delivers the finished screen's result code and data to the opener as its activity
        // result.
        shadowOf(from).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    private static void text(Activity a, int id, String value) {
        ((TextView) a.findViewById(id)).setText(value);
    }

    private static RecyclerView list(Activity a) {
        RecyclerView list = a.findViewById(R.id.list);
        // An exact 480 by 20000 measure and layout gives the list room to create a view for every
        // row. Child count then equals row count, and view holders exist for any position that
        // fits.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 20000);
        return list;
    }

    private static int rows(Activity a) {
        return list(a).getChildCount();
    }

    private static View row(Activity a, int position) {
        return list(a).findViewHolderForAdapterPosition(position).itemView;
    }

    private static <T> T adapterOf(Activity a, Class<T> type) {
        return type.cast(list(a).getAdapter());
    }

    private static int count(String sql) {
        // Each count opens its own adapter on the file and closes it afterwards, separate from the
        // screens' adapters.
        DataAdapter d = new DataAdapter(RuntimeEnvironment.getApplication()).openDatabase();
        Cursor c = d.db.rawQuery(sql, null);
        int n = c.getCount();
        c.close();
        d.helper.close();
        return n;
    }
}
