/*
 * Offers three directory buttons, each opening its own activity through one shared click listener
 * that switches on the button id. When the view is built, it asks for CALL_PHONE if that
 * permission is not yet granted, using request code 1. The matching callback shows a toast when
 * the answer is a refusal.
 */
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

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import calsalio.urgdegarde19_20.R;
import calsalio.urgdegarde19_20.Activities.AvisExterieurs;
import calsalio.urgdegarde19_20.Activities.NumerosDeGarde;
import calsalio.urgdegarde19_20.Activities.SpecialiteMedicale;

public class RepertoiresFragment extends Fragment {

    /**
     * Runs once per fragment instance, before any view exists, so the options-menu flag is in
     * place before onCreateView.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // set the flag once and notify the host activity

        setHasOptionsMenu(true);

        super.onCreate(savedInstanceState);
    }

    /**
     * One listener serves all three buttons: the view id picks the target activity, and a view
     * with any other id is ignored.
     */
    public View.OnClickListener navigationClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent mNavIntent;
            switch ( view.getId() ){

                case R.id.garde:
                    // Each target is started with an explicit Intent built from the host activity.
                    mNavIntent = new Intent(getActivity(), NumerosDeGarde.class);
                    startActivity(mNavIntent);
                    break;

                case R.id.avis:
                    mNavIntent = new Intent(getActivity(), SpecialiteMedicale.class);
                    startActivity(mNavIntent);
                    break;

                case R.id.correspondant:
                    mNavIntent = new Intent(getActivity(), AvisExterieurs.class);
                    startActivity(mNavIntent);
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

        // The check runs each time the view is created, so the request is repeated until the
        // permission is granted.
        if(ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE)
                != PackageManager.PERMISSION_GRANTED){
            Log.i("permission", "asked");
            // Request code 1 must match the case in onRequestPermissionsResult, or the refusal
            // toast never shows.
            requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 1);


        }

        return layout;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        switch (requestCode) {
            // An empty grantResults counts as a refusal, as does a denial of the single permission
            // that was asked for.
            case 1: {

                // If request is cancelled, the result arrays are empty.
                if (grantResults.length <= 0
                        || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(requireContext(), getResources().getString(R.string.phone_unothorised), Toast.LENGTH_LONG).show();
                }
                // Any other request code falls through the switch and nothing is done.
                return;
            }
        }
    }
}
