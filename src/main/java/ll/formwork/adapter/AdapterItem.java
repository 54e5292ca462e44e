package ll.formwork.adapter;

import android.view.View;
import android.view.ViewGroup;

/**
 * Contract for list items that build their own row view for a given position.
 */
public interface AdapterItem {
    /**
     * Get a View that displays the data at the specified position in the data set.
     *
     */
    public View getView(int position, View convertView, ViewGroup parent);
}
