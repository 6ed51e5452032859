/*
 * Shows every row of AvisExterieursData in a vertical list, sorted by hospital, and keeps that
 * list in step with AddAvisExterieur. onCreate opens the database through DatabaseHelper, turns
 * each row into a ProtocoleInfo and hands the list to an AvisExterieurAdapter. The floating button
 * starts AddAvisExterieur with request code 2, and onActivityResult applies the add, edit or
 * delete it reports to items before asking the adapter to redraw.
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

import app.adapters.AvisExterieurAdapter;
import app.database.DatabaseHelper;
import app.model.ProtocoleInfo;

import java.util.ArrayList;
import java.util.List;

import calsalio.urgdegarde19_20.R;

public class AvisExterieurs extends AppCompatActivity {
	/**
	 * Set to this in onCreate so the anonymous click listener, where this means the listener, has
	 * the activity to build its Intent from.
	 */
	public Activity activity;
	public List<ProtocoleInfo> items;
	public AvisExterieurAdapter adapter;

	public View.OnClickListener addClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(activity, AddAvisExterieur.class);
			startActivityForResult(intent, 2);
		}
	};


	/**
	 * Only request code 2, the one addClickListener uses, is handled here; a cancelled result or
	 * one without extras leaves the list untouched, and any other code goes to the superclass.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			case 2:
				if (resultCode == RESULT_OK) {
					if (data.getExtras() != null) {
						// The "intent" extra names the change; an unknown value returns before
						// notifyDataSetChanged, so nothing is redrawn.
						switch ((String) data.getExtras().get("intent")) {
							case "add":
								items.add((ProtocoleInfo) data.getExtras().get("newObject"));
								Log.i("data", String.valueOf(items.size()));
								break;

							case "edit":
								items.set((int) data.getExtras().get("position"), ((ProtocoleInfo) data.getExtras().get("object")));
								break;

							case "delete":
								// The cast to int selects List.remove(int index), so position 3
								// removes the fourth entry rather than searching for an equal
								// object.
								items.remove((int) data.getExtras().get("position"));
								break;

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
		getSupportActionBar().setTitle(getResources().getString(R.string.avis_exterieurs_lowercased));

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
			// The file is opened with CREATE_IF_NECESSARY and stored on the helper, which is
			// closed before a readable database is requested from it; an SQLException is logged
			// and rethrown, so onCreate stops instead of querying without a database.
			String myPath = DatabaseHelper.dbPath + "urg1920.sqlite";
			helper.database = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.CREATE_IF_NECESSARY);
			helper.close();
			sqLiteDatabase = helper.getReadableDatabase();
			Log.i("DataAdapter", "open >> succes");
		} catch (SQLException sqle) {
			Log.i("DataAdapter", "open >>" + sqle.toString());
			throw sqle;
		}

		Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM AvisExterieursData ORDER BY hopital", null);
		// For an empty table moveToFirst fails and isAfterLast is already true, so the loop is
		// skipped and the list stays empty.
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			// This table has no bip column, so -1 fills that slot, and 0 goes where the other list
			// screens pass their specialty id.
			aList.add(new ProtocoleInfo(
					cursor.getInt(cursor.getColumnIndex("id")),
					cursor.getString(cursor.getColumnIndex("nom")),
					cursor.getString(cursor.getColumnIndex("hopital")),
					cursor.getString(cursor.getColumnIndex("specialite")),
					-1,
					cursor.getString(cursor.getColumnIndex("telephone")),
					0));

			cursor.moveToNext();
		}
		cursor.close();
		helper.close();

		items = aList;

		Log.i("data", String.valueOf(aList.size()));

		adapter = new AvisExterieurAdapter(this, items, face);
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
