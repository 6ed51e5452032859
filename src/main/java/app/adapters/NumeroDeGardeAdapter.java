/*
 * Shows ProtocoleInfo entries in a RecyclerView using row_display_numeros_de_garde, with name,
 * description, a "Tel : " line from code, and a DECT line built from count. Each NumeroViewHolder
 * gets the typeface and two listeners when it is created. onBindViewHolder later stores the bound
 * item and position in the holder, so those listeners act on whichever row the holder currently
 * shows. A row tap starts EditNumeroDeGarde for a result with request code 0, and a tap on the
 * call view phones code if CALL_PHONE is granted.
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
import calsalio.urgdegarde19_20.Activities.EditNumeroDeGarde;
import calsalio.urgdegarde19_20.R;

public class NumeroDeGardeAdapter extends RecyclerView.Adapter {
    public List<ProtocoleInfo> items;
    public Typeface typeface;
    public Activity activity;

    public NumeroDeGardeAdapter(Activity ctx, List<ProtocoleInfo> items, Typeface typeface) {
        this.items = items;
        this.typeface = typeface;
        this.activity = ctx;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The viewType derived from the item id is ignored, so all rows share this one layout.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_display_numeros_de_garde, parent, false);

        return new NumeroViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        NumeroViewHolder listHolder = (NumeroViewHolder) holder;
        // item and position must be refreshed on every bind because a recycled holder keeps its
        // original listeners, which read these fields.
        listHolder.item = items.get(position);
        listHolder.position = position;
        listHolder.nomView.setText(items.get(position).name);
        listHolder.statutView.setText(listHolder.item.description);
        listHolder.telView.setText("Tel : " + listHolder.item.code);
        // count of -1 is shown as "DECT : non renseigné"; any other value is printed as is, e.g.
        // count 4521 gives "DECT : 4521".
        if(listHolder.item.count==-1) listHolder.bipView.setText("DECT : non renseign\u00e9");
        else listHolder.bipView.setText("DECT : " + String.valueOf(listHolder.item.count));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the id as view type means RecyclerView recycles a row view only among items
        // with equal ids.
        return items.get(position).id;
    }

    public class NumeroViewHolder extends RecyclerView.ViewHolder {
        public final TextView nomView;
        public final TextView statutView;
        public final TextView bipView;
        public final TextView telView;
        public ProtocoleInfo item;
        public int position;

        public NumeroViewHolder(View view) {
            super(view);
            nomView = view.findViewById(R.id.nom);
            statutView = view.findViewById(R.id.statut);
            bipView = view.findViewById(R.id.bip);
            telView = view.findViewById(R.id.tel);

            nomView.setTypeface(typeface);
            statutView.setTypeface(typeface);
            bipView.setTypeface(typeface);
            telView.setTypeface(typeface);

            view.findViewById(R.id.listener).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, EditNumeroDeGarde.class);
                    intent.putExtra("object", item);
                    intent.putExtra("position", position);
                    // Request code 0 marks results coming from the number editor. The object and
                    // position extras let the receiving activity replace the edited entry in
                    // place.
                    activity.startActivityForResult(intent, 0);
                }
            });

            view.findViewById(R.id.call).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When the permission is granted, ACTION_CALL places the call immediately to
                    // tel: followed by code. Otherwise the phone_denied toast is shown and no
                    // permission request is made.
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
