/*
 * Cursor adapter base that keeps the row layout id in two fields and a layout inflater from the
 * context; the superclass gets null for the cursor, so the adapter starts with no cursor.
 */
package ui.cursor;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;

public abstract class CursorSuggestionAdapter extends CursorAdapter {
    public int cachedLayoutResId;
    public int layoutResId;
    public LayoutInflater inflater;

    @Deprecated
    public CursorSuggestionAdapter(Context context, int layout, Cursor cursor, boolean autoRequery) {
        super(context, null, autoRequery);
        this.cachedLayoutResId = layout;
        this.layoutResId = layout;
        this.inflater = (LayoutInflater) context.getSystemService("layout_inflater");
    }
}
