/*
 * Shows a list of DomaineInfo titles in layout_row rows with the given typeface, and opens a
 * detail screen when a row is tapped. The holder sets the font and its click listener once, when
 * the row is created. onBindViewHolder then stores the DomaineInfo for the current position in the
 * holder, and onClick reads that item back. The click chooses the screen from the item's
 * description and passes the item's id and name as extras.
 */
package app.adapters;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.model.DomaineInfo;
import calsalio.urgdegarde19_20.Activities.AffichageFiche;
import calsalio.urgdegarde19_20.Activities.AffichageFormule;
import calsalio.urgdegarde19_20.Activities.AffichageScore;
import calsalio.urgdegarde19_20.R;

/**
 * Liste de titres (fiches "F", scores "S" ou formules "Fo"); un clic ouvre la page de l'élément.
 */
public class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.ItemHolder> {

    public Activity activity;
    public List<DomaineInfo> items;
    public Typeface typeface;

    public ItemAdapter(Activity activity, List<DomaineInfo> items, Typeface typeface) {
        this.activity = activity;
        this.items = items;
        this.typeface = typeface;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(activity).inflate(R.layout.layout_row, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        // Holders are recycled across positions, so item must be reassigned on every bind; onClick
        // opens whatever was bound last.
        holder.item = items.get(position);
        holder.title.setText(holder.item.name);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView title;
        public DomaineInfo item;

        public ItemHolder(View view) {
            super(view);
            title = view.findViewById(R.id.rowText);
            title.setTypeface(typeface);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Any description other than "F" or "S" falls through to the formula screen; equals is
            // called on description, so it has to be non-null.
            Class<?> page = AffichageFormule.class;
            if (item.description.equals("F")) page = AffichageFiche.class;
            if (item.description.equals("S")) page = AffichageScore.class;
            Intent intent = new Intent(activity, page);
            intent.putExtra("id", item.id);
            intent.putExtra("name", item.name);
            activity.startActivity(intent);
        }
    }
}
