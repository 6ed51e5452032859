/*
 * Builds the list of score titles. It opens urg1920.sqlite through DatabaseHelper and copies the
 * titreScore column of Scores into a twelve-slot array. It then closes the helper and wraps each
 * slot in a DomaineInfo tagged "S" for an ItemAdapter on the layout's RecyclerView.
 */
package app.fragments;

import android.app.Activity;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.adapters.ItemAdapter;
import app.database.DatabaseHelper;
import app.model.DomaineInfo;
import calsalio.urgdegarde19_20.R;

public class ScoresFragment extends Fragment{

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        int i;

        View layout = inflater.inflate(R.layout.score, container, false);

        Activity activity = getActivity();
        DatabaseHelper myDbHelper = new DatabaseHelper(activity);

        SQLiteDatabase db = null;
        // Twelve slots, one per row: the table must hold at most twelve rows, and any slot left
        // unfilled stays null but still becomes a list entry below.
        String titres[] = new String[12];

        /* on ouvre la bdd et on recupere les titres des scores */
        try {

            // The file is opened directly, and created if absent, before the helper hands back a
            // readable handle; an SQLException is logged and rethrown, so no view is returned.
            myDbHelper.database = SQLiteDatabase.openDatabase(DatabaseHelper.dbPath + "urg1920.sqlite", null, SQLiteDatabase.CREATE_IF_NECESSARY);
            myDbHelper.close();
            db = myDbHelper.getReadableDatabase();
            Log.i("DataAdapter", "open >> succes");

        } catch (SQLException mSQLException) {
            Log.i("DataAdapter", "open >>"+ mSQLException.toString());
            throw mSQLException;
        }

        // With no ORDER BY, the list follows the order in which SQLite returns the rows.
        Cursor cur = db.rawQuery("SELECT titreScore FROM Scores", null);
        i = 0;

        cur.moveToFirst();
        while(!cur.isAfterLast()){
            titres[i] = cur.getString(cur.getColumnIndex("titreScore"));
            cur.moveToNext();
            i++;
        }
        cur.close();

        myDbHelper.close();

        ArrayList<DomaineInfo> listData = new ArrayList<DomaineInfo>();

        for( i=0; i<12; i++) {
            // Each entry's id is its row position, so the third row read gets id 2.
            listData.add(i, new DomaineInfo(i, titres[i], "S"));
        }

        // we get a reference to a widget defined in the main layout
        Typeface heading = Typeface.createFromAsset(requireContext().getAssets(), "fonts/Lato-Regular.ttf");
        RecyclerView list = layout.findViewById(R.id.list);
        // we set the layout manager, AKA how we are going to organize the view in the window
        list.setLayoutManager( new LinearLayoutManager(getActivity()) );
        // we generate and set the adapter of this view
        list.setAdapter(new ItemAdapter(getActivity(), listData, heading) );

        return layout;

    }
}
