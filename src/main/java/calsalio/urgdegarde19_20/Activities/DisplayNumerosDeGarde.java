/*
 * Lists the on-call numbers of one specialty, read from NumerosDeGardeData where idStatut matches
 * the id in the launching Intent, and keeps that list in step with AddNumeroDeGarde. onCreate
 * reads the title, id and linked value from the extras, loads each matching row into a
 * ProtocoleInfo and gives the list to a NumeroDeGardeAdapter. The floating button forwards the
 * same three values to AddNumeroDeGarde under request code 0, and onActivityResult applies the
 * returned add, edit or delete to items before refreshing the adapter.
 */
package calsalio.urgdegarde19_20.Activities;

import androidx.appcompat.app.AppCompatActivity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.adapters.NumeroDeGardeAdapter;
import app.database.DatabaseHelper;
import app.model.ProtocoleInfo;

import java.util.ArrayList;
import java.util.List;

import calsalio.urgdegarde19_20.R;

public class DisplayNumerosDeGarde extends AppCompatActivity {
	public Activity activity;
	/**
	 * Filled from the launching Intent in onCreate and forwarded to AddNumeroDeGarde; specialiteId
	 * also filters the query and is stored in every loaded item.
	 */
	public int specialiteId;
	public String specialiteTitle;
	public int specialiteLinked;
	public List<ProtocoleInfo> items;
	public NumeroDeGardeAdapter adapter;

	public View.OnClickListener addClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(activity, AddNumeroDeGarde.class);
			intent.putExtra("specialiteTitle", specialiteTitle);
			intent.putExtra("specialiteID", specialiteId);
			intent.putExtra("specialiteLinked", specialiteLinked);
			startActivityForResult(intent, 0);
		}
	};


	/**
	 * Handles only request code 0 and only a RESULT_OK with extras: "intent" then picks add
	 * (newObject appended at the end), edit (object replaces the entry at position) or delete
	 * (entry at position removed).
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			case 0:
				if (resultCode == RESULT_OK) {
					if (data.getExtras() != null) {
						switch ((String) data.getExtras().get("intent")) {
							case "add":
								items.add((ProtocoleInfo) data.getExtras().get("newObject"));
								Log.i("data", String.valueOf(items.size()));
								break;

							case "edit":
								items.set((int) data.getExtras().get("position"), ((ProtocoleInfo) data.getExtras().get("object")));
								break;

							case "delete":
								items.remove((int) data.getExtras().get("position"));
								break;

							// An unrecognised action returns early, skipping the adapter refresh.
							default:
								return;
						}

						adapter.notifyDataSetChanged();
					}
				}
				break;

			default:
				super.onActivityResult(requestCode, resultCode, data);
				break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.display_numero_de_garde);
		final Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		// Callers must supply these extras; Bundle.getInt gives 0 for an absent key, so a missing
		// specialiteID would query idStatut = 0.
		specialiteTitle = getIntent().getExtras().getString("specialiteTitle");
		specialiteId = getIntent().getExtras().getInt("specialiteID");
		specialiteLinked = getIntent().getExtras().getInt("specialiteLinked");
		getSupportActionBar().setTitle(specialiteTitle);

		activity = this;

		RecyclerView recycler = findViewById(R.id.list);
		FloatingActionButton fab = findViewById(R.id.fab);
		fab.setOnClickListener(addClickListener);

		Typeface face = Typeface.createFromAsset(getAssets(), "fonts/Lato-Regular.ttf");

		DatabaseHelper helper = new DatabaseHelper(this);

		ArrayList<ProtocoleInfo> aList = new ArrayList<>();
		SQLiteDatabase sqLiteDatabase;

		// Ouvre la base, puis la relit à travers le helper
		try {
			// Opens or creates the file, stores it on the helper, closes the helper and then asks
			// it for a readable database; an SQLException is logged and rethrown.
			String myPath = DatabaseHelper.dbPath + "urg1920.sqlite";
			helper.database = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.CREATE_IF_NECESSARY);
			helper.close();
			sqLiteDatabase = helper.getReadableDatabase();
			Log.i("DataAdapter", "open >> succes");
		} catch (SQLException sqle) {
			Log.i("DataAdapter", "open >>" + sqle.toString());
			throw sqle;
		}

		// specialiteId is an int, so concatenating it produces a numeric SQL literal, e.g.
		// idStatut = 12.
		Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM NumerosDeGardeData WHERE idStatut = " + specialiteId, null);
		cursor.moveToFirst();
		// moveToFirst on an empty result leaves isAfterLast true, so no rows gives an empty list
		// rather than an error.
		while (!cursor.isAfterLast()) {
			// Each item keeps its bip value and, as the last argument, the specialty id it was
			// loaded under.
			aList.add(new ProtocoleInfo(
					cursor.getInt(cursor.getColumnIndex("id")),
					cursor.getString(cursor.getColumnIndex("nom")),
					cursor.getString(cursor.getColumnIndex("statut")),
					cursor.getString(cursor.getColumnIndex("specialite")),
					cursor.getInt(cursor.getColumnIndex("bip")),
					cursor.getString(cursor.getColumnIndex("telephone")),
					specialiteId));

			cursor.moveToNext();
		}
		cursor.close();
		helper.close();

		items = aList;

		// items and aList are the same object, so the list edited in onActivityResult is the one
		// handed to the adapter here.
		adapter = new NumeroDeGardeAdapter(this, aList, face);
		recycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
		recycler.setAdapter(adapter);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				getOnBackPressedDispatcher().onBackPressed();
				break;

			default:
				break;
		}

		return super.onOptionsItemSelected(item);
	}
}
