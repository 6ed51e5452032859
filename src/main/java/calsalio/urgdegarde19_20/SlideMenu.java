/*
 * Main screen: seven tagged navigation views in a drawer swap one fragment into R.id.frame. A tap,
 * or onSelect from HomeFragment, first clears every icon with resetIcons. selectItem then maps the
 * tag to the static currentTag and navItemIndex, highlights that icon and calls showFragment.
 * showFragment only closes the drawer when a fragment tagged currentTag is already attached;
 * otherwise it posts a replace, using the fragment createFragment builds from navItemIndex.
 * Because both values are static, they outlive this activity and decide which fragment the next
 * onCreate shows.
 */
package calsalio.urgdegarde19_20;

import androidx.appcompat.app.AppCompatActivity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.navigation.NavigationView;

import app.core.NavigationHelper;
import app.core.NavigationItemListener;
import app.database.DataAdapter;
import app.fragments.FicheFragment;
import app.fragments.FormulesFragment;
import app.fragments.HomeFragment;
import app.fragments.ProtocolesFragment;
import app.fragments.RechercheFragment;
import app.fragments.RepertoiresFragment;
import app.fragments.ScoresFragment;

import calsalio.urgdegarde19_20.Activities.AffichageInformation;

/**
 * SectionListener lets HomeFragment switch sections by calling onSelect.
 */
public class SlideMenu extends AppCompatActivity implements HomeFragment.SectionListener{

    /**
     * navItemIndex and currentTag must stay in step: selectItem sets both, createFragment reads
     * the index, and showFragment and the transactions use the tag.
     */
    public static int navItemIndex = 0;
    public static String currentTag = "Accueil";
    /**
     * Not changed in this class, so pressing back from any section other than home returns to home
     * before anything else happens.
     */
    public boolean shouldLoadHomeFragOnBackPress = true;
    public DrawerLayout drawer;
    public View navHome;
    public View navScores;
    public View navFiches;
    public View navFormules;
    public View navProtocoles;
    public View navRecherche;
    public View navRepertoires;
    public ImageView imgAccueil, imgProtocoles, imgFiches, imgScores, imgFormules, imgRepertoires, imgRecherche;
    /**
     * Created in onCreate on the main thread, so the runnables posted by showFragment run on the
     * main looper.
     */
    public Handler handler;
    public View.OnClickListener navClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // One listener serves all seven views. String.valueOf turns a missing tag into "null",
            // which falls into selectItem's default case.
            resetIcons();
            selectItem(String.valueOf(v.getTag()));
        }
    };
    public Toolbar toolbar;

    public NavigationView navigationView;

    public final void showFragment()
    {
        // Selecting the section already shown skips the transaction entirely and just closes the
        // drawer.
        if(getSupportFragmentManager().findFragmentByTag(currentTag) != null)
        {
            drawer.closeDrawers();
            return;
        }

        // The fragment is built when the runnable runs, from navItemIndex at that moment, on a
        // later main-looper pass after closeDrawers and invalidateOptionsMenu below.
        Runnable pendingRunnable = new Runnable() {
            @Override
            public void run() {
                Fragment fragment = createFragment();
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                // fade in / fade out animations
                transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out, 0, 0);
                // Tagging the fragment with currentTag is what lets the lookup at the top of
                // showFragment find it next time.
                transaction.replace(R.id.frame, fragment, currentTag);
                transaction.commit();
            }
        };
        handler.post(pendingRunnable);
        drawer.closeDrawers();

        // Requests a fresh onCreateOptionsMenu pass.
        invalidateOptionsMenu();
    }

    @Override
    public void onBackPressed()
    {
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawers();
        } else {
            if(shouldLoadHomeFragOnBackPress && navItemIndex != 0)
            {
                // the same path as choosing home: icons reset, home marked active, fragment shown
                onSelect("Accueil");
            }
            else
            {
                NavigationHelper.onBackFromHome();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        DataAdapter dataAdapter = new DataAdapter(SlideMenu.this);
        // initialize() runs before any fragment is created below.
        dataAdapter.initialize();

        handler = new Handler();

        drawer = findViewById(R.id.drawer_layout);
        navigationView = findViewById(R.id.nav_view);
        imgAccueil = findViewById(R.id.accueil);
        imgFiches = findViewById(R.id.fiches);
        imgScores = findViewById(R.id.scores);
        imgFormules = findViewById(R.id.formules);
        imgProtocoles = findViewById(R.id.protocoles);
        imgRecherche = findViewById(R.id.recherche);
        imgRepertoires = findViewById(R.id.repertoires);
        navHome = findViewById(R.id.nav_home);
        navFiches = findViewById(R.id.nav_fiches);
        navScores = findViewById(R.id.nav_scores);
        navFormules = findViewById(R.id.nav_formules);
        navProtocoles = findViewById(R.id.nav_protocoles);
        navRecherche = findViewById(R.id.nav_recherche);
        navRepertoires = findViewById(R.id.nav_repertoires);

        navHome.setOnClickListener(navClickListener);
        navFiches.setOnClickListener(navClickListener);
        navScores.setOnClickListener(navClickListener);
        navFormules.setOnClickListener(navClickListener);
        navProtocoles.setOnClickListener(navClickListener);
        navRecherche.setOnClickListener(navClickListener);
        navRepertoires.setOnClickListener(navClickListener);

        // The first fragment comes from the static navItemIndex, so a recreated activity reopens
        // the last selected section; on a fresh process the index is 0, which gives HomeFragment.
        Fragment fragment = createFragment();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.frame, fragment, currentTag);
        transaction.commit();

        navigationView.setNavigationItemSelectedListener(new NavigationItemListener(SlideMenu.this));

        showFragment();

        // NavigationHelper is an ActionBarDrawerToggle, so it can be registered as the drawer
        // listener and synced with the drawer's state.
        ActionBarDrawerToggle drawerToggle = new NavigationHelper(this,SlideMenu.this, drawer, toolbar, R.string.drawerOpen, R.string.drawerClose);
        // register the toggle as a drawer listener
        drawer.addDrawerListener(drawerToggle);
        // sync the toggle indicator with the drawer state
        drawerToggle.syncState();
    }

    @Override
    public void onSelect(String item) {

        // Clearing every icon first leaves only the icon that selectItem highlights as active.
        resetIcons();
        selectItem(item);

    }

    public final void selectItem(String tag) {
        Log.i("tag",tag);
        switch (tag) {
            case "Accueil":
                currentTag = "Accueil";
                navItemIndex = 0;
                imgAccueil.setImageResource(R.drawable.menu_home_actif);
                break;
            case "Scores":
                currentTag = "Scores";
                navItemIndex = 3;
                imgScores.setImageResource(R.drawable.menu_scores_actif);
                break;
            case "Protocoles":
                currentTag = "Protocoles";
                navItemIndex = 1;
                imgProtocoles.setImageResource(R.drawable.menu_protocoles_actif);
                break;
            case "Formules":
                currentTag = "Formules";
                navItemIndex = 4;
                imgFormules.setImageResource(R.drawable.menu_formules_actif);
                break;
            case "Recherche":
                currentTag = "Recherche";
                navItemIndex = 6;
                imgRecherche.setImageResource(R.drawable.menu_recherche_actif);
                break;
            case "Fiches":
                currentTag = "Fiches";
                navItemIndex = 2;
                imgFiches.setImageResource(R.drawable.menu_fiches_actif);
                break;
            case "R\u00e9pertoires":
                currentTag = "R\u00e9pertoires";
                navItemIndex = 5;
                imgRepertoires.setImageResource(R.drawable.menu_repertoire_actif);
                break;
            default:
                break;
        }

        showFragment();
    }

    public final Fragment createFragment()
    {
        // These numbers must match selectItem: 1 Protocoles, 2 Fiches, 3 Scores, 4 Formules, 5
        // Répertoires, 6 Recherche. Any other value falls back to HomeFragment.
        switch (navItemIndex)
        {
            case 0: return new HomeFragment();
            case 1: return new ProtocolesFragment();
            case 2: return new FicheFragment();
            case 3: return new ScoresFragment();
            case 4: return new FormulesFragment();
            case 5: return new RepertoiresFragment();
            case 6: return new RechercheFragment();
            default: return new HomeFragment();
        }
    }

    public final void resetIcons()
    {
        // Sets the inactive drawable on all seven icons; the callers then highlight one of them.
        imgAccueil.setImageResource(R.drawable.menu_home_inactif);
        imgFiches.setImageResource(R.drawable.menu_fiches_inactif);
        imgScores.setImageResource(R.drawable.menu_scores_inactif);
        imgFormules.setImageResource(R.drawable.menu_formules_inactif);
        imgProtocoles.setImageResource(R.drawable.menu_protocoles_inactif);
        imgRecherche.setImageResource(R.drawable.menu_recherche_inactif);
        imgRepertoires.setImageResource(R.drawable.menu_repertoire_inactif);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Every menu item opens AffichageInformation with the same three extras, whatever its id,
        // and the superclass's result is returned.
        Intent myIntent = new Intent(SlideMenu.this, AffichageInformation.class);
        myIntent.putExtra("name", "informations");
        myIntent.putExtra("title", "Informations");
        myIntent.putExtra("menu", "Informations");
        SlideMenu.this.startActivity(myIntent);

        return super.onOptionsItemSelected(item);
    }
}
