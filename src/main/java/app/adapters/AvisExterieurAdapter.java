/*
 * Lists ProtocoleInfo entries in a RecyclerView, each row built from row_display_numeros_de_garde
 * and showing name, description, a "Tel : " line built from code, and label. onCreateViewHolder
 * inflates a row and wraps it in an AvisViewHolder, which applies the typeface and attaches two
 * click listeners once. onBindViewHolder then points that holder at the current item and position.
 * Tapping the row opens EditAvisExterieur for a result, and tapping the call view dials the item's
 * code when CALL_PHONE is granted.
 */
package app.adapters;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.model.ProtocoleInfo;
import calsalio.urgdegarde19_20.Activities.EditAvisExterieur;
import calsalio.urgdegarde19_20.R;

public class AvisExterieurAdapter extends RecyclerView.Adapter {
    public List<ProtocoleInfo> items;
    public Typeface typeface;
    public Activity activity;

    public AvisExterieurAdapter(Activity ctx, List<ProtocoleInfo> items, Typeface typeface) {
        this.items = items;
        this.typeface = typeface;
        this.activity = ctx;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is not read here, so every row gets the same layout whatever id getItemViewType
        // returned.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_display_numeros_de_garde, parent, false);

        return new AvisViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        AvisViewHolder listHolder = (AvisViewHolder) holder;
        // The click listeners are set only once, in the holder constructor, and read item and
        // position when clicked. Rebinding a recycled holder therefore makes its listeners act on
        // the newly shown row.
        listHolder.item = items.get(position);
        listHolder.position = position;
        listHolder.nomView.setText(items.get(position).name);
        listHolder.statutView.setText(listHolder.item.description);
        listHolder.telView.setText("Tel : " + listHolder.item.code);
        listHolder.bipView.setText(listHolder.item.label);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each distinct id becomes its own view type, so RecyclerView only reuses a row view
        // between items that share the same id.
        return items.get(position).id;
    }

    public class AvisViewHolder extends RecyclerView.ViewHolder {
        public final TextView nomView;
        public final TextView statutView;
        public final TextView bipView;
        public final TextView telView;
        public ProtocoleInfo item;
        public int position;

        public AvisViewHolder(View view) {
            super(view);
            nomView = view.findViewById(R.id.nom);
            statutView = view.findViewById(R.id.statut);
            bipView = view.findViewById(R.id.bip);
            telView = view.findViewById(R.id.tel);

            // The adapter's typeface is read when the holder is built, so a later change to that
            // field only reaches rows created afterwards.
            nomView.setTypeface(typeface);
            statutView.setTypeface(typeface);
            bipView.setTypeface(typeface);
            telView.setTypeface(typeface);

            view.findViewById(R.id.listener).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, EditAvisExterieur.class);
                    intent.putExtra("object", item);
                    intent.putExtra("position", position);
                    // Request code 2 separates this editor's result from those started by
                    // NumeroDeGardeAdapter (0) and SpecialiteMedicaleAdapter (1). The position
                    // extra tells the caller which list entry was edited.
                    activity.startActivityForResult(intent, 2);
                }
            });

            view.findViewById(R.id.call).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // ACTION_CALL dials straight away without the dialer, e.g. code 0612 becomes
                    // tel:0612. Without the permission nothing is requested; the user only sees
                    // the phone_denied toast.
                    if (ContextCompat.checkSelfPermission(activity,
                            Manifest.permission.CALL_PHONE)
                            == PackageManager.PERMISSION_GRANTED) {
                        Uri number = Uri.parse("tel:" + item.code);
                        Intent callIntent = new Intent(Intent.ACTION_CALL, number);
                        activity.startActivity(callIntent);
                    } else {
                        Toast.makeText(activity.getApplication(), activity.getResources().getString(R.string.phone_denied), Toast.LENGTH_SHORT).show();
                    }
                }
            });

        }
    }
}
