/*
 * Lists installed apps as GamesInfoObjects with their icon and name, and lets the user toggle any
 * number of them as selected. Each toggle updates the caller's selectedObjects list in place,
 * flips the row's tick and hands an insert or delete to the database through the AppExecutors disk
 * I/O executor. resultList is the list on screen. It starts as the full list, and the filter
 * replaces it with the apps whose names begin with the typed prefix. Selection is held apart from
 * resultList, so filtering leaves it unchanged.
 */
package com.ellalia.android.adapters;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ellalia.android.R;
import com.ellalia.android.data.GamesInfoObject;
import com.ellalia.android.databases.GameInfoObjectDatabase;
import com.ellalia.android.executors.AppExecutors;

import java.util.ArrayList;
import java.util.List;

public class InstalledGamesListAdapter extends RecyclerView.Adapter<InstalledGamesListAdapter.GameItemViewHolder> implements Filterable {

    private Context context;
    private List<GamesInfoObject> gamesInfoObjects;
    /**
     * All binding and counting read this field. The constructor points it at the same list object
     * as gamesInfoObjects, and publishResults replaces it.
     */
    private List<GamesInfoObject> resultList;

    /**
     * The caller owns this list and sees every change made to it. Membership is tested with
     * contains and remove, so GamesInfoObject's equals decides which row counts as selected.
     */
    private List<GamesInfoObject> selectedObjects;

    public InstalledGamesListAdapter(Context context, List<GamesInfoObject> gamesInfoObjects, List<GamesInfoObject> selectedObjects) {
        this.context = context;
        this.gamesInfoObjects = gamesInfoObjects;
        this.resultList = this.gamesInfoObjects;
        this.selectedObjects = selectedObjects;
    }

    @Override
    public GameItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.game_item_layout, parent, false);
        return new GameItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final GameItemViewHolder holder, final int position) {
        final GamesInfoObject object = resultList.get(position);
        // The icon is looked up by package name on every bind. getAppIcon returns null for an
        // unknown package, and setImageDrawable(null) then clears the image.
        holder.appIcon.setImageDrawable(getAppIcon(context, object.packageName));
        holder.appName.setText(object.appName);

        // Both branches set the tick, because a recycled holder may still show another row's tick.
        if(selectedObjects.contains(object)){
            holder.selectedTick.setVisibility(View.VISIBLE);
        }else{
            holder.selectedTick.setVisibility(View.GONE);
        }

        holder.parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the row's selection. The in-memory list and the tick change at once, and
                // the database write is only scheduled. The adapter is not notified, because the
                // tick is set directly on this holder.
                if (selectedObjects.contains(object)) {
                    selectedObjects.remove(object);
                    removeAppFrodatabase(object);
                    holder.selectedTick.setVisibility(View.GONE);
                } else {
                    selectedObjects.add(object);
                    addAppToDB(object);
                    holder.selectedTick.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Gets the database instance on the calling thread. It then gives the insert to the diskIO()
     * executor and returns without waiting, so the row can show as selected before the write is
     * done.
     */
    private void addAppToDB(final GamesInfoObject gamesInfoObject) {
        final GameInfoObjectDatabase database = GameInfoObjectDatabase.getInstance(context);

        AppExecutors.getInstance().diskIO().execute(new Runnable() {
            @Override
            public void run() {
                database.gameInfoObjectDao().insertGameInfoObject(gamesInfoObject);
            }
        });
    }

    /**
     * Same pattern as addAppToDB, but it schedules a delete of the given object.
     */
    private void removeAppFrodatabase(final GamesInfoObject gamesInfoObject) {
        final GameInfoObjectDatabase database = GameInfoObjectDatabase.getInstance(context);

        AppExecutors.getInstance().diskIO().execute(new Runnable() {
            @Override
            public void run() {
                database.gameInfoObjectDao().delete(gamesInfoObject);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Reports zero instead of throwing when no list is set.
        return resultList != null ? resultList.size() : 0;
    }

    @Override
    public Filter getFilter() {
        return filter;
    }




    /**
     * Looks up the child views once per inflated layout, so binding reuses these references
     * instead of calling findViewById each time.
     */
    public class GameItemViewHolder extends RecyclerView.ViewHolder {

        TextView appName;
        ImageView appIcon;
        View selectedTick;
        View parent;

        public GameItemViewHolder(View view) {
            super(view);
            appName = view.findViewById(R.id.app_name);
            appIcon = view.findViewById(R.id.app_icon);
            selectedTick = view.findViewById(R.id.selected_tick);
            parent = view.findViewById(R.id.parent);
        }
    }


    /**
     * Matches appName by case-insensitive prefix. For example, "Sky" keeps "skyline" but drops
     * "Blue Sky". A null or empty constraint returns the full list object.
     */
    Filter filter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            if (constraint == null || constraint.length() == 0) {
                results.values = gamesInfoObjects;
                results.count = gamesInfoObjects.size();
            } else {
                List<GamesInfoObject> cList = new ArrayList<>();
                for (GamesInfoObject obj : gamesInfoObjects) {
                    if (obj.appName.toLowerCase().startsWith(constraint.toString().toLowerCase()))
                        cList.add(obj);
                }
                results.values = cList;
                results.count = cList.size();
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Only the displayed list changes here, so apps that are filtered out stay in
            // selectedObjects.
            resultList = (List<GamesInfoObject>) results.values;
            notifyDataSetChanged();
        }
    };

    /**
     * Returns null, after printing the stack trace, when PackageManager does not know the package.
     */
    private Drawable getAppIcon(Context context, String appPackage) {
        try {
            return context.getPackageManager().getApplicationIcon(appPackage);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }


}
