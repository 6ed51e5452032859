/*
 * Row view holder for a domain that expands in place to list its protocols. A click resets the
 * shared entries list to the domain rows loaded at construction and reads the names and ids of the
 * protocols linked to domain id. It then rewrites the list so the clicked domain becomes a type 1
 * row followed by its protocols as type 2 rows, with later domains shifted down. Finally it
 * redraws the adapter and scrolls to row id.
 */
package app.ui;

import android.app.Activity;
import android.database.Cursor;
import android.graphics.Typeface;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.adapters.ProtocolAdapter;
import app.database.DataAdapter;
import app.model.ListEntry;
import calsalio.urgdegarde19_20.R;

public class SubdomaineViewHolder extends RecyclerView.ViewHolder {

    public TextView title;

    public List<ListEntry> entries;
    public List<ListEntry> originalEntries;
    public List<ListEntry> protocoles;
    public ProtocolAdapter adapter;
    public RecyclerView recyclerView;
    public int type;
    /**
     * A click uses id both as idDomaine in the queries and as the row position just after the
     * clicked domain.
     */
    public int id;
    public int domaine;
    public Typeface typeface;

    public Activity activity;

    public SubdomaineViewHolder(View view, List<ListEntry> entries, Typeface typeface, Activity activity, ProtocolAdapter adapter, RecyclerView recyclerView) {
        super(view);

        this.title = view.findViewById(R.id.rowText);

        this.entries = entries;
        this.adapter = adapter;
        this.activity = activity;
        this.typeface=typeface;
        this.recyclerView=recyclerView;

        DataAdapter db = new DataAdapter(activity);
        String[] domaines = db.getDomainNames();

        List<ListEntry> tmpOriginal = new ArrayList<>();

        for(int i=0;i<domaines.length;i++){
            // domaine is still 0 here because the constructor never assigns it.
            tmpOriginal.add(i,new ListEntry(i,domaines[i],0,domaine));
        }
        this.originalEntries = tmpOriginal;

        title.setTypeface(this.typeface);

        view.setOnClickListener(clickListener);

    }

    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Log.i("event domaine","titre : "+title.getText()+" id : "+id+" type : "+type);

//        delete all entries (except domaines).
            while (entries.size()!=originalEntries.size()){
                entries.remove(entries.size()-1);
            }
            // Restores each remaining row to the domain at its index, with domaine -1 even though
            // the reference rows hold 0.
            for(int i=0;i<entries.size();i++) {
                entries.get(i).type=0;
                entries.get(i).domaine=-1;
                entries.get(i).name=originalEntries.get(i).name;
                entries.get(i).id=originalEntries.get(i).id;
            }


            DataAdapter db = new DataAdapter(activity);

            String query = "SELECT nomProtocole FROM Protocoles p JOIN DomainesProtocoles dp ON p.idProtocole = dp.idProtocole WHERE idDomaine = "+id+" ORDER BY dp.idProtocole";
            Cursor cursor = db.openDatabase().db.rawQuery(query, null);
            // Sized from the row count so each row fills one slot; with no matching rows nothing
            // is inserted.
            String[] prot = new String[cursor.getCount()];

            cursor.moveToFirst();

            int i=0;
            while (cursor.isAfterLast() == false) {
                prot[i] = cursor.getString(cursor.getColumnIndex("nomProtocole"));
                cursor.moveToNext(); //move the cursor to next row.
                i++;
            }

            cursor.close();
            // Closing the helper here means the next query reopens the database through the same
            // DataAdapter.
            db.helper.close();

            // Second query runs the same join in the same order as the first, since names and ids
            // are paired by index below.
            query = "SELECT dp.idProtocole FROM Protocoles p JOIN DomainesProtocoles dp ON p.idProtocole = dp.idProtocole WHERE idDomaine = "+id+" ORDER BY dp.idProtocole";
            cursor = db.openDatabase().db.rawQuery(query, null);
            int[] protID = new int[cursor.getCount()];

            cursor.moveToFirst();

            i=0;
            while (cursor.isAfterLast() == false) {
                protID[i] = cursor.getInt(cursor.getColumnIndex("idProtocole"));
                cursor.moveToNext(); //move the cursor to next row.
                i++;
            }

            cursor.close();
            db.helper.close();

            List<ListEntry> tmpProts = new ArrayList<>();

            for(i=0;i<prot.length;i++){
                tmpProts.add(i,new ListEntry(protID[i],prot[i],2,id));
            }

            protocoles = tmpProts;
            Log.i("sizes Concat","prots >> "+protocoles.size()+" doms >> "+originalEntries.size()+" mList >> "+entries.size());
//      extending the list with the new entries.
            for(i=0;i<protocoles.size();i++) {
                entries.add(protocoles.get(i));
            }

//             mark the clicked entry and insert its protocoles after it (type 1=subdomaine, 2=protocole, 0=domaine)
            entries.get(id-1).type=1;

            // The appended objects only lengthen the list; rows id to id+n-1 take the protocol
            // data and the tail is refilled below. With 5 domains, id 2 and 3 protocols: 8 rows,
            // row 1 marked type 1, rows 2 to 4 protocols, rows 5 to 7 domains 2 to 4.
            for(i=0;i<protocoles.size();i++) {

                entries.get(id+i).type=2;
                entries.get(id+i).name=protocoles.get(i).name;
                entries.get(id+i).domaine=id;
                entries.get(id+i).id=protocoles.get(i).id;

            }

            // Domains from index id on move down by the protocol count; earlier domains keep their
            // positions from the reset.
            for(i=id;i<originalEntries.size();i++) {
                entries.get(protocoles.size()+i).name=originalEntries.get(i).name;
                entries.get(protocoles.size()+i).id=originalEntries.get(i).id;
                entries.get(protocoles.size()+i).domaine=-1;
                entries.get(protocoles.size()+i).type=0;
            }

            adapter.notifyDataSetChanged();
            // Row id is the first protocol row, or the next domain when none were found.
            recyclerView.scrollToPosition(id);

        }
    };
}
