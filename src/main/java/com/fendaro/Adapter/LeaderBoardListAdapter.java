/*
 * Shows leaderboard rows: rank, event name, partners, big fish, totals, and fish counts and totals
 * for up to three days. onBindViewHolder hides each optional label-and-value pair when its value
 * is empty, and hides the second partner also when it reads "Unassigned". Every branch sets
 * visibility explicitly, because RecyclerView reuses holders and would otherwise carry the
 * previous row's visibility. The caller's list is the displayed data. filter rebuilds it from a
 * copy taken at construction, matching on either partner name, and then redraws. The callback
 * interface is stored but never called here, so rows send no taps.
 */
package com.fendaro.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fendaro.Bean.LeaderBoardListModel;
import com.fendaro.Interface.RecyclerInterface;
import com.fendaro.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LeaderBoardListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    List<LeaderBoardListModel> list;
    Context context;
    RecyclerInterface recyclerInterface;
    public ArrayList<LeaderBoardListModel> arraylist;

    public LeaderBoardListAdapter(Context context, List<LeaderBoardListModel> list, RecyclerInterface recyclerInterface) {
        this.recyclerInterface = recyclerInterface;
        this.list = list;
        this.context = context;
        arraylist = new ArrayList<LeaderBoardListModel>();
        arraylist.clear();
        // This copy is the only full set filter can restore. Rows added to the caller's list after
        // construction are dropped by the next search.
        arraylist.addAll(list);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_leaderboard_list, parent, false);
        return new RecycleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final RecycleViewHolder recycleViewHolder = (RecycleViewHolder) holder;

        // Rank, event name and partner one are always shown, with no empty check.
        recycleViewHolder.rank_tv.setText(list.get(position).getRank());
        recycleViewHolder.name_tv.setText(list.get(position).getEvent_name());
        recycleViewHolder.partner1_tv.setText(list.get(position).getPartner1_name());
        // The second partner's title and value are shown together only when the name is non-empty,
        // so a label is never left without a value.
        if(!list.get(position).getPartner2_name().equalsIgnoreCase("")) {
            recycleViewHolder.partner2_title_tv.setVisibility(View.VISIBLE);
            recycleViewHolder.partner2_tv.setVisibility(View.VISIBLE);
            recycleViewHolder.partner2_tv.setText(list.get(position).getPartner2_name());
        }else{
            recycleViewHolder.partner2_title_tv.setVisibility(View.GONE);
            recycleViewHolder.partner2_tv.setVisibility(View.GONE);
        }

        // This check runs after the empty check and overrides it. A partner two of "Unassigned",
        // in any letter case, is hidden even though it is non-empty, and the text it was given
        // stays set but unseen.
        if(list.get(position).getPartner2_name().equalsIgnoreCase("Unassigned")){
            recycleViewHolder.partner2_title_tv.setVisibility(View.GONE);
            recycleViewHolder.partner2_tv.setVisibility(View.GONE);
        }

        recycleViewHolder.big_fish_tv.setText(list.get(position).getBig_fish());
        recycleViewHolder.total_fish_tv.setText(list.get(position).getTotal_fish());
        recycleViewHolder.total_weight_tv.setText(list.get(position).getTotal_weight());

        recycleViewHolder.day1_fish_tv.setText(list.get(position).getDay1_fish());
        // From here each day field follows one rule: a non-empty value shows its title and value
        // and sets the text, and an empty one hides both. Day-one fish text is also set just
        // above, so it holds the value even when hidden.
        if(!list.get(position).getDay1_fish().equalsIgnoreCase("")) {
            recycleViewHolder.day1_fish_title_tv.setVisibility(View.VISIBLE);
            recycleViewHolder.day1_fish_tv.setVisibility(View.VISIBLE);
            recycleViewHolder.day1_fish_tv.setText(list.get(position).getDay1_fish());
        }else{
            recycleViewHolder.day1_fish_title_tv.setVisibility(View.GONE);
            recycleViewHolder.day1_fish_tv.setVisibility(View.GONE);
        }

        if(!list.get(position).getDay1_total().equalsIgnoreCase("")) {
            recycleViewHolder.day1_total_title_tv.setVisibility(View.VISIBLE);
            recycleViewHolder.day1_total_tv.setVisibility(View.VISIBLE);
            recycleViewHolder.day1_total_tv.setText(list.get(position).getDay1_total());
        }else{
            recycleViewHolder.day1_total_title_tv.setVisibility(View.GONE);
            recycleViewHolder.day1_total_tv.setVisibility(View.GONE);
        }

        if(!list.get(position).getDay2_fish().equalsIgnoreCase("")) {
            recycleViewHolder.day2_fish_title_tv.setVisibility(View.VISIBLE);
            recycleViewHolder.day2_fish_tv.setVisibility(View.VISIBLE);
            recycleViewHolder.day2_fish_tv.setText(list.get(position).getDay2_fish());
        }else{
            recycleViewHolder.day2_fish_title_tv.setVisibility(View.GONE);
            recycleViewHolder.day2_fish_tv.setVisibility(View.GONE);
        }

        // Day totals are checked separately from day fish. A row with day-two fish "4" but an
        // empty day-two total shows only the fish pair.
        if(!list.get(position).getDay2_total().equalsIgnoreCase("")) {
            recycleViewHolder.day2_total_title_tv.setVisibility(View.VISIBLE);
            recycleViewHolder.day2_total_tv.setVisibility(View.VISIBLE);
            recycleViewHolder.day2_total_tv.setText(list.get(position).getDay2_total());
        }else{
            recycleViewHolder.day2_total_title_tv.setVisibility(View.GONE);
            recycleViewHolder.day2_total_tv.setVisibility(View.GONE);
        }

        if(!list.get(position).getDay3_fish().equalsIgnoreCase("")) {
            recycleViewHolder.day3_fish_title_tv.setVisibility(View.VISIBLE);
            recycleViewHolder.day3_fish_tv.setVisibility(View.VISIBLE);
            recycleViewHolder.day3_fish_tv.setText(list.get(position).getDay3_fish());
        }else{
            recycleViewHolder.day3_fish_title_tv.setVisibility(View.GONE);
            recycleViewHolder.day3_fish_tv.setVisibility(View.GONE);
        }

        // Day-three total is the last pair checked. The day-one block decision below runs after
        // all of them, so it has the final say on that block.
        if(!list.get(position).getDay3_total().equalsIgnoreCase("")) {
            recycleViewHolder.day3_total_title_tv.setVisibility(View.VISIBLE);
            recycleViewHolder.day3_total_tv.setVisibility(View.VISIBLE);
            recycleViewHolder.day3_total_tv.setText(list.get(position).getDay3_total());
        }else{
            recycleViewHolder.day3_total_title_tv.setVisibility(View.GONE);
            recycleViewHolder.day3_total_tv.setVisibility(View.GONE);
        }
        // When the event day is "1", the whole day-one block is hidden, whatever the day-one
        // fields hold. Other rows show it again, as a recycled holder keeps the last row's state.
        if(list.get(position).getEvent_day().equalsIgnoreCase("1")){
            recycleViewHolder.day1_layout.setVisibility(View.GONE);
        }else{
            recycleViewHolder.day1_layout.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Empty text restores all rows. Otherwise a row stays when either trimmed, lowercased partner
     * name contains the lowercased text, e.g. "lee" keeps a row whose partner one is "A. Lee" or
     * whose partner two is "Lee B.".
     */
    public void filter(String searchText, int valueList) {
        searchText = searchText.toLowerCase(Locale.getDefault());
        list.clear();
        if (searchText.length() == 0) {
            list.addAll(arraylist);
        } else {
            for (LeaderBoardListModel model : arraylist) {
                try {
                    String partner1Name = model.getPartner1_name().toLowerCase().trim();
                    // Both names are read before matching, so a null partner two throws. The
                    // exception is logged and the row dropped even when partner one would match.
                    String partner2Name = model.getPartner2_name().toLowerCase().trim();

                    // A partner two of "Unassigned" still takes part in matching, so "unas" keeps
                    // every such row although that name is hidden on screen.
                    if (partner1Name.contains(searchText.toString().toLowerCase()) || partner2Name.contains(searchText.toString().toLowerCase())) {
                        list.add(model);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Holds one row's views, looked up once per inflated row so binding only sets text and
     * visibility.
     */
    class RecycleViewHolder extends RecyclerView.ViewHolder {
        LinearLayout day1_layout;
        TextView rank_tv,name_tv,partner1_tv,partner2_title_tv,partner2_tv,big_fish_tv,total_fish_tv,total_weight_tv,day1_fish_title_tv,day1_fish_tv,day1_total_title_tv,day1_total_tv,
        day2_fish_title_tv,day2_fish_tv,day2_total_title_tv,day2_total_tv,day3_fish_title_tv,day3_fish_tv,day3_total_title_tv,day3_total_tv;
        public RecycleViewHolder(View itemView) {
            super(itemView);
            day1_layout = itemView.findViewById(R.id.day1_layout);
            rank_tv = itemView.findViewById(R.id.rank_tv);
            name_tv = itemView.findViewById(R.id.name_tv);
            partner1_tv = itemView.findViewById(R.id.partner1_tv);
            partner2_title_tv = itemView.findViewById(R.id.partner2_title_tv);
            partner2_tv = itemView.findViewById(R.id.partner2_tv);
            big_fish_tv = itemView.findViewById(R.id.big_fish_tv);
            total_fish_tv = itemView.findViewById(R.id.total_fish_tv);
            total_weight_tv = itemView.findViewById(R.id.total_weight_tv);
            day1_fish_title_tv = itemView.findViewById(R.id.day1_fish_title_tv);
            day1_fish_tv = itemView.findViewById(R.id.day1_fish_tv);
            day1_total_title_tv = itemView.findViewById(R.id.day1_total_title_tv);
            day1_total_tv = itemView.findViewById(R.id.day1_total_tv);
            day2_fish_title_tv = itemView.findViewById(R.id.day2_fish_title_tv);
            day2_fish_tv = itemView.findViewById(R.id.day2_fish_tv);
            day2_total_title_tv = itemView.findViewById(R.id.day2_total_title_tv);
            day2_total_tv = itemView.findViewById(R.id.day2_total_tv);
            day3_fish_title_tv = itemView.findViewById(R.id.day3_fish_title_tv);
            day3_fish_tv = itemView.findViewById(R.id.day3_fish_tv);
            day3_total_title_tv = itemView.findViewById(R.id.day3_total_title_tv);
            day3_total_tv = itemView.findViewById(R.id.day3_total_tv);
        }
    }
}
