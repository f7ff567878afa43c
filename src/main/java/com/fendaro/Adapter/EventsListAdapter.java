/*
 * Lists events with their number, name, date range, circuit, lake and tourney type. Each row
 * offers three touch targets, all reported to a RecyclerInterface with the row index. The caller's
 * list is kept as the rows shown. A copy taken at construction is what filter searches by event
 * name before it refills the shown list and calls notifyDataSetChanged. Because filter clears and
 * refills the caller's own list, an index from the callback points into that list as it stands
 * after the latest search.
 */
package com.fendaro.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fendaro.Bean.EventsListModel;
import com.fendaro.Interface.RecyclerInterface;
import com.fendaro.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class EventsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    List<EventsListModel> list;
    Context context;
    RecyclerInterface recyclerInterface;
    public ArrayList<EventsListModel> arraylist;

    public EventsListAdapter(Context context, List<EventsListModel> list, RecyclerInterface recyclerInterface) {
        this.recyclerInterface = recyclerInterface;
        this.list = list;
        this.context = context;
        arraylist = new ArrayList<EventsListModel>();
        arraylist.clear();
        // The copy is never refreshed, so events the caller adds later disappear once filter runs.
        arraylist.addAll(list);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_events_list, parent, false);
        return new RecycleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final RecycleViewHolder recycleViewHolder = (RecycleViewHolder) holder;

        // The id column is the event number with every "EVE" removed, e.g. "EVE12" becomes "12". A
        // number without that text is shown unchanged.
        recycleViewHolder.id_tv.setText(list.get(position).getEvent_no().replace("EVE",""));
        recycleViewHolder.name_tv.setText(list.get(position).getName());
        recycleViewHolder.event_no_tv.setText(list.get(position).getEvent_no());
        // The range is built as start date, the literal " To ", then end date. Neither value is
        // formatted here.
        recycleViewHolder.date_tv.setText(list.get(position).getStart_date()+" To "+list.get(position).getEnd_date());
        recycleViewHolder.cricuit_name_tv.setText(list.get(position).getCricuit_name());
        recycleViewHolder.event_lake_tv.setText(list.get(position).getEvent_lake());
        recycleViewHolder.tourney_type_tv.setText(list.get(position).getTourney_type());

        // Tapping the row and tapping the add/edit score text both send "item_click", so the
        // receiver cannot tell which one was touched.
        recycleViewHolder.main_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                recyclerInterface.itemClick(position,"item_click");
            }
        });

        recycleViewHolder.add_edit_score_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                recyclerInterface.itemClick(position,"item_click");
            }
        });

        // Only the options icon sends "more_option_click", letting the receiver handle it apart
        // from a plain row tap.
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
     * Empty text restores every event. Otherwise the lowercased text must occur somewhere in the
     * trimmed, lowercased event name, e.g. "open" keeps "Spring Open" and "Open Classic". Matching
     * never looks at the event number.
     */
    public void filter(String searchText, int valueList) {
        searchText = searchText.toLowerCase(Locale.getDefault());
        list.clear();
        if (searchText.length() == 0) {
            list.addAll(arraylist);
        } else {
            for (EventsListModel model : arraylist) {
                try {
                    String name = model.getName().toLowerCase();
                    // A null event number makes this call throw even though the number is not
                    // matched. The row is then logged and left out, whatever its name.
                    String number = model.getEvent_no().toLowerCase();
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
        LinearLayout main_layout;
        ImageView option_img;
        TextView id_tv,event_no_tv,name_tv,date_tv,cricuit_name_tv,event_lake_tv,add_edit_score_tv,tourney_type_tv;
        public RecycleViewHolder(View itemView) {
            super(itemView);
            main_layout = itemView.findViewById(R.id.main_layout);
            option_img = itemView.findViewById(R.id.option_img);
            id_tv = itemView.findViewById(R.id.id_tv);
            event_no_tv = itemView.findViewById(R.id.event_no_tv);
            name_tv = itemView.findViewById(R.id.name_tv);
            date_tv = itemView.findViewById(R.id.date_tv);
            cricuit_name_tv = itemView.findViewById(R.id.cricuit_name_tv);
            event_lake_tv = itemView.findViewById(R.id.event_lake_tv);
            add_edit_score_tv = itemView.findViewById(R.id.add_edit_score_tv);
            tourney_type_tv = itemView.findViewById(R.id.tourney_type_tv);
        }
    }
}
