package c4;

/**
 * A timing row's actions (TimingViewHolder), given as the row's index in the timing list.
 */
public interface ItemClickCallback {
    void onItemClick(int position);

    void onDelete(int position);

    void onSwitchChanged(int position, boolean checked);
}
