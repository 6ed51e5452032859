/*
 * Shows a flat list of ListEntry rows in which domain headers and their protocols sit together,
 * with a holder kind chosen from each entry's type. The entry type is used as the view type: 0
 * creates a SubdomaineViewHolder, 1 a DomaineViewHolder, and any other value a
 * ProtocoleViewHolder. onBindViewHolder then fills whichever holder it receives. Both domain
 * holders are given the shared entries list and the adapter, and the type 0 holder also gets the
 * RecyclerView, so those holders can act on the list and the view themselves.
 */
package app.adapters;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.model.ListEntry;
import app.ui.DomaineViewHolder;
import app.ui.ProtocoleViewHolder;
import app.ui.SubdomaineViewHolder;
import calsalio.urgdegarde19_20.R;

/**
 * Liste des domaines et de leurs protocoles : une ligne par ListEntry selon son type (0 domaine
 * fermé, 1 domaine ouvert, 2 protocole).
 */
public class ProtocolAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Activity activity;
    public List<ListEntry> entries;
    public Typeface typeface;
    public RecyclerView recyclerView;

    public ProtocolAdapter(Activity activity, List<ListEntry> entries, Typeface typeface, RecyclerView recyclerView) {
        this.activity = activity;
        this.entries = entries;
        this.typeface = typeface;
        this.recyclerView = recyclerView;
    }

    @Override
    public int getItemViewType(int position) {
        // Because the entry type doubles as the view type, an entry whose type changes gets a
        // different holder class the next time it is bound.
        return entries.get(position).type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.layout_row, parent, false);
        if (viewType == 0) return new SubdomaineViewHolder(view, entries, typeface, activity, this, recyclerView);
        if (viewType == 1) return new DomaineViewHolder(view, entries, typeface, activity, this);
        // Every type other than 0 and 1, not only 2, becomes a protocol row.
        return new ProtocoleViewHolder(view, activity, typeface);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The branch below is picked by holder class rather than by entry.type, so the holder must
        // match the entry's type at this position.
        ListEntry entry = entries.get(position);
        // un domaine est rangé sous son index; sa ligne porte son id en base (index + 1)
        if (holder instanceof SubdomaineViewHolder) {
            // Both domain holders receive the same four fields; only the class differs, which
            // decides how the row reacts.
            SubdomaineViewHolder h = (SubdomaineViewHolder) holder;
            h.title.setText(entry.name);
            h.type = entry.type;
            h.id = entry.id + 1;
            h.domaine = entry.domaine;
        } else if (holder instanceof DomaineViewHolder) {
            DomaineViewHolder h = (DomaineViewHolder) holder;
            h.title.setText(entry.name);
            h.type = entry.type;
            h.id = entry.id + 1;
            h.domaine = entry.domaine;
        } else {
            // le protocole garde son id et celui de son domaine
            ProtocoleViewHolder h = (ProtocoleViewHolder) holder;
            h.title.setText(entry.name);
            h.domaine = entry.domaine;
            h.id = entry.id;
        }
    }

    @Override
    public int getItemCount() {
        return entries.size();
    }
}
