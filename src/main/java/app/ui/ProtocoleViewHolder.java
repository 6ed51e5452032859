/*
 * Row view holder for a protocol entry: it applies the given typeface to the row title and, on
 * click, opens AffichageProtocole with the row's displayed title, id and domaine as the extras
 * name, id and domaine.
 */
package app.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import calsalio.urgdegarde19_20.Activities.AffichageProtocole;
import calsalio.urgdegarde19_20.R;

public class ProtocoleViewHolder extends RecyclerView.ViewHolder {

    public Typeface typeface;

    public TextView title;

    public ProtocoleViewHolder(View view, Activity activity, Typeface typeface) {
        super(view);

        this.typeface=typeface;
        this.activity=activity;

        this.title = view.findViewById(R.id.rowText);
        this.title.setTypeface(this.typeface);

        view.setOnClickListener(clickListener);

    }
    /**
     * Not assigned in this class, so both stay 0 until set from outside; a click sends whatever
     * values they hold then.
     */
    public int domaine;
    public int id;

    public Activity activity;


    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(activity,AffichageProtocole.class);
            intent.putExtra("name", title.getText());
            intent.putExtra("id", id);
            intent.putExtra("domaine", domaine);
            activity.startActivity(intent);
        }
    };
}
