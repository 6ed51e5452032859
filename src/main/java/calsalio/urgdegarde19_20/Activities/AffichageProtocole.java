/*
 * Shows one protocol's HTML content split into four tabs, with arrows to move to the neighbouring
 * protocol in the same domain. Icons open lists of linked sheets, scores, protocols and formulas.
 * onCreate and both arrow listeners load the same state for the current protocoleId: its name, the
 * details array, the four linked-item arrays and the neighbour ids. After loading, each path sets
 * the header, refreshes the arrows and icons, then selects and renders the medical tab. All tab
 * listeners read details, so it must be reloaded whenever protocoleId changes.
 */
package calsalio.urgdegarde19_20.Activities;

import androidx.appcompat.app.AppCompatActivity;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.database.DataAdapter;
import calsalio.urgdegarde19_20.R;

import java.util.Objects;

public class AffichageProtocole extends AppCompatActivity  {
    /* Affichage de la page des protocoles en HTML */
    public int protocoleId;
    /**
     * Fixed for the life of the activity. The neighbour lookups pass it so that navigation stays
     * inside one domain.
     */
    public int domaineId;
    public String domaineName;
    public String protocoleName;
    /**
     * Neighbour protocol ids, or -1 when there is none on that side; the arrow updaters hide an
     * arrow on -1.
     */
    public int nextProtocoleId;
    public int prevProtocoleId;
    /**
     * Sections of the current protocol by index: 1 is the definition, 2 is IAO, 4 is orientation,
     * and 0 plus 3 joined make the medical tab. A null entry disables its tab.
     */
    public String[] details;
    /**
     * Linked-item titles. Only their lengths are used here, to show or hide the matching icon.
     */
    public String[] fiches;
    public String[] scores;
    public String[] protocoles;
    public String[] formules;

    /**
     * Wraps every rendered section. The viewport lets the user zoom from 1x to 5x, and the
     * stylesheet is linked by an absolute asset URL because showHtml passes no base URL.
     */
    public String htmlHead = "<html><head>\n" +
            "            <meta charset=\"utf-8\" name='viewport' content='initial-scale=1.0, minimum-scale=1.0, maximum-scale=5.0, user-scalable=yes' />\n" +
            "            <link href=\"file:///android_asset/html/css/cssProtocole.css\" rel=\"stylesheet\" type=\"text/css\">\n" +
            "        </head>\n" +
            "        <body>";

    /**
     * Trailing line breaks leave blank space below the last content.
     */
    public String htmlFoot = " <br><br><br></body>\n</html>";

    public DataAdapter dbHelper;

    public LinearLayout definitionLayout;
    public LinearLayout iaoLayout;
    public LinearLayout medicalLayout;
    public LinearLayout orientationLayout;

    public TextView nameView;
    public WebView webView;

    public RelativeLayout prevLayout;
    public RelativeLayout nextLayout;
    public Button prevButton;
    public Button nextButton;

    public ImageView ficheImage;
    public ImageView scoreImage;
    public ImageView protocoleImage;
    public ImageView formuleImage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.affichageprotocole);

        //roolbar
        final Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Inistialisation de la base de données
        dbHelper = new DataAdapter(this);

        Intent intent = getIntent();

        // All three extras are read through getExtras(), so the intent must carry a bundle.
        protocoleId = intent.getExtras().getInt("id");
        domaineId = intent.getExtras().getInt("domaine");
        protocoleName = intent.getExtras().getString("name");

        // nom du domaine du protocole
        dbHelper.openDatabase();
        // The domain row must exist, because the first row is read without checking the result of
        // moveToFirst.
        String query = "SELECT nomDomaine FROM Domaines WHERE idDomaine = " + domaineId;
        Cursor cursor = dbHelper.db.rawQuery(query, null);
        cursor.moveToFirst();
        String name = cursor.getString(cursor.getColumnIndex("nomDomaine"));
        cursor.moveToNext();
        cursor.close();
        // The database is closed here, before the dbHelper lookups that follow.
        dbHelper.helper.close();
        domaineName = name;

        // The toolbar shows the domain name; the protocol name goes to nameView through setTitle
        // further down.
        getSupportActionBar().setTitle(domaineName);

        // The neighbour ids are looked up once here; the arrow listeners then shift them instead
        // of looking up both again.
        prevProtocoleId = dbHelper.getPreviousProtocolId(protocoleId, domaineId);
        nextProtocoleId = dbHelper.getNextProtocolId(protocoleId, domaineId);

        details = dbHelper.getProtocolDetails(protocoleId);

        fiches = dbHelper.getSheetTitlesForProtocol(protocoleId);
        scores = dbHelper.getScoreTitlesForProtocol(protocoleId);
        protocoles = dbHelper.getOpenProtocolNames(protocoleId);
        formules = dbHelper.getFormulaTitles(protocoleId);

        prevLayout = findViewById(R.id.prec);
        nextLayout = findViewById(R.id.suiv);

        prevButton = findViewById(R.id.imgprec);
        nextButton = findViewById(R.id.imgsuiv);

        nameView = findViewById(R.id.name);

        iaoLayout = findViewById(R.id.iao);
        definitionLayout = findViewById(R.id.definition);
        medicalLayout = findViewById(R.id.medical);
        orientationLayout = findViewById(R.id.orientation);

        ficheImage = findViewById(R.id.fiche);
        scoreImage = findViewById(R.id.score);
        protocoleImage = findViewById(R.id.protocole);
        formuleImage = findViewById(R.id.formule);

        webView = findViewById(R.id.web);

        // The labels inside the four tab layouts get the same font as the header.
        TextView label_definition = findViewById(R.id.label_definition);
        TextView label_iao = findViewById(R.id.label_iao);
        TextView label_medical = findViewById(R.id.label_medical);
        TextView label_orientation = findViewById(R.id.label_orientation);
        //fonte lato
        Typeface typeFace = Typeface.createFromAsset(getAssets(), "fonts/Lato-Regular.ttf");
        nameView.setTypeface(typeFace);
        label_definition.setTypeface(typeFace);
        label_iao.setTypeface(typeFace);
        label_medical.setTypeface(typeFace);
        label_orientation.setTypeface(typeFace);

        // listener des clicks
        prevLayout.setOnClickListener(this.prevProtocoleListener);
        nextLayout.setOnClickListener(this.nextProtocoleListener);

        prevButton.setOnClickListener(this.prevProtocoleListener);
        nextButton.setOnClickListener(this.nextProtocoleListener);

        definitionLayout.setOnClickListener(this.definitionListener);
        iaoLayout.setOnClickListener(this.iaoListener);
        medicalLayout.setOnClickListener(this.medicalListener);
        orientationLayout.setOnClickListener(this.orientationListener);

        // Each icon opens its own list of linked items for the current protocol.
        ficheImage.setOnClickListener(this.ficheListener);
        scoreImage.setOnClickListener(this.scoreListener);
        protocoleImage.setOnClickListener(this.protocoleListener);
        formuleImage.setOnClickListener(this.formuleListener);

        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setJavaScriptEnabled(true);


        // A String argument selects the overload below, which writes nameView; the toolbar title
        // keeps the domain name.
        setTitle(protocoleName);

        // Must come after the neighbour ids are known, since both updaters test them for -1.
        updatePrevButton();
        updateNextButton();

        // Hides each icon whose linked list is empty.
        setCountVisibility(fiches.length, ficheImage);
        setCountVisibility(scores.length, scoreImage);
        setCountVisibility(protocoles.length, protocoleImage);
        setCountVisibility(formules.length, formuleImage);

        // selectTab first sets every tab's enabled state from details, so details must be loaded
        // before this call.
        selectTab(medicalLayout);

        // Objects.toString turns a null section into an empty string, so a protocol missing part 0
        // or part 3 still renders the other.
        showHtml(Objects.toString(details[0], "") + Objects.toString(details[3], ""));

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        //gerer la navigation
        int code = item.getItemId();
        if(code == android.R.id.home){
            getOnBackPressedDispatcher().onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }
   /*Listener protocole*/
    public View.OnClickListener prevProtocoleListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Charge les infos du protocole précédent
            nextProtocoleId = protocoleId;
            protocoleId = prevProtocoleId;
            prevProtocoleId = dbHelper.getPreviousProtocolId(protocoleId, domaineId);

            // Everything tied to the protocol is reloaded, because the tab listeners and icon
            // listeners read these fields.
            protocoleName = dbHelper.getProtocolName(protocoleId);
            details = dbHelper.getProtocolDetails(protocoleId);

            fiches = dbHelper.getSheetTitlesForProtocol(protocoleId);
            scores = dbHelper.getScoreTitlesForProtocol(protocoleId);
            protocoles = dbHelper.getOpenProtocolNames(protocoleId);
            formules = dbHelper.getFormulaTitles(protocoleId);

            setTitle(protocoleName);

            updatePrevButton();
            updateNextButton();

            setCountVisibility(fiches.length, ficheImage);
            setCountVisibility(scores.length, scoreImage);
            setCountVisibility(protocoles.length, protocoleImage);
            setCountVisibility(formules.length, formuleImage);

            selectTab(medicalLayout);
            showHtml(Objects.toString(details[0], "") + Objects.toString(details[3], ""));

        }
    };

    public View.OnClickListener nextProtocoleListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Charge les infos du protocoles suivant
            prevProtocoleId = protocoleId;
            protocoleId = nextProtocoleId;
            nextProtocoleId = dbHelper.getNextProtocolId(protocoleId, domaineId);

            protocoleName = dbHelper.getProtocolName(protocoleId);
            details = dbHelper.getProtocolDetails(protocoleId);

            fiches = dbHelper.getSheetTitlesForProtocol(protocoleId);
            scores = dbHelper.getScoreTitlesForProtocol(protocoleId);
            protocoles = dbHelper.getOpenProtocolNames(protocoleId);
            formules = dbHelper.getFormulaTitles(protocoleId);

            setTitle(protocoleName);

            // The order of the two updaters does not matter, since each reads only its own
            // neighbour id.
            updateNextButton();
            updatePrevButton();

            setCountVisibility(fiches.length, ficheImage);
            setCountVisibility(scores.length, scoreImage);
            setCountVisibility(protocoles.length, protocoleImage);
            setCountVisibility(formules.length, formuleImage);

            selectTab(medicalLayout);
            showHtml(Objects.toString(details[0], "") + Objects.toString(details[3], ""));

        }
    };

    /*Listener tab*/
    public View.OnClickListener definitionListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            //definition onglet
            selectTab(definitionLayout);
            // Reached only when details[1] is non-null, because selectTab leaves this layout
            // unclickable otherwise.
            showHtml(details[1]);
        }
    };

    public View.OnClickListener iaoListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            //iao onglet
            selectTab(iaoLayout);
            showHtml(details[2]);
        }
    };

    public View.OnClickListener medicalListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            //medecin onglet
            selectTab(medicalLayout);
            // Same join as onCreate, so reopening this tab shows exactly what the first load
            // showed.
            showHtml(Objects.toString(details[0], "") + Objects.toString(details[3], ""));
        }
    };

    public View.OnClickListener orientationListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            //orientation onglet
            selectTab(orientationLayout);
            // Like the other tabs, this one takes clicks only when its section, details[4], is
            // non-null.
            showHtml(details[4]);
        }
    };

    public View.OnClickListener ficheListener= new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            //fiche associes
            Intent intent = new Intent(AffichageProtocole.this, ProtocoleAssocie.class);
            // All four icons open ProtocoleAssocie with the current protocol id, a type code and a
            // page title; only the code and the title differ between them.
            intent.putExtra("id", protocoleId);
            intent.putExtra("type", "Fi");
            intent.putExtra("name", "Fiches associées");
            startActivity(intent);
        }
    };

     public View.OnClickListener scoreListener= new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            //score associes
            Intent intent = new Intent(AffichageProtocole.this, ProtocoleAssocie.class);
            intent.putExtra("id", protocoleId);
            intent.putExtra("type", "Sc");
            intent.putExtra("name", "Scores associés");
            startActivity(intent);
        }
    };

     public View.OnClickListener protocoleListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            //protocole associes
            Intent intent = new Intent(AffichageProtocole.this, ProtocoleAssocie.class);
            intent.putExtra("id", protocoleId);
            intent.putExtra("type", "Pr");
            intent.putExtra("name", "Protocoles associés");
            startActivity(intent);
        }
    };

     public View.OnClickListener formuleListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            //formule associes
            Intent intent = new Intent(AffichageProtocole.this, ProtocoleAssocie.class);
            intent.putExtra("id", protocoleId);
            intent.putExtra("type", "Form");
            intent.putExtra("name", "Formules associées");
            startActivity(intent);
        }
    };

     /**
      * A null section gets the disabled border and loses clickability. Otherwise the tab gets the
      * enabled border and the font colour. The layout's first child must be a TextView, since it
      * is cast without a check.
      */
     public void setSectionState(LinearLayout layout, String section) {
        // state d'un onglet
        if(section == null) {
            layout.setClickable(false);
            layout.setBackground(getResources().getDrawable(R.drawable.buttons_border_disable));

        } else {
            layout.setClickable(true);
            layout.setBackground(getResources().getDrawable(R.drawable.buttons_border_enable));
            TextView textView = (TextView) layout.getChildAt(0);
            textView.setTextColor(getResources().getColor(R.color.font));
        }

    }

    /**
     * Resets all four tabs from details, then marks the given one as selected, so the previous
     * selection is cleared without being tracked. The given tab gets the selected look even if its
     * own section is null.
     */
    public void selectTab(LinearLayout layout) {
        // selectionne un onlget du détail de ces protocoles
        setSectionState(definitionLayout, details[1]);
        setSectionState(iaoLayout, details[2]);
        setSectionState(medicalLayout, details[3]);
        setSectionState(orientationLayout, details[4]);

        layout.setBackground(getResources().getDrawable(R.drawable.buttons_border_selected));
        TextView textView = (TextView) layout.getChildAt(0);
        textView.setTextColor(getResources().getColor(R.color.white));

    }

    /**
     * Shrinks the header font as the title grows: a 35-character title passes > 30 and gets 18,
     * and anything over 70 gets 12. It appends the current protocoleId, so callers must update the
     * id first; for id 12 the header reads "<title> | P12".
     */
    public void setTitle(final String title) {
        Log.i("lenght", "result : " +title.length());
        if(title.length() > 70) {
            nameView.setTextSize(12);
        } else if(title.length() > 60) {
            nameView.setTextSize(14);
        } else if(title.length() > 50) {
            nameView.setTextSize(15);
        } else if(title.length() > 40) {
            nameView.setTextSize(16);
        } else if(title.length() > 30) {
            nameView.setTextSize(18);
        } else {
            nameView.setTextSize(20);
        }
        Log.i("text",String.valueOf(nameView.getTextSize()));
        nameView.setText(title + " | P" + protocoleId);
       
    }

    public void showHtml(final String content) {
        //montre le protocol en html
        webView.loadDataWithBaseURL(null,  htmlHead + content + htmlFoot, "text/html" , "utf-8", null);
    }

    public void updatePrevButton() {
        /* boutons de navigation des protocoles */
        if(prevProtocoleId == -1) {
            prevLayout.setClickable(false);
            prevButton.setAlpha(0);
            prevLayout.setVisibility(View.INVISIBLE);

        } else {
            prevLayout.setClickable(true);
            prevButton.setAlpha(1);
            prevLayout.setVisibility(View.VISIBLE);
        }



    }

    public void updateNextButton() {
        /* boutons de navigation des protocoles  */
        if(nextProtocoleId == -1) {
            nextLayout.setClickable(false);
            nextButton.setAlpha(0);

            nextLayout.setVisibility(View.INVISIBLE);
        } else {
            nextLayout.setClickable(true);
            nextButton.setAlpha(1);
            nextLayout.setVisibility(View.VISIBLE);
        }
    }

    public void setCountVisibility(int count, ImageView image) {
            // An empty linked list hides its icon and stops it taking clicks. INVISIBLE keeps the
            // icon's space, so the other icons do not move.
            if(count == 0) {
            image.setClickable(false);
            image.setVisibility(View.INVISIBLE);
        } else {
            image.setClickable(true);
            image.setVisibility(View.VISIBLE);
        }
    }
}
