/*
 * Shows search results as DomaineInfo rows and acts as a SectionIndexer, so a fast-scroll index
 * can jump by first letter. setList replaces the list and redraws every row. getSections rebuilds
 * both the letter list and sectionPositions from the current items. The two position lookups only
 * read sectionPositions, so they reflect the list as it was at the last getSections call. A tapped
 * row opens the protocol, sheet or score screen for its description and passes the item's id and
 * name.
 */
package app.adapters;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SectionIndexer;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.model.DomaineInfo;
import calsalio.urgdegarde19_20.Activities.AffichageFicheRecherche;
import calsalio.urgdegarde19_20.Activities.AffichageProtocoleRecherche;
import calsalio.urgdegarde19_20.Activities.AffichageScoreRecherche;
import calsalio.urgdegarde19_20.R;

/**
 * Résultats de la recherche (protocoles "Pro", fiches "Fic", scores "Sco"); les sections de la
 * barre d'index sont les premières lettres des noms.
 */
public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.SearchHolder> implements SectionIndexer {

    public Activity activity;
    public List<DomaineInfo> items;
    public Typeface typeface;
    // position du premier élément de chaque section
    public List<Integer> sectionPositions = new ArrayList<>();

    public SearchAdapter(Activity activity, List<DomaineInfo> items, Typeface typeface) {
        this.activity = activity;
        this.items = items;
        this.typeface = typeface;
    }

    public void setList(List<DomaineInfo> items) {
        // sectionPositions still describes the old list until getSections is called again.
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public SearchHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SearchHolder(LayoutInflater.from(activity).inflate(R.layout.layout_row, parent, false));
    }

    @Override
    public void onBindViewHolder(SearchHolder holder, int position) {
        holder.item = items.get(position);
        holder.title.setText(holder.item.name);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public Object[] getSections() {
        List<String> sections = new ArrayList<>();
        sectionPositions.clear();
        for (int i = 0; i < items.size(); i++) {
            // Letters are upper-cased before comparison, so "asthme" and "Asthme" share a section;
            // a name must hold at least one character or substring throws. Only the first
            // occurrence of a letter is recorded, so the list should be sorted by name. For
            // example, "Asthme", "Brûlure", "Coma" give sections A, B, C at positions 0, 1, 2.
            String letter = items.get(i).name.substring(0, 1).toUpperCase();
            if (!sections.contains(letter)) {
                sections.add(letter);
                sectionPositions.add(i);
            }
        }
        return sections.toArray();
    }

    @Override
    public int getPositionForSection(int section) {
        // section must be below the number of sections returned by the last getSections, since it
        // indexes sectionPositions directly.
        return sectionPositions.get(section);
    }

    @Override
    public int getSectionForPosition(int position) {
        int section = 0;
        while (section + 1 < sectionPositions.size() && sectionPositions.get(section + 1) <= position) section++;
        return section;
    }

    public class SearchHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView title;
        public DomaineInfo item;

        public SearchHolder(View view) {
            super(view);
            title = view.findViewById(R.id.rowText);
            title.setTypeface(typeface);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Any description other than "Pro" or "Fic", null included, opens the score screen;
            // equals is called on the literal, so a null description does not throw.
            Class<?> page = AffichageScoreRecherche.class;
            if ("Pro".equals(item.description)) page = AffichageProtocoleRecherche.class;
            if ("Fic".equals(item.description)) page = AffichageFicheRecherche.class;
            Intent intent = new Intent(activity, page);
            intent.putExtra("id", item.id);
            intent.putExtra("name", item.name);
            activity.startActivity(intent);
        }
    }
}
