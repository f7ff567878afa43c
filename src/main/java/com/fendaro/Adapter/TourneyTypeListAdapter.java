/*
 * Lists tourney types in a RecyclerView from TourneyTypeListModel entries, sending option-image
 * taps to the RecyclerInterface with the row position and "more_option_click". filter searches the
 * entries by type name.
 */
package com.fendaro.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fendaro.Bean.TourneyTypeListModel;
import com.fendaro.Interface.RecyclerInterface;
import com.fendaro.R;
import com.fendaro.Utils.CommonUtility;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Adapter for tourney type rows, each showing the type number and name. `filter` narrows `list` in
 * place and restores it from the `arraylist`.
 */
public class TourneyTypeListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Receives option taps with the tag "more_option_click".
     */
    RecyclerInterface recyclerInterface;
    /**
     * The caller's list object, which filter clears and refills in place.
     */
    List<TourneyTypeListModel> list;
    Context context;
    /**
     * Entries copied at construction and read by filter to rebuild list.
     */
    public ArrayList<TourneyTypeListModel> arraylist;

    public TourneyTypeListAdapter(Context context, List<TourneyTypeListModel> list,
                                  RecyclerInterface recyclerInterface) {
        this.recyclerInterface = recyclerInterface;
        this.list = list;
        this.context = context;
        this.arraylist = new ArrayList<TourneyTypeListModel>();
        arraylist.clear();
        arraylist.addAll(list);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_tourney_type_list, parent, false);
        RecyclerView.ViewHolder viewHolder = new RecycleViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, final int position) {
        RecycleViewHolder holder = (RecycleViewHolder) holder1;
        // Number and name are read from the entry at the bound position in the current, possibly
        // filtered, list.
        holder.event_lake_no_tv.setText(list.get(position).getTourney_type_no());
        holder.name_tv.setText(list.get(position).getTourney_type_name());

        // The role id is read from CommonUtility's global string storage on each bind.
        if (CommonUtility.getGlobalString(context,"role_id").equalsIgnoreCase("1")){
            holder.option_img.setVisibility(View.VISIBLE);
        }else {
            holder.option_img.setVisibility(View.VISIBLE);
        }


        // A new listener per bind reports the position captured at that bind.
        holder.option_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recyclerInterface.itemClick(position,"more_option_click");
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class RecycleViewHolder extends RecyclerView.ViewHolder {
        TextView event_lake_no_tv,name_tv;
        ImageView option_img;

        public RecycleViewHolder(View itemView) {
            super(itemView);
            option_img=itemView.findViewById(R.id.option_img);
            event_lake_no_tv=itemView.findViewById(R.id.event_lake_no_tv);
            name_tv=itemView.findViewById(R.id.name_tv);
        }
    }

    /**
     * Lowercases the query with the default locale and keeps entries whose lowercased, trimmed
     * type name contains it; an empty query restores every entry. Example: "bass" keeps both "Bass
     * Open" and "Open Bass Classic", since the match may fall anywhere in the name.
     */
    public void filter(String charText, final  int position) {
        charText = charText.toLowerCase(Locale.getDefault());
        list.clear();
        if (charText.length() == 0) {
            list.addAll(arraylist);
        } else {
            for (TourneyTypeListModel wp : arraylist) {
                try {
                    String name=wp.getTourney_type_name().toLowerCase();
                    String number=wp.getTourney_type_no().toLowerCase();
                    name=name.trim();
                    number=number.trim();
                    if (name.contains(charText.toString().toLowerCase())) {
                        list.add(wp);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
        // Needed after the in-place edit of list so that every row is redrawn.
        notifyDataSetChanged();
    }
}
