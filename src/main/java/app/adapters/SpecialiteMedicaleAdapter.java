/*
 * Displays the ProtocoleInfo entries of one speciality in a RecyclerView using
 * row_display_numeros_de_garde, with name, description and a DECT line from count. The speciality
 * title, given at construction, is forwarded to the editor. Each SpecialiteViewHolder applies the
 * typeface and attaches a row listener and a call listener once. onBindViewHolder records the item
 * and position those listeners use. A row tap opens EditSpecialiteMedicale for a result with
 * request code 1. The call view dials code when CALL_PHONE is granted.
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
import calsalio.urgdegarde19_20.Activities.EditSpecialiteMedicale;
import calsalio.urgdegarde19_20.R;

public class SpecialiteMedicaleAdapter  extends RecyclerView.Adapter {

    public List<ProtocoleInfo> items;
    public Typeface typeface;
    public Activity activity;
    /**
     * Title of the speciality whose entries are listed; every edit intent carries it as
     * specialiteTitle.
     */
    public String specialiteTitle;

    public SpecialiteMedicaleAdapter(Activity ctx, List<ProtocoleInfo> items, Typeface typeface, String title) {
        this.items = items;
        this.typeface = typeface;
        this.activity = ctx;
        this.specialiteTitle = title;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is not consulted, so the layout is the same for every id.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_display_numeros_de_garde, parent, false);

        return new SpecialiteViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        SpecialiteViewHolder listHolder = (SpecialiteViewHolder) holder;
        // The holder's listeners are created once and read item and position when clicked, so
        // these must be reassigned on every bind.
        listHolder.item = items.get(position);
        listHolder.position = position;
        listHolder.nomView.setText(items.get(position).name);
        listHolder.statutView.setText(listHolder.item.description);
        // A count of -1 is rendered as "DECT : non renseigné". Other values are shown directly,
        // e.g. 310 gives "DECT : 310". The row's tel field is not filled here; code is used only
        // by the call button.
        if(listHolder.item.count==-1) listHolder.bipView.setText("DECT : non renseign\u00e9");
        else listHolder.bipView.setText("DECT : " + String.valueOf(listHolder.item.count));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Using the id as view type means views are recycled only between items that share an id.
        return items.get(position).id;
    }

    public class SpecialiteViewHolder extends RecyclerView.ViewHolder {
        public final TextView nomView;
        public final TextView statutView;
        public final TextView bipView;
        public ProtocoleInfo item;
        public int position;

        public SpecialiteViewHolder(View view) {
            super(view);
            nomView = view.findViewById(R.id.nom);
            statutView = view.findViewById(R.id.statut);
            // Only three text views are looked up; the tel view of the layout keeps whatever the
            // layout defines.
            bipView = view.findViewById(R.id.bip);

            nomView.setTypeface(typeface);
            statutView.setTypeface(typeface);
            bipView.setTypeface(typeface);

            view.findViewById(R.id.listener).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, EditSpecialiteMedicale.class);
                    intent.putExtra("object", item);
                    intent.putExtra("position", position);
                    intent.putExtra("specialiteTitle", specialiteTitle);
                    // Request code 1 identifies results from the speciality editor, as opposed to
                    // 0 and 2 used by the other adapters.
                    activity.startActivityForResult(intent, 1);
                }
            });

            view.findViewById(R.id.call).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With CALL_PHONE granted, ACTION_CALL dials tel: plus code immediately.
                    // Otherwise only the phone_denied toast appears.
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
