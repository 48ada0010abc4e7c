/*
 * Keeps the full list and the list on screen. The filter always searches the full list, so a
 * shorter query widens the result again, and publishResults swaps the shown list and redraws.
 * Filtering runs off the main thread and its result is posted back later, so callers must wait
 * before reading shownRows.
 */
package com.telmelia.productionitemstickerpriniting.adapters;

import android.support.v7.widget.RecyclerView;
import android.widget.Filter;
import android.widget.Filterable;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of a list whose filter keeps the rows any of whose searched texts contains the typed text,
 * ignoring case.
 */
abstract class FilteredAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> implements Filterable {
    private final List<T> rows;
    List<T> shownRows;

    FilteredAdapter(List<T> rows) {
        this.rows = rows;
        // Both start as the same list, so every row is shown until a filter runs.
        this.shownRows = rows;
    }

    abstract String[] searchedTexts(T row);

    @Override
    public int getItemCount() {
        return shownRows.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                String query = constraint.toString().toLowerCase();
                List<T> filtered = new ArrayList<>();
                for (T row : rows) {
                    for (String text : searchedTexts(row)) {
                        // An empty query matches any non-null text, so it brings back every row
                        // with at least one non-null text. The break adds a row once even when
                        // several of its texts match.
                        if (text != null && text.toLowerCase().contains(query)) {
                            filtered.add(row);
                            break;
                        }
                    }
                }
                FilterResults results = new FilterResults();
                results.values = filtered;
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                shownRows = (List<T>) results.values;
                notifyDataSetChanged();
            }
        };
    }
}
