/*
 * Shows the statuses under one duty category. It reads the category's title and id from the
 * starting intent and loads the NumerosDeGarde rows linked to that id through DataAdapter. It then
 * binds them, with the Lato font, to a vertical SpecialiteStatutAdapter list. The toolbar's up
 * arrow acts as back.
 */
package calsalio.urgdegarde19_20.Activities;

import androidx.appcompat.app.AppCompatActivity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.SpecialiteStatutAdapter;
import app.database.DataAdapter;

import calsalio.urgdegarde19_20.R;

/**
 * Lists the statuses of one duty category (extras specialiteTitle and specialiteID); a status
 * opens its numbers in DisplayNumerosDeGarde.
 */
public class NumeroDeGardeStatut extends AppCompatActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.liste_repertoire);
		Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		// The starting intent must carry extras, since both the title and the id are read from
		// them.
		getSupportActionBar().setTitle(getIntent().getExtras().getString("specialiteTitle"));

		// Bundle.getInt gives 0 when specialiteID is absent, so the list would then load the rows
		// linked to 0.
		int specialiteId = getIntent().getExtras().getInt("specialiteID");
		Typeface face = Typeface.createFromAsset(getAssets(), "fonts/Lato-Regular.ttf");

		RecyclerView recycler = findViewById(R.id.list);
		recycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
		recycler.setAdapter(new SpecialiteStatutAdapter(this, new DataAdapter(this).getDutyNumbersForSpecialty(specialiteId), face));
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			// Up is routed through the back dispatcher so it behaves like the system back key.
			getOnBackPressedDispatcher().onBackPressed();
		}

		return super.onOptionsItemSelected(item);
	}
}
