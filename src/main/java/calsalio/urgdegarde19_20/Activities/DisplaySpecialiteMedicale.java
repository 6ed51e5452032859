/*
 * Lists the entries of one medical specialty from SpecialiteMedicaleData, chosen by the id in the
 * launching Intent, and keeps them in step with AddSpecialiteMedicale. onCreate reads the title
 * and id, loads each matching row into a ProtocoleInfo and passes the list, with the title, to a
 * SpecialiteMedicaleAdapter. The floating button opens AddSpecialiteMedicale with the title and id
 * under request code 1, and onActivityResult applies the reported add, edit or delete to items
 * before refreshing the adapter.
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

import app.adapters.SpecialiteMedicaleAdapter;
import app.database.DatabaseHelper;
import app.model.ProtocoleInfo;

import java.util.ArrayList;
import java.util.List;

import calsalio.urgdegarde19_20.R;

public class DisplaySpecialiteMedicale extends AppCompatActivity {
	public Activity activity;
	public int specialiteId;
	public String specialiteTitle;
	public List<ProtocoleInfo> items;
	public SpecialiteMedicaleAdapter adapter;

	/**
	 * Request code 1 here pairs with case 1 in onActivityResult; results under any other code fall
	 * through to the superclass.
	 */
	public View.OnClickListener addClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(activity, AddSpecialiteMedicale.class);
			intent.putExtra("specialiteTitle", specialiteTitle);
			intent.putExtra("specialiteID", specialiteId);
			startActivityForResult(intent, 1);
		}
	};


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			case 1:
				if (resultCode == RESULT_OK) {
					if (data.getExtras() != null) {
						switch ((String) data.getExtras().get("intent")) {
							case "add":
								items.add((ProtocoleInfo) data.getExtras().get("newObject"));
								Log.i("data", String.valueOf(items.size()));
								break;

							case "edit":
								// The boxed position extra is unboxed to an index; set replaces
								// the entry in place, so the list order is kept.
								items.set((int) data.getExtras().get("position"), ((ProtocoleInfo) data.getExtras().get("object")));
								break;

							case "delete":
								// Casting to int picks remove(int index), so a position of 0 drops
								// the first entry.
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
		// Reuses the on-call list layout, so that layout must provide the toolbar, list and fab
		// ids looked up below.
		setContentView(R.layout.display_numero_de_garde);
		final Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		// Both values come from the launching Intent's extras; an absent specialiteID reads as 0,
		// and the query then filters on specialite = 0.
		specialiteTitle = getIntent().getExtras().getString("specialiteTitle");
		specialiteId = getIntent().getExtras().getInt("specialiteID");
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
			// Opens or creates the file, stores it on the helper, closes the helper and asks it
			// for a readable database; a failure is logged and rethrown.
			String myPath = DatabaseHelper.dbPath + "urg1920.sqlite";
			helper.database = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.CREATE_IF_NECESSARY);
			helper.close();
			sqLiteDatabase = helper.getReadableDatabase();
			Log.i("DataAdapter", "open >> succes");
		} catch (SQLException sqle) {
			Log.i("DataAdapter", "open >>" + sqle.toString());
			throw sqle;
		}

		// The int specialiteId is concatenated as a number, e.g. specialite = 3, so it is compared
		// with the specialite column.
		Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM SpecialiteMedicaleData WHERE specialite = " + specialiteId, null);
		// An empty result makes isAfterLast true at once, so the list simply stays empty.
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			// Every item gets the specialty id it was loaded under as its last argument, as on the
			// on-call screen.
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

		Log.i("data", String.valueOf(aList.size()));

		// Unlike the other two list screens, this one also passes the title to its adapter.
		adapter = new SpecialiteMedicaleAdapter(this, items, face, specialiteTitle);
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
