/*
 * Shows country codes in a RecyclerView, one row per model reading the code, a space, then the
 * country name, and narrows those rows by country name. The constructor keeps the caller's list as
 * the rows shown and copies it into arraylist. filter empties the shown list, refills it from that
 * copy and redraws. Because the shown list is the caller's own object, the caller sees its
 * contents change with every search.
 */
package com.fendaro.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fendaro.Bean.CountryCodeModel;
import com.fendaro.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Searchable list of country codes. The list passed in is filtered in place, and the copy
 * is the full set that searches start from.
 */
public class CountryCodeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    List<CountryCodeModel> list;
    Context context;
    public ArrayList<CountryCodeModel> arraylist;

    public CountryCodeAdapter() {
    }

    public CountryCodeAdapter(Context context, List<CountryCodeModel> list) {
        this.list = list;
        this.context = context;
        // The copy is taken once, so a model the caller adds to its list later is dropped at the
        // next filter call, when the shown list is rebuilt from this copy.
        arraylist = new ArrayList<CountryCodeModel>();
        arraylist.clear();
        arraylist.addAll(list);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_country_list, parent, false);
        return new RecycleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final RecycleViewHolder recycleViewHolder = (RecycleViewHolder) holder;

        // position indexes the currently filtered list, not the full copy.
        final CountryCodeModel model = list.get(position);
        recycleViewHolder.country_code_tv.setText(model.getCode()+" "+model.getCountry_name());

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Matching is a case-insensitive substring test anywhere in the name: "ind" keeps both "India"
     * and "Indonesia". Empty text restores every row. A model whose name throws here, such as a
     * null name, is logged and left out of the results.
     */
    public void filter(String searchText, int valueList) {
        searchText = searchText.toLowerCase(Locale.getDefault());
        list.clear();
        if (searchText.length() == 0) {
            list.addAll(arraylist);
        } else {
            for (CountryCodeModel model : arraylist) {
                try {
                    String countryName = model.getCountry_name().toLowerCase();
                    // Only the name is trimmed, never the search text, so "india " with a trailing
                    // space no longer matches "India".
                    if (countryName.trim().contains(searchText.toString().toLowerCase())) {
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
        TextView country_code_tv;
        public RecycleViewHolder(View itemView) {
            super(itemView);
            country_code_tv = itemView.findViewById(R.id.country_code_tv);

        }
    }
}
