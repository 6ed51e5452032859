package app.fragments;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import calsalio.urgdegarde19_20.R;
import calsalio.urgdegarde19_20.Activities.AvisExterieurs;
import calsalio.urgdegarde19_20.Activities.NumerosDeGarde;
import calsalio.urgdegarde19_20.Activities.SpecialiteMedicale;

public class RepertoiresFragment extends Fragment {

    @Override
    public void a(Bundle savedInstanceState) {
        // set the flag once and notify the host activity

        if(!D){
            D = true;

            if(t != null && l && !z){
                ((a.j.a.e.a_2) t).this$0.i();
            }
        }

        super.a(savedInstanceState);
    }

    /**
     * One listener serves all three buttons and opens an activity chosen by view id; any other id
     * does nothing.
     */
    public View.OnClickListener navigationClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent mNavIntent;
            switch ( view.getId() ){

                case R.id.garde:
                    mNavIntent = new Intent(g(), NumerosDeGarde.class);
                    a(mNavIntent);
                    break;

                case R.id.avis:
                    mNavIntent = new Intent(g(), SpecialiteMedicale.class);
                    a(mNavIntent);
                    break;

                case R.id.correspondant:
                    mNavIntent = new Intent(g(), AvisExterieurs.class);
                    a(mNavIntent);
                    break;
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_repertoires, container, false);
        ImageButton avis = layout.findViewById(R.id.avis);
        ImageButton garde = layout.findViewById(R.id.garde);
        ImageButton correspondant = layout.findViewById(R.id.correspondant);

        avis.setOnClickListener(navigationClickListener);
        garde.setOnClickListener(navigationClickListener);
        correspondant.setOnClickListener(navigationClickListener);

        // Asks for CALL_PHONE each time the view is built until it is granted, with request code
        // 1, which onRequestPermissionsResult expects.
        if(a.g.e.a_2.a(g(), Manifest.permission.CALL_PHONE)
                != PackageManager.PERMISSION_GRANTED){
            Log.i("permission", "asked");
            a.g.d.a_2.a(g(), new String[]{Manifest.permission.CALL_PHONE},
                    1);


        }

        return layout;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        switch (requestCode) {
            case 1: {

                // If request is cancelled, the result arrays are empty.
                if (grantResults.length <= 0
                        || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(k(), q().getString(R.string.phone_unothorised), Toast.LENGTH_LONG).show();
                }
                return;
            }
        }
    }
}
