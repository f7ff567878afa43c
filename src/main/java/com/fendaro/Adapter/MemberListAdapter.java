/*
 * Lists members in a RecyclerView, one row per MembersListModel with id, full name, mobile, city
 * and state. Option-image taps go to the RecyclerInterface with the row position and
 * "more_option_click", and filter searches by full name.
 */
package com.fendaro.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fendaro.Bean.MembersListModel;
import com.fendaro.Interface.RecyclerInterface;
import com.fendaro.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Adapter for the member rows. `filter` narrows the shown `list` in place and restores it from the
 * `arraylist` taken at construction.
 */
public class MemberListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    RecyclerInterface recyclerInterface;
    /**
     * The caller's list object, cleared and refilled in place by filter.
     */
    List<MembersListModel> list;
    Context context;
    /**
     * Entries copied at construction; filter rebuilds list only from these.
     */
    public ArrayList<MembersListModel> arraylist;

    public MemberListAdapter(Context context, List<MembersListModel> list,
                             RecyclerInterface recyclerInterface) {
        this.recyclerInterface = recyclerInterface;
        this.list = list;
        this.context = context;
        this.arraylist = new ArrayList<MembersListModel>();
        arraylist.clear();
        arraylist.addAll(list);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_members_list, parent, false);
        RecyclerView.ViewHolder viewHolder = new RecycleViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, final int position) {
        RecycleViewHolder holder = (RecycleViewHolder) holder1;
        holder.id_tv.setText(list.get(position).getMember_id());
        // First and last name are joined with one space, so an empty last name leaves a trailing
        // space in the shown text.
        holder.name_tv.setText(list.get(position).getFirst_name()+" "+list.get(position).getLast_name());
        holder.mobile_tv.setText(list.get(position).getMobile());
        holder.city_tv.setText(list.get(position).getCity());
        holder.state_tv.setText(list.get(position).getState());


        // Each bind sets a new listener that carries the position as it was at that bind.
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
        TextView id_tv,name_tv,mobile_tv,city_tv,state_tv;
        ImageView option_img;

        public RecycleViewHolder(View itemView) {
            super(itemView);
            option_img=itemView.findViewById(R.id.option_img);
            id_tv=itemView.findViewById(R.id.id_tv);
            name_tv=itemView.findViewById(R.id.name_tv);
            mobile_tv=itemView.findViewById(R.id.mobile_tv);
            city_tv=itemView.findViewById(R.id.city_tv);
            state_tv=itemView.findViewById(R.id.state_tv);
        }
    }

    /**
     * Builds "first last" lowercased and trimmed and keeps entries whose text contains the
     * lowercased query; an empty query restores every snapshot entry. Example: "n sm" matches
     * "John Smith" because the joining space is part of the searched text.
     */
    public void filter(String charText, final  int position) {
        charText = charText.toLowerCase(Locale.getDefault());
        list.clear();
        if (charText.length() == 0) {
            list.addAll(arraylist);
        } else {
            for (MembersListModel wp : arraylist) {
                try {
                  String name=wp.getFirst_name().toLowerCase()+" "+wp.getLast_name().toLowerCase();
                String member_id=("" + wp.getMember_id()).toLowerCase();
                name=name.trim();
                member_id=member_id.trim();
                if (name.contains(charText.toString().toLowerCase())) {
                        list.add(wp);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
        // list was edited in place, so the whole data set is redrawn.
        notifyDataSetChanged();
    }
}
