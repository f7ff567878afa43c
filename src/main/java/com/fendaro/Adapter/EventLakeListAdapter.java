/*
 * Lists event lakes, each row showing a lake number, a lake name and an options icon. A tap on the
 * icon is passed to a RecyclerInterface as the row index with "more_option_click". The caller's
 * list is held as the displayed rows, and a copy made at construction is the full set that filter
 * narrows by lake name. filter then calls notifyDataSetChanged so that rows and the indices in
 * their listeners are rebound. The caller's list changes along with each search.
 */
package com.fendaro.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fendaro.Bean.EventLakeListModel;
import com.fendaro.Interface.RecyclerInterface;
import com.fendaro.R;
import com.fendaro.Utils.CommonUtility;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Event lake rows with an options icon. The list passed in is filtered in place against the
 * snapshot taken at construction.
 */
public class EventLakeListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    List<EventLakeListModel> list;
    Context context;
    RecyclerInterface recyclerInterface;
    public ArrayList<EventLakeListModel> arraylist;

    public EventLakeListAdapter(Context context, List<EventLakeListModel> list, RecyclerInterface recyclerInterface) {
        this.recyclerInterface = recyclerInterface;
        this.list = list;
        this.context = context;
        arraylist = new ArrayList<EventLakeListModel>();
        arraylist.clear();
        // The copy is a single snapshot: anything the caller adds to its list after construction
        // is lost the next time filter clears and refills it.
        arraylist.addAll(list);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_event_lake_list, parent, false);
        return new RecycleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final RecycleViewHolder recycleViewHolder = (RecycleViewHolder) holder;

        recycleViewHolder.event_lake_no_tv.setText(list.get(position).getEvent_lake_no());
        recycleViewHolder.name_tv.setText(list.get(position).getEvent_lake_name());

        // The icon becomes visible for every role_id, since both branches set VISIBLE. Setting it
        // on each bind also overrides whatever a recycled holder showed before.
        if(CommonUtility.getGlobalString(context,"role_id").equalsIgnoreCase("1")) {
            recycleViewHolder.option_img.setVisibility(View.VISIBLE);
        }
        else {
            recycleViewHolder.option_img.setVisibility(View.VISIBLE);
        }

        // position is fixed when the row is bound. A later filter rebinds the visible rows, so the
        // index sent matches the displayed list at the moment of the tap.
        recycleViewHolder.option_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                recyclerInterface.itemClick(position,"more_option_click");
            }
        });



    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Empty text brings back all rows. Otherwise a row stays when its trimmed, lowercased lake
     * name contains the lowercased text, e.g. "mill" keeps "Mill Pond" and "Sawmill Lake".
     */
    public void filter(String searchText, int valueList) {
        searchText = searchText.toLowerCase(Locale.getDefault());
        list.clear();
        if (searchText.length() == 0) {
            list.addAll(arraylist);
        } else {
            for (EventLakeListModel model : arraylist) {
                try {
                    String name = model.getEvent_lake_name().toLowerCase();
                    // The lake number plays no part in matching, but reading it means a null
                    // number throws. The exception is logged and that row is skipped even if its
                    // name matches.
                    String number = model.getEvent_lake_no().toLowerCase();
                    if (name.trim().contains(searchText.toString().toLowerCase())) {
                        list.add(model);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
        notifyDataSetChanged();
    }

    class RecycleViewHolder extends RecyclerView.ViewHolder {
        ImageView option_img;
        TextView event_lake_no_tv,name_tv;
        public RecycleViewHolder(View itemView) {
            super(itemView);
            option_img = itemView.findViewById(R.id.option_img);
            event_lake_no_tv = itemView.findViewById(R.id.event_lake_no_tv);
            name_tv = itemView.findViewById(R.id.name_tv);
        }
    }
}
