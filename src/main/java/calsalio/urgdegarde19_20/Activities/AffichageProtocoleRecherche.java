/*
 * Shows one protocol as HTML in a WebView with four section tabs, plus icons that open lists of
 * linked sheets, scores, protocols and formulas. onCreate reads the id and name extras, fetches
 * the section strings and three title arrays from DataAdapter, hides icons whose array is empty,
 * and opens on the medical tab. Tab listeners call selectSection to restyle all tabs and loadHtml
 * to render the chosen fragment. Icon listeners start ProtocoleAssocie with the protocol id, a
 * type code and a heading.
 */
package calsalio.urgdegarde19_20.Activities;

import androidx.appcompat.app.AppCompatActivity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.database.DataAdapter;
import calsalio.urgdegarde19_20.R;

import java.util.Objects;

public class AffichageProtocoleRecherche extends AppCompatActivity {

    public DataAdapter database;

    public String title;
    public int protocolId;
    public LinearLayout iaoLayout, definitionLayout, medicalLayout, orientationLayout;
    /**
     * sections is indexed as 1 definition, 2 iao, 3 medical, 4 orientation, and 0 text shown
     * before medical, with null meaning absent. The other three arrays are used only for their
     * length, to decide whether an icon is shown.
     */
    public String[] sections, ficheItems, scoreItems, protocoleItems;
    public ImageView ficheImage, scoreImage, protocoleImage, formuleImage;
    public WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.affichageprotocolerecherche);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        database = new DataAdapter(this);

        // The caller must pass an int "id" and a String "name"; getExtras() is used without a null
        // check.
        protocolId = getIntent().getExtras().getInt("id");
        title = getIntent().getExtras().getString("name");

        sections = database.getProtocolDetails(protocolId);
        ficheItems = database.getSheetTitlesForProtocol(protocolId);
        scoreItems = database.getScoreTitlesForProtocol(protocolId);
        protocoleItems = database.getOpenProtocolNames(protocolId);

        iaoLayout = findViewById(R.id.iao);
        definitionLayout = findViewById(R.id.definition);
        medicalLayout = findViewById(R.id.medical);
        orientationLayout = findViewById(R.id.orientation);

        ficheImage = findViewById(R.id.fiche);
        scoreImage = findViewById(R.id.score);
        protocoleImage = findViewById(R.id.protocole);
        formuleImage = findViewById(R.id.formule);

        webView = findViewById(R.id.web);

        TextView definitionLabel = findViewById(R.id.label_definition);
        TextView iaoLabel = findViewById(R.id.label_iao);
        TextView medicalLabel = findViewById(R.id.label_medical);
        TextView orientationLabel = findViewById(R.id.label_orientation);

        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/Lato-Regular.ttf");
        definitionLabel.setTypeface(font);
        iaoLabel.setTypeface(font);
        medicalLabel.setTypeface(font);
        orientationLabel.setTypeface(font);

        // Listeners go on before selectSection because setOnClickListener makes a view clickable;
        // selectSection then switches tabs with null sections back off.
        definitionLayout.setOnClickListener(definitionClickListener);
        iaoLayout.setOnClickListener(iaoClickListener);
        medicalLayout.setOnClickListener(medicalClickListener);
        orientationLayout.setOnClickListener(orientationClickListener);

        ficheImage.setOnClickListener(ficheClickListener);
        scoreImage.setOnClickListener(scoreClickListener);
        protocoleImage.setOnClickListener(protocoleClickListener);
        formuleImage.setOnClickListener(formuleClickListener);

        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setJavaScriptEnabled(true);

        getSupportActionBar().setTitle(title + " | P" + protocolId);

        // formuleImage gets no check here, so its visibility comes from the layout, and it stays
        // clickable once its listener is set.
        setImageVisibility(ficheItems.length, ficheImage);
        setImageVisibility(scoreItems.length, scoreImage);
        setImageVisibility(protocoleItems.length, protocoleImage);

        // Medical is selected first so the tab styling matches the page loaded on the next line.
        selectSection(medicalLayout);
        // The medical view shows the section at index 0 followed by the medical section
        loadHtml(Objects.toString(sections[0], "") + Objects.toString(sections[3], ""));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {

        // The up arrow is routed to the back dispatcher, so it closes this screen like the back
        // button.
        if (menuItem.getItemId() == android.R.id.home) {
            getOnBackPressedDispatcher().onBackPressed();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Listener fields are built during construction, so they exist before onCreate attaches them.
     */
    public View.OnClickListener definitionClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            selectSection(definitionLayout);
            loadHtml(sections[1]);
        }
    };

    public View.OnClickListener iaoClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            selectSection(iaoLayout);
            loadHtml(sections[2]);
        }
    };

    public View.OnClickListener medicalClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Null parts become empty strings, so either part alone still displays.
            selectSection(medicalLayout);
            loadHtml(Objects.toString(sections[0], "") + Objects.toString(sections[3], ""));
        }
    };

    public View.OnClickListener orientationClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            selectSection(orientationLayout);
            loadHtml(sections[4]);
        }
    };

    /**
     * Each icon listener sends the protocol id, a short type code and a heading to
     * ProtocoleAssocie. The four listeners differ only in that code and heading.
     */
    public View.OnClickListener ficheClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent = new Intent(AffichageProtocoleRecherche.this, ProtocoleAssocie.class);
            intent.putExtra("id", protocolId);
            intent.putExtra("type", "Fi");
            intent.putExtra("name", "Fiches associées");
            startActivity(intent);
        }
    };

    public View.OnClickListener scoreClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent = new Intent(AffichageProtocoleRecherche.this, ProtocoleAssocie.class);
            intent.putExtra("id", protocolId);
            intent.putExtra("type", "Sc");
            intent.putExtra("name", "Scores associés");
            startActivity(intent);
        }
    };

    public View.OnClickListener protocoleClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent = new Intent(AffichageProtocoleRecherche.this, ProtocoleAssocie.class);
            intent.putExtra("id", protocolId);
            intent.putExtra("type", "Pr");
            intent.putExtra("name", "Protocoles associés");
            startActivity(intent);
        }
    };

    public View.OnClickListener formuleClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent = new Intent(AffichageProtocoleRecherche.this, ProtocoleAssocie.class);
            intent.putExtra("id", protocolId);
            intent.putExtra("type", "Form");
            intent.putExtra("name", "Formules associées");
            startActivity(intent);
        }
    };

    /**
     * An empty list hides the icon with INVISIBLE, which keeps its space in the layout, and makes
     * it not clickable; any other length shows it and makes it clickable again.
     */
    public void setImageVisibility(int length, ImageView imageView) {
        if (length == 0) {
            imageView.setClickable(false);
            imageView.setVisibility(View.INVISIBLE);
        } else {
            imageView.setClickable(true);
            imageView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Restyles all four tabs from their data, then highlights the chosen one with a white label.
     * The label must be the tab layout's first child.
     */
    public void selectSection(LinearLayout layout) {

        setSectionState(definitionLayout, sections[1]);
        setSectionState(iaoLayout, sections[2]);
        setSectionState(medicalLayout, sections[3]);
        setSectionState(orientationLayout, sections[4]);

        layout.setBackground(getResources().getDrawable(R.drawable.buttons_border_selected));
        TextView label = (TextView) layout.getChildAt(0);
        label.setTextColor(getResources().getColor(R.color.white));

    }

    /**
     * Null disables the tab with the disabled border; text enables it with the normal border and
     * label colour.
     */
    public void setSectionState(LinearLayout layout, String section) {
        if (section == null) {
            layout.setClickable(false);
            layout.setBackground(getResources().getDrawable(R.drawable.buttons_border_disable));
        } else {
            layout.setClickable(true);
            layout.setBackground(getResources().getDrawable(R.drawable.buttons_border_enable));
            TextView label = (TextView) layout.getChildAt(0);
            label.setTextColor(getResources().getColor(R.color.font));

        }
    }

    /**
     * Shared viewport allowing pinch zoom up to five times, plus the protocol stylesheet from
     * assets.
     */
    public String htmlHeader =
            "<html>" +
                    "<head>\n" +
                    "            <meta charset=\"utf-8\" name='viewport' content='initial-scale=1.0, minimum-scale=1.0, maximum-scale=5.0, user-scalable=yes' />\n" +
                    "            <link href=\"file:///android_asset/html/css/cssProtocole.css\" rel=\"stylesheet\" type=\"text/css\">\n" +
                    "        </head>\n" +
                    "        <body>";

    /**
     * Three line breaks add blank space below the content before the body closes.
     */
    public String htmlFooter = " <br><br><br></body>\n</html>";

    /**
     * A null fragment would print as "null"; tabs whose section is null are not clickable, so this
     * is normally avoided.
     */
    public void loadHtml(String html) {
        webView.loadDataWithBaseURL(null, htmlHeader + html + htmlFooter, "text/html", "utf-8", null);
    }
}
