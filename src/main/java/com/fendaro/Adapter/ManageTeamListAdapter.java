/*
 * Shows one card per team result in a RecyclerView, filling rank, event name, partners, fish
 * counts, weights and per-day figures from LeaderBoardListModel entries. The constructor keeps the
 * caller's list as the shown data and copies its entries into arraylist, the full set that filter
 * rebuilds from. Binding hides the second partner for single-person events or when that partner is
 * "Unassigned", and hides each day field whose value is empty. Taps on a row's option image go to
 * the RecyclerInterface with the row position and the tag "more_option_click", so the host decides
 * what happens.
 */
package com.fendaro.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fendaro.Bean.LeaderBoardListModel;
import com.fendaro.Interface.RecyclerInterface;
import com.fendaro.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ManageTeamListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Receives option-image taps, called with the position bound to the row and the tag
     * "more_option_click".
     */
    RecyclerInterface recyclerInterface;
    /**
     * Shown rows; this is the caller's own list object, so filter clears and refills it in place
     * and the caller sees the change.
     */
    List<LeaderBoardListModel> list;
    Context context;
    /**
     * Compared ignoring case against "1" during binding; that value hides the second partner's
     * title and name on every row.
     */
    String single_person = "";
    /**
     * Entries present at construction; filter reads it and never changes it, so entries added to
     * list afterwards are not in it and drop out on the next filter call.
     */
    public ArrayList<LeaderBoardListModel> arraylist;

    public ManageTeamListAdapter(Context context, List<LeaderBoardListModel> list,RecyclerInterface recyclerInterface,String single_person) {
        this.single_person=single_person;
        this.recyclerInterface = recyclerInterface;
        this.list = list;
        this.context = context;
        // Copies references to the model objects, so an edit to one entry shows through both
        // lists.
        this.arraylist = new ArrayList<LeaderBoardListModel>();
        arraylist.clear();
        arraylist.addAll(list);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_manage_team_list, parent, false);
        RecyclerView.ViewHolder viewHolder = new RecycleViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, final int position) {
        // The cast holds because onCreateViewHolder only returns RecycleViewHolder instances.
        RecycleViewHolder holder = (RecycleViewHolder) holder1;

        holder.name_tv.setText(list.get(position).getEvent_name());
        holder.partner1_tv.setText(list.get(position).getPartner1_name());
        holder.partner2_tv.setText(list.get(position).getPartner2_name());
        holder.big_fish_tv.setText(list.get(position).getBig_fish());
        holder.total_fish_tv.setText(list.get(position).getTotal_fish());
        holder.total_weight_tv.setText(list.get(position).getTotal_weight());
        // Day values are set here and again inside the checks below; those checks decide whether
        // each title and value is shown.
        holder.day1_fish_tv.setText(list.get(position).getDay1_fish());
        holder.day1_total_tv.setText(list.get(position).getDay1_total());
        holder.day2_fish_tv.setText(list.get(position).getDay2_fish());
        holder.day2_total_tv.setText(list.get(position).getDay2_total());
        holder.day3_fish_tv.setText(list.get(position).getDay3_fish());
        holder.day3_total_tv.setText(list.get(position).getDay3_total());
        holder.rank_tv.setText(list.get(position).getRank());

        // Both branches set visibility on every bind because holders are reused and a row bound
        // earlier may have left partner 2 hidden.
        if (single_person.equalsIgnoreCase("1")){
            holder.partner_2_title_tv.setVisibility(View.GONE);
            holder.partner2_tv.setVisibility(View.GONE);
        }else {
            holder.partner_2_title_tv.setVisibility(View.VISIBLE);
            holder.partner2_tv.setVisibility(View.VISIBLE);
        }

        // An empty string hides both the title and the value; for example a row with day 3 fish ""
        // hides the day-3 fish title and value while days 1 and 2 stay shown. Each day value must
        // be non-null, as the method is called on it.
        if (!list.get(position).getDay1_fish().equalsIgnoreCase("")){
            holder.day1_fish_title_tv.setVisibility(View.VISIBLE);
            holder.day1_fish_tv.setVisibility(View.VISIBLE);
            holder.day1_fish_tv.setText(list.get(position).getDay1_fish());
        }else {
            holder.day1_fish_title_tv.setVisibility(View.GONE);
            holder.day1_fish_tv.setVisibility(View.GONE);
        }

        if (!list.get(position).getDay1_total().equalsIgnoreCase("")){
            holder.day1_total_title_tv.setVisibility(View.VISIBLE);
            holder.day1_total_tv.setVisibility(View.VISIBLE);
            holder.day1_total_tv.setText(list.get(position).getDay1_total());
        }else {
            holder.day1_total_title_tv.setVisibility(View.GONE);
            holder.day1_total_tv.setVisibility(View.GONE);
        }

        if (!list.get(position).getDay2_fish().equalsIgnoreCase("")){
            holder.day2_fish_title_tv.setVisibility(View.VISIBLE);
            holder.day2_fish_tv.setVisibility(View.VISIBLE);
            holder.day2_fish_tv.setText(list.get(position).getDay2_fish());
        }else {
            holder.day2_fish_title_tv.setVisibility(View.GONE);
            holder.day2_fish_tv.setVisibility(View.GONE);
        }

        if (!list.get(position).getDay2_total().equalsIgnoreCase("")){
            holder.day2_total_title_tv.setVisibility(View.VISIBLE);
            holder.day2_total_tv.setVisibility(View.VISIBLE);
            holder.day2_total_tv.setText(list.get(position).getDay2_total());
        }else {
            holder.day2_total_title_tv.setVisibility(View.GONE);
            holder.day2_total_tv.setVisibility(View.GONE);
        }

        if (!list.get(position).getDay3_fish().equalsIgnoreCase("")){
            holder.day3_fish_title_tv.setVisibility(View.VISIBLE);
            holder.day3_fish_tv.setVisibility(View.VISIBLE);
            holder.day3_fish_tv.setText(list.get(position).getDay3_fish());
        }else {
            holder.day3_fish_title_tv.setVisibility(View.GONE);
            holder.day3_fish_tv.setVisibility(View.GONE);
        }

        if (!list.get(position).getDay3_total().equalsIgnoreCase("")){
            holder.day3_total_title_tv.setVisibility(View.VISIBLE);
            holder.day3_total_tv.setVisibility(View.VISIBLE);
            holder.day3_total_tv.setText(list.get(position).getDay3_total());
        }else {
            holder.day3_total_title_tv.setVisibility(View.GONE);
            holder.day3_total_tv.setVisibility(View.GONE);
        }

        // Runs after the single_person check and can only hide, so with single_person other than
        // "1" a partner named "unassigned" in any letter case is still hidden; the next bind of a
        // reused holder resets it through that check.
        if (list.get(position).getPartner2_name().equalsIgnoreCase("Unassigned")){
            holder.partner_2_title_tv.setVisibility(View.GONE);
            holder.partner2_tv.setVisibility(View.GONE);
        }

        // A new listener is set on each bind, replacing the old one, and reports the position
        // captured at this bind.
        holder.option_img.setOnClickListener(new View.OnClickListener() {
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
     * Holds the view lookups made once per inflated row, so binding does not search the layout
     * each time.
     */
    class RecycleViewHolder extends RecyclerView.ViewHolder {
        TextView rank_tv,name_tv,partner1_tv,partner2_tv,partner_2_title_tv,big_fish_tv,total_fish_tv,total_weight_tv,day1_fish_title_tv,day1_fish_tv,day1_total_title_tv,day1_total_tv,day2_fish_title_tv,day2_fish_tv,day2_total_title_tv,day2_total_tv,day3_fish_title_tv,day3_fish_tv,day3_total_title_tv,day3_total_tv;
        ImageView option_img;

        public RecycleViewHolder(View itemView) {
            super(itemView);

            rank_tv=itemView.findViewById(R.id.rank_tv);
            name_tv=itemView.findViewById(R.id.name_tv);
            partner1_tv=itemView.findViewById(R.id.partner1_tv);
            partner2_tv=itemView.findViewById(R.id.partner2_tv);
            partner_2_title_tv=itemView.findViewById(R.id.partner_2_title_tv);
            big_fish_tv=itemView.findViewById(R.id.big_fish_tv);
            total_fish_tv=itemView.findViewById(R.id.total_fish_tv);
            total_weight_tv=itemView.findViewById(R.id.total_weight_tv);
            day1_fish_title_tv=itemView.findViewById(R.id.day1_fish_title_tv);
            day1_fish_tv=itemView.findViewById(R.id.day1_fish_tv);
            day1_total_title_tv=itemView.findViewById(R.id.day1_total_title_tv);
            day1_total_tv=itemView.findViewById(R.id.day1_total_tv);
            day2_fish_title_tv=itemView.findViewById(R.id.day2_fish_title_tv);
            day2_fish_tv=itemView.findViewById(R.id.day2_fish_tv);
            day2_total_title_tv=itemView.findViewById(R.id.day2_total_title_tv);
            day2_total_tv=itemView.findViewById(R.id.day2_total_tv);
            day3_fish_title_tv=itemView.findViewById(R.id.day3_fish_title_tv);
            day3_fish_tv=itemView.findViewById(R.id.day3_fish_tv);
            day3_total_title_tv=itemView.findViewById(R.id.day3_total_title_tv);
            day3_total_tv=itemView.findViewById(R.id.day3_total_tv);
            option_img=itemView.findViewById(R.id.option_img);
        }
    }

    /**
     * Lowercases the query with the default locale, empties list, then refills it: an empty query
     * restores every snapshot entry, otherwise entries whose trimmed, lowercased partner 1 or
     * partner 2 name contains the query are kept. Example: "Jo" becomes "jo", and "John Smith"
     * becomes "john smith", which contains it, so that team stays. The query itself is not
     * trimmed, so "jo " needs a following space in the name.
     */
    public void filter(String charText, final  int position) {
        charText = charText.toLowerCase(Locale.getDefault());
        list.clear();
        if (charText.length() == 0) {
            list.addAll(arraylist);
        } else {
            for (LeaderBoardListModel wp : arraylist) {
                // An exception while reading an entry, such as from a null partner name, is
                // printed and that entry is left out while the loop goes on.
                try {
                    String teamNameN1=wp.getPartner1_name().toLowerCase().trim();
                    String teamNameN2=wp.getPartner2_name().toLowerCase().trim();
                    if (teamNameN1.contains(charText.toString().toLowerCase())||teamNameN2.contains(charText.toString().toLowerCase())) {
                        list.add(wp);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
        // Needed because list was changed in place; every row is redrawn.
        notifyDataSetChanged();
    }
}
