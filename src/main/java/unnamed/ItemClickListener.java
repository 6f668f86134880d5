/*
 * A single callback that carries the position an adapter reports for the tapped item.
 */
package unnamed;

/**
 * Told the position of the item tapped in one of the editor's lists.
 */
public interface ItemClickListener {
    void onSelected(int position);
}
