/*
 * Shows state names in a RecyclerView from StateListModel entries and narrows them by name prefix.
 */
package com.fendaro.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fendaro.Bean.StateListModel;
import com.fendaro.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Adapter for state names, shown as text only with no click handling. The full set sits in the
 * `arraylist` for `filter`.
 */
public class StateListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The caller's list object, which filter clears and refills in place.
     */
    List<StateListModel> list;
    Context context;
    public ArrayList<StateListModel> arraylist;

    public StateListAdapter() {
    }

    public StateListAdapter(Context context, List<StateListModel> list) {
        this.list = list;
        this.context = context;
        this.arraylist = new ArrayList<StateListModel>();
        arraylist.clear();
        arraylist.addAll(list);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Reuses the row_country_list layout; the state name goes into its country_code_tv view.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_country_list, parent, false);
        RecyclerView.ViewHolder viewHolder = new RecycleViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, final int position) {
        final RecycleViewHolder holder = (RecycleViewHolder) holder1;
        final StateListModel mainListModel = list.get(position);
        // Concatenating with "" turns a null name into the text "null" rather than passing null to
        // setText.
        holder.country_code_tv.setText("" + mainListModel.getName());

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class RecycleViewHolder extends RecyclerView.ViewHolder {

        TextView country_code_tv;

        public RecycleViewHolder(View itemView) {
            super(itemView);
            country_code_tv = itemView.findViewById(R.id.country_code_tv);
        }
    }

    /**
     * Keeps only names that start with the lowercased query once the name is lowercased and
     * trimmed; an empty query restores all entries. Example: "ne" keeps "New York" but not
     * "Maine".
     */
    public void filter(String charText, final  int position) {
        charText = charText.toLowerCase(Locale.getDefault());
        list.clear();
        if (charText.length() == 0) {
            list.addAll(arraylist);
        } else {
            for (StateListModel wp : arraylist) {
                try {
                    String country=wp.getName().toLowerCase().trim();
                    if (country.startsWith(charText.toString().toLowerCase())) {
                        list.add(wp);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
        notifyDataSetChanged();
    }
}
