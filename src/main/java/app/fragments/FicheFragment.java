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

/**
 * Lists the titles of the Fiches table in a RecyclerView, each tagged with type "F" so the adapter
 * can tell fiches from other item kinds.
 */
public class FicheFragment extends Fragment{

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        int i;

        View layout = inflater.inflate(R.layout.fiche, container, false);

        Activity activity = getActivity();
        DatabaseHelper myDbHelper = new DatabaseHelper(activity);

        SQLiteDatabase db = null;
        // Fixed at 15 slots: a sixteenth row in Fiches overflows the array, and fewer rows leave
        // null titles in the list.
        String titres[] = new String[15];

        /* on ouvre la bdd et on recupere les titres des 15 fiches */
        try {

            // Opening with CREATE_IF_NECESSARY and then closing the helper before
            // getReadableDatabase makes the helper reopen the file at dbPath; an SQLException is
            // logged and rethrown, so the view is never built.
            myDbHelper.database = SQLiteDatabase.openDatabase(DatabaseHelper.dbPath + "urg1920.sqlite", null, SQLiteDatabase.CREATE_IF_NECESSARY);
            myDbHelper.close();
            db = myDbHelper.getReadableDatabase();
            Log.i("DataAdapter", "open >> succes");

        } catch (SQLException mSQLException) {
            Log.i("DataAdapter", "open >>"+ mSQLException.toString());
            throw mSQLException;
        }

        Cursor cur = db.rawQuery("SELECT titreFiche FROM Fiches", null);
        i = 0;

        // On an empty table moveToFirst fails and isAfterLast is already true, so the loop does
        // not run.
        cur.moveToFirst();
        Log.i("db", "passé");
        while(!cur.isAfterLast()){
            Log.i("db", "while");
            titres[i] = cur.getString(cur.getColumnIndex("titreFiche"));
            Log.i("test", "index : "+cur.getColumnIndex("titreFiche"));
            cur.moveToNext();
            i++;
        }
        cur.close();

        myDbHelper.close();

        ArrayList<DomaineInfo> listData = new ArrayList<DomaineInfo>();

        // Always builds exactly 15 entries, with the index as id, whatever the row count was.
        for( i=0; i<15; i++) {
            listData.add(i, new DomaineInfo(i, titres[i], "F"));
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
