/*
 * Lists DutyNumber titles in a RecyclerView, one layout_row per entry. Tapping a row opens
 * DisplaySpecialiteMedicale with that entry's title and id. The holder is set up once with
 * typeface and listener, and onBindViewHolder only swaps the item it refers to.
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
import calsalio.urgdegarde19_20.Activities.DisplaySpecialiteMedicale;
import calsalio.urgdegarde19_20.R;

public class SpecialiteDetailAdapter extends RecyclerView.Adapter {

    public List<DutyNumber> items;
    public Typeface typeface;
    public Activity activity;

    public SpecialiteDetailAdapter(Activity ctx, List<DutyNumber> items, Typeface typeface) {
        this.items = items;
        this.typeface = typeface;
        this.activity = ctx;
    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The viewType from getItemViewType is ignored; every row uses layout_row.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_row,
                parent, false);

        return new DetailRowHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        DetailRowHolder listHolder = (DetailRowHolder) holder;
        // The listener created in the holder constructor reads this item at click time, so it must
        // be updated on each bind for recycled holders.
        listHolder.item = items.get(position);
        listHolder.titleView.setText(items.get(position).title);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each distinct id is a separate view type, so row views are reused only between entries
        // with the same id.
        return items.get(position).id;
    }

    public class DetailRowHolder extends RecyclerView.ViewHolder{
        public final TextView titleView;
        public DutyNumber item;

        public DetailRowHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.rowText);
            titleView.setTypeface(typeface);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Started without a result: the next screen receives only the title and id,
                    // not the DutyNumber object.
                    Intent i = new Intent(activity, DisplaySpecialiteMedicale.class);
                    i.putExtra("specialiteTitle", item.title);
                    i.putExtra("specialiteID", item.id);
                    activity.startActivity(i);
                }
            });
        }
    }
}
