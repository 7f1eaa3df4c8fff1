package selection;

/**
 * A tap on a row of a bottom-sheet list, by adapter position.
 */
public interface ItemClickListener {

    void onItemClick(int position);
}
