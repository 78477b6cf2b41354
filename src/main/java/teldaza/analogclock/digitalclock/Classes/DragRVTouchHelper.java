package teldaza.analogclock.digitalclock.Classes;

/**
 * Holds the callback for rows dragged from one position to another.
 */
public class DragRVTouchHelper {

    public interface DragRVTouchHelperListener {
        void onMove(int fromPosition, int toPosition);
    }
}
