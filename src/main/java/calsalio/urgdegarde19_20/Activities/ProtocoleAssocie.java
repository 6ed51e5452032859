/*
 * Lists the items of one kind linked to a protocol and opens the chosen one. onCreate reads name,
 * id and type from the intent. For each type it picks a DataAdapter title lookup, an id query over
 * the matching link table and the page to open, then runs that query itself to fill ids. The click
 * listener reads both parallel arrays at the tapped position.
 */
package calsalio.urgdegarde19_20.Activities;

import androidx.appcompat.app.AppCompatActivity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import app.database.DataAdapter;
import calsalio.urgdegarde19_20.R;

/**
 * Liste les fiches ("Fi"), scores ("Sc"), protocoles ("Pr") ou formules ("Form") liés à un
 * protocole; un clic ouvre l'élément choisi.
 */
public class ProtocoleAssocie extends AppCompatActivity {

    public int protocoleId;
    /**
     * Row titles in list order; ids holds the matching record id at the same index.
     */
    public String[] titres;
    public int[] ids;
    /**
     * Activity class started on a click, chosen by the type branch.
     */
    public Class<?> page;
    public ListView list;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.liste_associes);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getIntent().getExtras().getString("name"));

        protocoleId = getIntent().getExtras().getInt("id");
        DataAdapter dbHelper = new DataAdapter(this);

        // les ids viennent de la même jointure que les titres, donc dans le même ordre
        String query;
        // Any type other than Fi, Sc or Pr falls to the formula branch.
        switch (getIntent().getExtras().getString("type")) {
            case "Fi":
                titres = dbHelper.getSheetTitlesForProtocol(protocoleId);
                query = "SELECT f.idFiche FROM Fiches f JOIN ProtocolesFiches pf ON f.idFiche = pf.idFiche WHERE idProtocole = ?";
                page = AffichageFicheAssociee.class;
                break;
            case "Sc":
                titres = dbHelper.getScoreTitlesForProtocol(protocoleId);
                query = "SELECT s.idScore FROM Scores s JOIN ProtocolesScores ps ON s.idScore = ps.idScore WHERE idProtocole = ?";
                page = AffichageScoreAssocie.class;
                break;
            case "Pr":
                titres = dbHelper.getOpenProtocolNames(protocoleId);
                // Here the given protocol is the opening side of the link (idProtocoleOuvert), and
                // the listed ids are the referenced protocols.
                query = "SELECT p.idProtocole FROM Protocoles p JOIN ProtocolesProtocoles pp ON p.idProtocole = pp.idProtocoleRef WHERE idProtocoleOuvert = ?";
                page = AffichageProtocoleAssocie.class;
                break;
            default: // "Form"
                titres = dbHelper.getFormulaTitles(protocoleId);
                query = "SELECT f.id FROM Formules f JOIN ProtocolesFormules pf ON f.id = pf.idFormule WHERE idProtocole = ?";
                page = AffichageFormuleAssociee.class;
        }

        // The id query goes through dbHelper.db directly, so the database is opened here and the
        // helper is closed once the cursor has been read.
        dbHelper.openDatabase();
        Cursor cursor = dbHelper.db.rawQuery(query, new String[]{String.valueOf(protocoleId)});
        // The array is sized from the row count, so the loop fills exactly one slot per row; with
        // no rows it stays empty.
        ids = new int[cursor.getCount()];
        for (int i = 0; cursor.moveToNext(); i++) ids[i] = cursor.getInt(0);
        cursor.close();
        dbHelper.helper.close();

        list = findViewById(R.id.list);
        list.setAdapter(new ArrayAdapter<>(this, R.layout.layout_row, R.id.rowText, titres));
        list.setOnItemClickListener(itemClickListener);
    }

    /**
     * Position indexes both arrays, so titres and ids must come out in the same length and order.
     * For example, the third row opens ids[2] with titres[2] as its name.
     */
    public AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
            Intent intent = new Intent(ProtocoleAssocie.this, page);
            intent.putExtra("id", ids[position]);
            intent.putExtra("name", titres[position]);
            startActivity(intent);
        }
    };

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Toolbar home button: go back
        if (item.getItemId() == android.R.id.home) getOnBackPressedDispatcher().onBackPressed();
        return super.onOptionsItemSelected(item);
    }
}
