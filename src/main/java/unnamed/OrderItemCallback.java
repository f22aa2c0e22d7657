package unnamed;

/** Hears the choice of a sort order: its position in the order view. */
public interface OrderItemCallback {
    void onOrderSelected(int position);
}
