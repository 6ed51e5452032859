package app.fragments;

import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import in.myinnos.alphabetsindexfastscrollrecycler.IndexFastScrollRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.adapters.SearchAdapter;
import app.database.DataAdapter;
import app.model.DomaineInfo;
import calsalio.urgdegarde19_20.R;

/**
 * Searchable, alphabet-indexed list built from the Recherche table, filtered as the user types.
 */
public class RechercheFragment extends Fragment {

    // database
    public String names[];
    public int ids[];
    public String types[];

    // lists
    public List<DomaineInfo> allItems;
    public List<DomaineInfo> filteredItems = new ArrayList<>();
    public List<DomaineInfo> searchResults = new ArrayList<>();

    // the search text box
    public SearchView searchView;
    public IndexFastScrollRecyclerView alphabetList;

    // fonts
    public Typeface heading;

    // the adapter of the fastscrollrecyclerview alphabet list
    public SearchAdapter adapter;

    public SearchView.OnQueryTextListener queryListener = new SearchView.OnQueryTextListener() {

        // search view listener functions
        @Override
        public boolean onQueryTextSubmit(String query) {
            return false;
        }

        @Override
        public boolean onQueryTextChange(String newText) {
            // searchResults is reused on each keystroke, so it is cleared first; filteredItems may
            // still refer to it from the last call.
            searchResults.clear();

            if (newText.isEmpty()) {
                // if there is no text in the search box, the list should contain all the items
                filteredItems = allItems;

            }else{
                // otherwise, the list should only contain the items
                // that match the text in the search box
                String keyword = newText;
                // quote makes the typed text match as plain characters, so "(" or "." cannot
                // break the regex, and \b anchors the match to a word start. Example: "car"
                // matches "Arrêt cardiaque" but not "Oscar".
                Pattern pattern = Pattern.compile("\\b"+Pattern.quote(keyword), Pattern.CASE_INSENSITIVE);
                String [] splitText = keyword.split(" ");

                // on parcourt la liste d'items et on vérifie si le nom d'un item matche les
                // mots clés
                for(DomaineInfo item : allItems){

                    String itemStr = item.name;
                    Matcher matcher = pattern.matcher(itemStr);

                    int k;
                    // With several words, each word must begin some word of the name, and the scan
                    // stops at the first miss.
                    if(splitText.length > 1){
                        for(k = 0; k < splitText.length; k++) {
                            Pattern wordPattern = Pattern.compile("\\b"+Pattern.quote(splitText[k]), Pattern.CASE_INSENSITIVE);
                            matcher = wordPattern.matcher(itemStr);
                            if (!matcher.find()) break;
                        }
                        // Searches the last matcher again from the start; on a miss the break leaves
                        // that failing matcher in place, so the item is left out.
                        if (matcher.reset().find()) searchResults.add(item);
                    }else{
                        if (matcher.find()) searchResults.add(item);
                    }
                }

                filteredItems = searchResults;
            }

            // Returning false lets the SearchView apply its default handling as well.
            adapter.setList(filteredItems);

            return false;
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // set layout
        View layout = inflater.inflate(R.layout.recherche, container, false);

        searchView = layout.findViewById(R.id.search);
        alphabetList = layout.findViewById(R.id.list);

        int i;

        // build the list of items
        DataAdapter mDbHelper = new DataAdapter(getActivity());
        mDbHelper.openDatabase();

        // on charge les noms
        Cursor cur = mDbHelper.db.rawQuery("SELECT nom FROM Recherche", null);
        // Sizing the arrays from getCount means any number of rows fits, including zero.
        names = new String[cur.getCount()];
        i = 0;

        cur.moveToFirst();
        while(!cur.isAfterLast()){
            names[i] = cur.getString(cur.getColumnIndex("nom"));
            cur.moveToNext();
            i++;
        }
        cur.close();
        mDbHelper.helper.close();

        // on charge les ids
        mDbHelper.openDatabase();

        cur = mDbHelper.db.rawQuery("SELECT id FROM Recherche", null);
        ids = new int[cur.getCount()];
        i = 0;

        cur.moveToFirst();
        while(!cur.isAfterLast()){
            ids[i] = cur.getInt(cur.getColumnIndex("id"));
            cur.moveToNext();
            i++;
        }
        cur.close();
        mDbHelper.helper.close();

        // on charge les types
        mDbHelper.openDatabase();

        cur = mDbHelper.db.rawQuery("SELECT type FROM Recherche", null);
        types = new String[cur.getCount()];
        i = 0;

        String type = "";

        cur.moveToFirst();
        while(!cur.isAfterLast()){
            type = cur.getString(cur.getColumnIndex("type"));
            // Codes other than P, F or S leave types[i] null.
            if(type.equals("P")) types[i] = "Pro"; // remplacer par string res
            if(type.equals("F")) types[i] = "Fic"; // remplacer par string res
            if(type.equals("S")) types[i] = "Sco"; // remplacer par string res
            cur.moveToNext();
            i++;
        }
        cur.close();
        mDbHelper.helper.close();

        // build the list of items
        allItems = buildItemList();
        // Built twice, so filteredItems starts as a separate list from allItems.
        filteredItems = buildItemList();

        // on définit la police
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            this.heading = Typeface.createFromAsset(requireContext().getAssets(), "fonts/Lato-Regular.ttf");
        }

        // customize the fast scroll recycler view
        alphabetList.setTypeface(heading);

        alphabetList.setIndexBarTextColor(R.color.orange); // remplacer par string res
        alphabetList.setIndexBarColor(R.color.blue); // remplacer par string res

        // create the adapter for the alphabet list
        adapter = new SearchAdapter(getActivity(), filteredItems, heading);
        alphabetList.setLayoutManager(new LinearLayoutManager(getActivity()));
        alphabetList.setAdapter(adapter);

        // definition of the listeners
        searchView.setOnQueryTextListener(queryListener);

        return layout;
    }

    // item list builder
    public List<DomaineInfo> buildItemList(){
        int i;

        List<DomaineInfo> result = new ArrayList<>();
        for(i = 0; i < names.length; i++)
            result.add(i, new DomaineInfo(ids[i], names[i], types[i]));

        return result;
    }
}
