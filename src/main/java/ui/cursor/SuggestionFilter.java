/*
 * Runs search suggestion queries for the adapter it holds: performFiltering asks for up to 50
 * suggestions for the current text, and publishResults swaps the resulting cursor into the
 * adapter. Each method casts the adapter to SuggestionsCursorAdapter or CursorAdapter, so it must
 * be a SuggestionsCursorAdapter.
 */
package ui.cursor;

import android.database.Cursor;
import android.util.Log;
import android.widget.Filter;

import java.util.Objects;

import app.util.SuggestionsCursorAdapter;

public class SuggestionFilter extends Filter {
    public SuggestionSource adapter;

    public interface SuggestionSource {
    }

    public SuggestionFilter(SuggestionSource suggestionSource) {
        this.adapter = suggestionSource;
    }

    @Override // android.widget.Filter
    public CharSequence convertResultToString(Object result) {
        return ((SuggestionsCursorAdapter) this.adapter).convertToString((Cursor) result);
    }

    @Override // android.widget.Filter
    public Filter.FilterResults performFiltering(CharSequence constraint) {
        Cursor cursor;
        SuggestionsCursorAdapter suggestionsCursorAdapter = (SuggestionsCursorAdapter) this.adapter;
        Objects.requireNonNull(suggestionsCursorAdapter);
        String query = constraint == null ? "" : constraint.toString();
        // The query runs only when both the search view and its window are visible (0 is
        // View.VISIBLE); otherwise the result is empty.
        if (suggestionsCursorAdapter.searchView.getVisibility() != 0 || suggestionsCursorAdapter.searchView.getWindowVisibility() != 0) {
            cursor = null;
        } else {
            try {
                cursor = suggestionsCursorAdapter.querySuggestions(suggestionsCursorAdapter.searchable, query, 50);
                if (cursor != null) {
                    // Counting the rows makes the cursor run its query here.
                    cursor.getCount();
                }
            } catch (RuntimeException e) {
                Log.w("SuggestionsAdapter", "Search suggestions query threw an exception.", e);
                cursor = null;
            }
        }
        Filter.FilterResults filterResults = new Filter.FilterResults();
        if (cursor != null) {
            filterResults.count = cursor.getCount();
            filterResults.values = cursor;
        } else {
            filterResults.count = 0;
            filterResults.values = null;
        }
        return filterResults;
    }

    @Override // android.widget.Filter
    public void publishResults(CharSequence constraint, Filter.FilterResults filterResults) {
        SuggestionSource suggestionSource = this.adapter;
        Cursor cursor = ((CursorAdapter) suggestionSource).cursor;
        Object values = filterResults.values;
        // The cursor changes only when a new non-null cursor arrives, so an empty or failed result
        // leaves the old suggestions showing.
        if (values != null && values != cursor) {
            ((SuggestionsCursorAdapter) suggestionSource).changeCursor((Cursor) values);
        }
    }
}
