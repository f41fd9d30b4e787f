/*
 * Shows a filterable list of GameDetails where at most one game can be selected at a time. A click
 * on a row selects it, shows its tick, refreshes the row that held the tick before and reports the
 * game to the GameClickListener. While DisplayService reports that streaming is on, the click
 * shows a toast and changes nothing. resultList is the list on screen. It starts as the full list
 * itself, and the filter swaps in a list of games whose names begin with the typed prefix. Each
 * bind stores the row index in its GameDetails, which is how the old selection's row is found
 * again later.
 */
package com.ellalia.android.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.ellalia.android.databinding.ListItemGameBinding;
import com.ellalia.android.model.stream.GameDetails;
import com.ellalia.android.services.DisplayService;

import java.util.ArrayList;
import java.util.List;

public class GameSelectionAdapter extends RecyclerView.Adapter<GameSelectionAdapter.GameViewHolder> implements Filterable{

    private Context context;
    private ArrayList<GameDetails> gameDetailsList;
    /**
     * All binding and counting read this field. The constructor points it at the same list object
     * as gameDetailsList, and publishResults replaces it.
     */
    private ArrayList<GameDetails> resultList;
    GameClickListener mListener;

    /**
     * Compared with equals and null until the first accepted click. It is kept across filtering
     * even when its row is filtered out.
     */
    private GameDetails selectedObject;


    public GameSelectionAdapter(Context context, ArrayList<GameDetails> gameDetailsList, GameClickListener listener) {
        this.context = context;
        this.gameDetailsList = gameDetailsList;
        this.resultList = this.gameDetailsList;
        mListener = listener;
    }

    @Override
    public GameViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ListItemGameBinding binding;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        binding = ListItemGameBinding.inflate(inflater, parent, false);
        return new GameViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(GameViewHolder holder, int position) {
        holder.onBind(position);
    }

    @Override
    public int getItemCount() {
        // Reports zero instead of throwing when no list is set.
        return resultList!=null? resultList.size(): 0;
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    public class GameViewHolder extends BaseViewHolder {

        ListItemGameBinding mBinding;

        public GameViewHolder(ListItemGameBinding b) {
            super(b.getRoot());
            mBinding = b;
        }

        public void onBind(int position) {
            mBinding.setGameDetailObj(resultList.get(position));
            // The stored index refers to resultList as it was at bind time. The click handler
            // below passes it to notifyItemChanged to clear the old tick.
            resultList.get(position).setListPosition(position);

            // Both branches set the tick and the selected state, because a recycled holder may
            // still show another row's state.
            if (selectedObject!=null && selectedObject.equals(resultList.get(position))) {
                mBinding.selectedTick.setVisibility(View.VISIBLE);
                mBinding.itemParent.setSelected(true);
            } else {
                mBinding.selectedTick.setVisibility(View.GONE);
                mBinding.itemParent.setSelected(false);
            }

            mBinding.itemParent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // A click on the row that is already selected does nothing, so a click cannot
                    // clear the selection.
                    if (!(selectedObject!=null && selectedObject.equals(resultList.get(position)))) {
                        if(!DisplayService.Companion.isStreaming()){
                            if (selectedObject!=null) {
                                // The previous row is refreshed so that its rebind hides its tick,
                                // since selectedObject no longer equals it.
                                notifyItemChanged(selectedObject.getListPosition());
                            }

                            selectedObject = resultList.get(position);
                            notifyItemChanged(position);
                            mListener.onGameClicked(resultList.get(position));
                        }else{
                            Toast.makeText(mBinding.itemParent.getContext(), "Streaming has already started. Cannont change game while streaming.", Toast.LENGTH_LONG).show();
                        }
                    }
                }
            });
        }
    }

    public interface GameClickListener {
        void onGameClicked(GameDetails obj);
    }


    /**
     * Matches names by case-insensitive prefix. For example, "Ba" keeps "Battle" and "bass" but
     * drops "Abba". A null or empty constraint restores the full list object.
     */
    Filter filter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            if (constraint == null || constraint.length() == 0) {
                results.values = gameDetailsList;
                results.count = gameDetailsList.size();
            } else {
                ArrayList<GameDetails> cList = new ArrayList<>();
                for (GameDetails obj : gameDetailsList) {
                    if(obj.getName().toLowerCase().startsWith(constraint.toString().toLowerCase()))
                        cList.add(obj);
                }
                results.values = cList;
                results.count = cList.size();
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // The cast holds because performFiltering only stores ArrayList<GameDetails> values.
            // notifyDataSetChanged rebinds every visible row.
            resultList = (ArrayList<GameDetails>) results.values;
            notifyDataSetChanged();
        }
    };

}
