/*
 * Checks DataAdapter against the database copied into DatabaseHelper.dbPath. The tests cover the
 * first copy and a recopy when the stored version differs. The recopy must keep the validation
 * flag and the user's rows in three tables. They also cover the next and previous id lookups for
 * protocols, fiches and scores, each returning -1 past an end.
 */
package app.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.List;

import app.model.ProtocoleInfo;

/**
 * DataAdapter on the shipped database (the asset urg1920.sqlite built from src/main/sql).
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class DataAdapterTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private File dbFile() {
        // Path of the installed copy; the tests open this file directly to alter it.
        return new File(DatabaseHelper.dbPath + DatabaseHelper.DB_NAME);
    }

    /** The only row of a restored table: the user's own, not doubled by shipped ones. */
    private static ProtocoleInfo only(List<ProtocoleInfo> rows) {
        assertEquals(1, rows.size());
        return rows.get(0);
    }

    @Test
    public void firstStartCopiesTheShippedDatabase() {
        DataAdapter adapter = new DataAdapter(context);
        // The file does not exist before initialize runs, so initialize is what copies it.
        assertFalse(dbFile().exists());

        adapter.initialize();

        assertTrue(dbFile().exists());
        // A fresh copy reports version 5 and validation state 0, and index 15 holds the sixteenth
        // domain name.
        assertEquals(5, adapter.getVersion());
        assertEquals(0, adapter.getValidationState());
        assertNotNull(adapter.getDomainNames()[15]);
    }

    @Test
    public void changedVersionCopiesAgainAndPutsBackUserRowsAndValidation() {
        // initialize returns the adapter, so it chains on the constructor.
        DataAdapter adapter = new DataAdapter(context).initialize();
        adapter.markValidated();
        // The asserts below read the arguments after the first as name, description, label, count,
        // code and position, so 42 becomes count and 10 becomes position.
        adapter.insertDutyNumber(new ProtocoleInfo(0, "Dr Garde", "Interne", "Urgences", 42, "0600000001", 10));
        adapter.insertSpecialty(new ProtocoleInfo(0, "Dr Cardio", "Senior", "Cardiologie", -1, "0600000002", 20));
        adapter.insertExternalOpinion(new ProtocoleInfo(0, "Dr Avis", "CHU Test", "Neurochirurgie", -1, "0600000003", 0));

        // the copied file now carries another version, and a change that only a new copy undoes
        SQLiteDatabase file = SQLiteDatabase.openDatabase(dbFile().getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        // Version 4 differs from the shipped 5, which makes the next initialize copy again. The
        // renamed domain shows whether the copy really happened.
        file.execSQL("UPDATE Version SET id = 4");
        file.execSQL("UPDATE Domaines SET nomDomaine = 'changé' WHERE idDomaine = 1");
        file.close();

        DataAdapter restarted = new DataAdapter(context).initialize();

        assertEquals(5, restarted.getVersion());
        // Domain 1 is back to its shipped name, so the file was replaced.
        assertEquals("Cardiologie", restarted.getDomainNames()[0]);
        // The validation flag set before the recopy survives it.
        assertEquals(1, restarted.getValidationState());

        ProtocoleInfo duty = only(restarted.getDutyNumbers());
        assertEquals("Dr Garde", duty.name);
        assertEquals("Urgences", duty.label);
        assertEquals("Interne", duty.description);
        assertEquals(42, duty.count);
        assertEquals("0600000001", duty.code);
        assertEquals(10, duty.position);

        ProtocoleInfo specialty = only(restarted.getSpecialties());
        assertEquals("Dr Cardio", specialty.name);
        assertEquals("Senior", specialty.description);
        assertEquals(20, specialty.position);

        // The external opinion keeps its hospital as description and its specialty as label.
        ProtocoleInfo opinion = only(restarted.getExternalOpinions());
        assertEquals("Dr Avis", opinion.name);
        assertEquals("CHU Test", opinion.description);
        assertEquals("Neurochirurgie", opinion.label);
        assertEquals("0600000003", opinion.code);
    }

    @Test
    public void protocolIdsStepThroughTheDomainAndEndWithMinusOne() {
        DataAdapter adapter = new DataAdapter(context).initialize();
        // domain 1 holds protocols 1, 2 and 3
        assertEquals(2, adapter.getNextProtocolId(1, 1));
        assertEquals(3, adapter.getNextProtocolId(2, 1));
        assertEquals(-1, adapter.getNextProtocolId(3, 1));
        assertEquals(2, adapter.getPreviousProtocolId(3, 1));
        assertEquals(1, adapter.getPreviousProtocolId(2, 1));
        assertEquals(-1, adapter.getPreviousProtocolId(1, 1));
    }

    @Test
    public void ficheAndScoreIdsStepAndEndWithMinusOne() {
        DataAdapter adapter = new DataAdapter(context).initialize();
        // Fiches run from 1 to 15 and scores from 1 to 12, so the next of the last and the
        // previous of the first are both -1.
        assertEquals(2, adapter.getNextFicheId(1));
        assertEquals(-1, adapter.getNextFicheId(15));
        assertEquals(14, adapter.getPreviousFicheId(15));
        assertEquals(-1, adapter.getPreviousFicheId(1));
        assertEquals(2, adapter.getNextScoreId(1));
        assertEquals(-1, adapter.getNextScoreId(12));
        assertEquals(11, adapter.getPreviousScoreId(12));
        assertEquals(-1, adapter.getPreviousScoreId(1));
    }
}
