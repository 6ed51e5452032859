package calsalio.urgdegarde19_20;

import a.b.k.j;
import a.b.m.a.d_2;
import a.j.a.a_2;
import a.j.a.k;
import a.j.a.r;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.google.android.material.navigation.NavigationView;

import app.core.NavigationHelper;
import app.core.NavigationItemListener;
import app.database.DataAdapter;
import app.core.fragments.FichesFragment;
import app.fragments.FormulesFragment;
import app.fragments.HomeFragment;
import app.fragments.ProtocolesFragment;
import app.fragments.RechercheFragment;
import app.fragments.RepertoiresFragment;
import app.fragments.ScoresFragment;

import java.util.ArrayList;

import calsalio.urgdegarde19_20.Activities.Info;

public class SlideMenu extends j implements HomeFragment.OnItemSelectedListener{

    public static int navItemIndex = 0;
    public static String currentTag = "Accueil";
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
    public Handler handler;
    public View.OnClickListener navClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            resetIcons();
            selectItem(String.valueOf(v.getTag()));
        }
    };
    public Toolbar toolbar;

    public NavigationView navigationView;

    public final void showFragment()
    {
        if(h().a(currentTag) != null)
        {
            drawer.a(false);
            return;
        }

        Runnable pendingRunnable = new Runnable() {
            @Override
            public void run() {
                Fragment fragment = createFragment();
                k fragmentManager = (k) h();
                r transaction = new a_2(fragmentManager);
                // fade in / fade out animations
                transaction.b_4 = android.R.anim.fade_in;
                transaction.c = android.R.anim.fade_out;
                transaction.d = 0;
                transaction.e_2 = 0;
                // 2 = replace the fragment in the frame
                transaction.a(R.id.frame, fragment, currentTag, 2);
                transaction.a();
            }
        };
        handler.post(pendingRunnable);
        drawer.a(false);

        invalidateOptionsMenu();
    }

    @Override
    public void onBackPressed()
    {
        // 8388611 = start gravity
        if (drawer.c(8388611)) {
            drawer.a(false);
        } else {
            if(shouldLoadHomeFragOnBackPress && navItemIndex != 0)
            {
                navItemIndex = 0;
                currentTag = "Accueil";
                resetIcons();
                showFragment();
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
        a(toolbar);
        DataAdapter dataAdapter = new DataAdapter(SlideMenu.this);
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

        Fragment fragment = createFragment();
        k fragmentManager = (k) h();
        r transaction = new a_2(fragmentManager);
        transaction.a(R.id.frame, fragment, currentTag, 2);
        transaction.a();

        navigationView.setNavigationItemSelectedListener(new NavigationItemListener(SlideMenu.this));

        showFragment();

        a.b.k.c_2 drawerToggle = new NavigationHelper(this,SlideMenu.this, drawer, toolbar, R.string.drawerOpen, R.string.drawerClose);
        // register the toggle as a drawer listener
        if (drawer.u == null) {
            drawer.u = new ArrayList<>();
        }
        drawer.u.add(drawerToggle);
        // sync the toggle indicator with the drawer state
        drawerToggle.a(drawerToggle.b.c(8388611) ? 1.0F : 0.0F);
        if (drawerToggle.e) {
            d_2 arrowDrawable = drawerToggle.c;
            int contentDescription = drawerToggle.b.c(8388611) ? drawerToggle.g : drawerToggle.f;
            if (!drawerToggle.i && !drawerToggle.a.a()) {
                Log.w("ActionBarDrawerToggle",
                        "DrawerToggle may not show up because NavigationIcon is not visible. You may need to call actionbar.setDisplayHomeAsUpEnabled(true);");
                drawerToggle.i = true;
            }
            drawerToggle.a.a(arrowDrawable, contentDescription);
        }
    }

    @Override
    public void onItemSelected(String item) {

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
        switch (navItemIndex)
        {
            case 0: return new HomeFragment();
            case 1: return new ProtocolesFragment();
            case 2: return new FichesFragment();
            case 3: return new ScoresFragment();
            case 4: return new FormulesFragment();
            case 5: return new RepertoiresFragment();
            case 6: return new RechercheFragment();
            default: return new HomeFragment();
        }
    }

    public final void resetIcons()
    {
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

        Intent myIntent = new Intent(SlideMenu.this, Info.class);
        myIntent.putExtra("filename", "informations");
        myIntent.putExtra("title", "Informations");
        myIntent.putExtra("menu", "Informations");
        SlideMenu.this.startActivity(myIntent);

        return super.onOptionsItemSelected(item);
    }
}
