package callback;

import android.view.View;

/**
 * A tap on a list cell: the cell's view and its adapter position.
 */
public interface ItemClickListener {

    void onClick(View view, int position);
}
