/*
 * Builds the list of formula titles. It opens urg1920.sqlite through DatabaseHelper and reads the
 * title column of Formules, in alphabetical order, into a nine-slot array. It then closes the
 * helper and wraps each slot in a DomaineInfo tagged "Fo" for an ItemAdapter on the layout's
 * RecyclerView.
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

public class FormulesFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View layout = inflater.inflate(R.layout.fragment_formules, container, false);

        int i;

        Activity activity = getActivity();
        DatabaseHelper myDbHelper = new DatabaseHelper(activity);

        SQLiteDatabase db = null;
        // Nine slots, one per row: the table must hold at most nine rows, and any slot left
        // unfilled stays null but still becomes a list entry below.
        String titres[] = new String[9];

        /* on ouvre la bdd et on recupere les titres des formules */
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

        // Sorting by title makes each row's position its alphabetical rank, and that position
        // becomes the item id below.
        Cursor cur = db.rawQuery("SELECT * FROM Formules ORDER BY title", null);
        i = 0;

        cur.moveToFirst();
        while(!cur.isAfterLast()){
            titres[i] = cur.getString(cur.getColumnIndex("title"));
            cur.moveToNext();
            i++;
        }
        cur.close();

        myDbHelper.close();

        ArrayList<DomaineInfo> listData = new ArrayList<DomaineInfo>();

        for( i=0; i<9; i++) {
            // Ids run from 0 to 8 in title order, so the alphabetically first formula gets id 0.
            listData.add(i, new DomaineInfo(i, titres[i], "Fo"));
        }

        // we get a reference to a widget defined in the main layout
        Typeface heading = Typeface.createFromAsset(requireContext().getAssets(), "fonts/Lato-Regular.ttf");
        RecyclerView list = layout.findViewById(R.id.list);
        // we set the layout manager, AKA how we are going to organize the view in the window
        list.setLayoutManager( new LinearLayoutManager(getActivity()) );
        // we generate and set the adapter of this view
        list.setAdapter( new ItemAdapter(getActivity(), listData, heading) );

        return layout;
    }

}
