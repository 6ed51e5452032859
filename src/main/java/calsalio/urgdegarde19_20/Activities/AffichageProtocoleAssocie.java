/*
 * Shows one protocol as HTML in a WebView, with four section tabs that switch what the page
 * displays. onCreate reads the protocol id and name from the intent extras, fetches the section
 * strings once into sections, and opens on the medical tab. Each tab listener calls selectSection,
 * which restyles every tab from which sections are null, then calls loadHtml, which wraps the
 * chosen fragment in a fixed header and footer before rendering.
 */
package calsalio.urgdegarde19_20.Activities;

import androidx.appcompat.app.AppCompatActivity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.database.DataAdapter;
import calsalio.urgdegarde19_20.R;

import java.util.Objects;

public class AffichageProtocoleAssocie extends AppCompatActivity {

    public DataAdapter database;

    public String title;
    public int protocolId;
    public LinearLayout iaoLayout, definitionLayout, medicalLayout, orientationLayout;
    /**
     * Indexed as 1 definition, 2 iao, 3 medical, 4 orientation, and 0 a fragment shown only ahead
     * of the medical text; a null entry marks a missing section.
     */
    public String[] sections;
    public WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.affichageprotocoleassocie);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        database = new DataAdapter(this);

        // Both extras are read without a check, so the caller must pass an int "id" and a String
        // "name"; getExtras() returns null when the intent has no extras, which would throw here.
        protocolId = getIntent().getExtras().getInt("id");
        title = getIntent().getExtras().getString("name");

        sections = database.getProtocolDetails(protocolId);

        iaoLayout = findViewById(R.id.iao);
        definitionLayout = findViewById(R.id.definition);
        medicalLayout = findViewById(R.id.medical);
        orientationLayout = findViewById(R.id.orientation);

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

        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setJavaScriptEnabled(true);

        // Listeners go on before selectSection runs because setOnClickListener makes a view
        // clickable; selectSection then turns tabs with a null section back to not clickable.
        definitionLayout.setOnClickListener(definitionClickListener);
        iaoLayout.setOnClickListener(iaoClickListener);
        medicalLayout.setOnClickListener(medicalClickListener);
        orientationLayout.setOnClickListener(orientationClickListener);

        getSupportActionBar().setTitle(title + " | P" + protocolId);

        // Selecting medical first keeps the tab styling in line with the page loaded just below.
        selectSection(medicalLayout);
        // The medical view shows the section at index 0 followed by the medical section
        loadHtml(Objects.toString(sections[0], "") + Objects.toString(sections[3], ""));

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {

        if (menuItem.getItemId() == android.R.id.home) {
            // The toolbar's up arrow goes through the back dispatcher, so it closes the screen
            // like the system back button.
            getOnBackPressedDispatcher().onBackPressed();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Listener fields are created during construction, before onCreate runs, so they already exist
     * when onCreate attaches them.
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

    /**
     * Same content as at startup: null parts become empty strings, so a protocol with only one of
     * index 0 or 3 still shows that part.
     */
    public View.OnClickListener medicalClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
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
     * Resets all four tabs from their data first, then highlights the given one with the selected
     * border and a white label. The label is taken as the layout's first child, so each tab layout
     * must start with a TextView.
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
     * A null section disables the tab with the disabled border; otherwise the tab is enabled with
     * the normal border and label colour.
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
     * Every page gets the same viewport, allowing pinch zoom up to five times, and the protocol
     * stylesheet from the app's assets.
     */
    public String htmlHeader =
            "<html>" +
                    "<head>\n" +
                    "            <meta charset=\"utf-8\" name='viewport' content='initial-scale=1.0, minimum-scale=1.0, maximum-scale=5.0, user-scalable=yes' />\n" +
                    "            <link href=\"file:///android_asset/html/css/cssProtocole.css\" rel=\"stylesheet\" type=\"text/css\">\n" +
                    "        </head>\n" +
                    "        <body>";

    public String htmlFooter = " </body>\n</html>";

    /**
     * String concatenation turns a null fragment into the text "null"; tabs with null sections are
     * made not clickable, so their listeners do not normally run.
     */
    public void loadHtml(String html) {
        webView.loadDataWithBaseURL(null, htmlHeader + html + htmlFooter, "text/html", "utf-8", null);
    }
}
