/*
 * Shows the home screen: two welcome texts in Lato Bold and six image buttons. Each button reports
 * a fixed section name to the host activity through SectionListener.onSelect. onAttach stores the
 * host as the listener. The click listeners are field initializers, so they already exist when
 * onCreateView attaches them, and the activity decides what each name opens.
 */
package app.fragments;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import calsalio.urgdegarde19_20.R;

public class HomeFragment extends Fragment {

    // interface pour communiquer avec l'activité
    public SectionListener listener;

    /**
     * Button references, filled in onCreateView from the inflated layout; they stay null until the
     * view has been created.
     */
    public ImageView scores;
    public ImageView formules;
    public ImageView fiches;
    public ImageView recherche;
    public ImageView protocoles;
    public ImageView repertoires;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View layout = inflater.inflate(R.layout.fragment_home, container, false);

        // on récupère les réferences aux textviews de bienvenue
        TextView bienvenue = layout.findViewById(R.id.bienvenue);
        TextView bienvenue2 = layout.findViewById(R.id.bienvenue2);

        // on récupère les réferences aux boutons d'action
        scores = layout.findViewById(R.id.scores);
        // Each id must exist in fragment_home, or the setOnClickListener calls below throw on a
        // null reference.
        formules = layout.findViewById(R.id.formules);
        recherche = layout.findViewById(R.id.recherche);
        repertoires = layout.findViewById(R.id.repertoires);
        protocoles = layout.findViewById(R.id.protocoles);
        fiches = layout.findViewById(R.id.fiches);

        // on attache un onclicklistener à chaque bouton
        scores.setOnClickListener(scoresClickListener);
        fiches.setOnClickListener(fichesClickListener);
        recherche.setOnClickListener(rechercheClickListener);
        repertoires.setOnClickListener(repertoiresClickListener);
        protocoles.setOnClickListener(protocolesClickListener);
        formules.setOnClickListener(formulesClickListener);

        // on choisit la police
        Typeface heading = Typeface.createFromAsset(getActivity().getAssets(),
                "fonts/Lato-Bold.ttf");
        // Both welcome texts share the one bold face loaded from the app assets.
        bienvenue.setTypeface(heading);
        bienvenue2.setTypeface(heading);

        return layout;
    }

    // lifecycle hook: only calls the base class
    @Override
    public void onDetach() {
        super.onDetach();
    }

    // appelée quand le fragment est associé à une activité
    // c'est à ce moment qu'on récupèrer une reference à l'activité
    @Override
    public void onAttach(Context activity) {
        // The host activity must implement SectionListener, otherwise this cast throws
        // ClassCastException when the fragment is attached.
        super.onAttach(activity);
        // c'est l'activité qui va réceptionner cette communication
        listener = (SectionListener) getActivity();
    }

    // interface à implementer par l'activité
    public interface SectionListener {
        /**
         * Receives the label of the pressed button exactly as written in the listeners below,
         * accents included, for example "Formules" or "Répertoires".
         */
        void onSelect(String title);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Only calls the base class; nothing is restored from savedInstanceState here.
        super.onCreate(savedInstanceState);
    }

    // gestion des "button clicks"
    // protocoles
    public View.OnClickListener protocolesClickListener =
            new View.OnClickListener() {
                // Each listener forwards one fixed label and relies on listener having been set in
                // onAttach, which runs before the view exists to be clicked.
                public void onClick(View v) {
                    listener.onSelect("Protocoles");
                }
            };

    // formules
    public View.OnClickListener formulesClickListener =
            new View.OnClickListener() {
                public void onClick(View v) {
                    listener.onSelect("Formules");
                }
            };

    // fiches
    public View.OnClickListener fichesClickListener =
            new View.OnClickListener() {
                public void onClick(View v) {
                    listener.onSelect("Fiches");
                }
            };

    // repertoires
    public View.OnClickListener repertoiresClickListener =
            new View.OnClickListener() {
                public void onClick(View v) {
                    listener.onSelect("Répertoires");
                }
            };

    // scores
    public View.OnClickListener scoresClickListener =
            new View.OnClickListener() {
                public void onClick(View v) {
                    listener.onSelect("Scores");
                }
            };

    // recherche
    public View.OnClickListener rechercheClickListener =
            new View.OnClickListener() {
                public void onClick(View v) {
                    listener.onSelect("Recherche");
                }
            };

}
