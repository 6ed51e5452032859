/*
 * Row view holder for a domain heading whose click collapses the shared entries list back to plain
 * domain rows. The constructor loads the domain names from the database into a reference list
 * where each row's id is its index, type is 0 and domaine is -1. A click trims the shared list to
 * that length, copies names and ids back in place row by row, and has the adapter redraw
 * everything.
 */
package app.ui;

import android.app.Activity;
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

public class DomaineViewHolder extends RecyclerView.ViewHolder {

    public TextView title;
    public List<ListEntry> entries;
    public ProtocolAdapter adapter;
    public List<ListEntry> originalEntries;

    public Activity activity;

    /**
     * These are never assigned in this class and are only read for the click log.
     */
    public int type;
    public int id;
    public int domaine;


    public DomaineViewHolder(View view, List<ListEntry> entries, Typeface typeface, Activity activity, ProtocolAdapter adapter) {
        super(view);

        title = view.findViewById(R.id.rowText);

        this.entries = entries;
        this.adapter = adapter;
        this.activity = activity;



        DataAdapter db = new DataAdapter(activity);
        String[] domaines = db.getDomainNames();

        List<ListEntry> tmpOriginal = new ArrayList<>();

        for(int i=0;i<domaines.length;i++){
            tmpOriginal.add(i,new ListEntry(i,domaines[i],0,-1));
        }
        this.originalEntries = tmpOriginal;

        title.setTypeface(typeface);

        view.setOnClickListener(clickListener);

    }

    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            Log.i("event domaine","titre : "+title.getText()+" id : "+id+" type : "+type+" domaine : "+domaine);

            // Removing from the tail keeps the leading rows, which line up with the reference rows
            // by index.
            while (entries.size()!=originalEntries.size()){
                entries.remove(entries.size()-1);
            }

            for(int i=0;i<entries.size();i++) {
                entries.get(i).type=0;
                entries.get(i).domaine=-1;
                entries.get(i).name=originalEntries.get(i).name;
                entries.get(i).id=originalEntries.get(i).id;
            }

            adapter.notifyDataSetChanged();
        }
    };
}
