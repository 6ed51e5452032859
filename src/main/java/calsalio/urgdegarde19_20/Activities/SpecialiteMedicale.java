/*
 * Shows the list of medical specialties. The NumerosDeGarde rows linked to -2 are loaded through
 * DataAdapter and bound, with the Lato font, to a vertical list. It uses SpecialiteDetailAdapter
 * rather than the adapter of the duty-number screens built on the same query.
 */
package calsalio.urgdegarde19_20.Activities;

import androidx.appcompat.app.AppCompatActivity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.SpecialiteDetailAdapter;
import app.database.DataAdapter;

import calsalio.urgdegarde19_20.R;

/**
 * Lists the medical specialties (NumerosDeGarde rows linked to -2); a specialty opens its
 * practitioners in DisplaySpecialiteMedicale.
 */
public class SpecialiteMedicale extends AppCompatActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.liste_repertoire);
		Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		// The title is fixed, and unlike the status screen this list needs no intent extras.
		getSupportActionBar().setTitle("Avis sp\u00e9cialis\u00e9s");

		Typeface face = Typeface.createFromAsset(getAssets(), "fonts/Lato-Regular.ttf");

		RecyclerView recycler = findViewById(R.id.list);
		recycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
		// -2 : les spécialités médicales
		recycler.setAdapter(new SpecialiteDetailAdapter(this, new DataAdapter(this).getDutyNumbersForSpecialty(-2), face));
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			// Up behaves like the system back key, and the item then still goes on to super.
			getOnBackPressedDispatcher().onBackPressed();
		}

		return super.onOptionsItemSelected(item);
	}
}
