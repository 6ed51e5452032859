/*
 * Lists DutyNumber titles in a RecyclerView with one layout_row per entry and routes each tap to
 * one of two screens. The choice depends on whether the entry has a linked speciality. Holders
 * apply the typeface and install the click listener once. onBindViewHolder only changes which
 * DutyNumber the holder refers to, so the listener always uses the currently shown entry.
 */
package app.adapters;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.model.DutyNumber;
import calsalio.urgdegarde19_20.Activities.DisplayNumerosDeGarde;
import calsalio.urgdegarde19_20.Activities.NumeroDeGardeStatut;
import calsalio.urgdegarde19_20.R;

public class SpecialiteStatutAdapter extends RecyclerView.Adapter {

    public List<DutyNumber> items;
    public Typeface typeface;
    public Activity activity;

    public SpecialiteStatutAdapter(Activity ctx, List<DutyNumber> items, Typeface typeface) {
        this.items = items;
        this.typeface = typeface;
        this.activity = ctx;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The view type computed from the id is not used; every row inflates layout_row.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_row,
                parent, false);

        return new StatutRowHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        StatutRowHolder listHolder = (StatutRowHolder) holder;
        // The click listener reads this field when tapped, so rebinding a recycled holder
        // retargets it to the new entry.
        listHolder.item = items.get(position);
        listHolder.titleView.setText(items.get(position).title);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the id as view type limits recycling of a row view to entries with the same
        // id.
        return items.get(position).id;
    }

    public class StatutRowHolder extends RecyclerView.ViewHolder {
        public final TextView titleView;
        public DutyNumber item;

        public StatutRowHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.rowText);
            titleView.setTypeface(typeface);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both branches pass title and id; only the linked branch also sends parentId
                    // as specialiteLinked. For example, parentId 7 opens DisplayNumerosDeGarde
                    // with specialiteLinked 7, while parentId -1 opens NumeroDeGardeStatut without
                    // that extra.
                    Intent intent = null;
                    // -1 means no linked speciality
                    if (item.parentId == -1) {
                        intent = new Intent(activity, NumeroDeGardeStatut.class);
                        intent.putExtra("specialiteTitle", item.title);
                        intent.putExtra("specialiteID", item.id);
                    } else {
                        intent = new Intent(activity, DisplayNumerosDeGarde.class);
                        intent.putExtra("specialiteTitle", item.title);
                        intent.putExtra("specialiteID", item.id);
                        intent.putExtra("specialiteLinked", item.parentId);
                    }
                    activity.startActivity(intent);
                }
            });
        }
    }
}
