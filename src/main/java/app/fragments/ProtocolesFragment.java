/*
 * Lists the protocol domains. It reads the domain names through DataAdapter, wraps each one in a
 * ListEntry at its index, and shows them in a RecyclerView through a ProtocolAdapter that is also
 * given the RecyclerView itself.
 */
package app.fragments;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.adapters.ProtocolAdapter;
import app.database.DataAdapter;
import app.model.ListEntry;
import calsalio.urgdegarde19_20.R;

public class ProtocolesFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View protocolesView = inflater.inflate(R.layout.protocole, container, false);

        RecyclerView domainList = protocolesView.findViewById(R.id.list);
        int i;

        // build the list of domains
        DataAdapter mDbHelper = new DataAdapter(getActivity());

        String[] domainNames = mDbHelper.getDomainNames();
        ArrayList<ListEntry> listData = new ArrayList<ListEntry>();

        for(i = 0; i < domainNames.length; i++){
            // Each entry takes its array index as its id, so the first name gets id 0; the values
            // 0 and -1 are passed unchanged for every entry.
            listData.add(i, new ListEntry(i, domainNames[i], 0, -1));
        }

        Typeface heading = Typeface.createFromAsset(requireContext().getAssets(), "fonts/Lato-Regular.ttf");
        // The adapter receives domainList as well as the data, and does so before the list has its
        // layout manager or adapter set.
        ProtocolAdapter adapter = new ProtocolAdapter(getActivity(), listData, heading, domainList);

        domainList.setLayoutManager(new LinearLayoutManager(getActivity()));
        domainList.setAdapter(adapter);

        return protocolesView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
