package obvatia.util;

/**
 * Walks the model indexes of a table's rows in the order they are shown (first, next, previous,
 * last), remembering the current one.
 */
public class IndexIterator {

    private final int[] indexes;
    private int position = -1;

    /** The model indexes in shown order; none is current yet. */
    public IndexIterator(int[] indexes) {
        this.indexes = indexes == null ? new int[0] : indexes.clone();
    }

    /** The model indexes in shown order; the one at the given position (-1 for none) is current. */
    public IndexIterator(int[] indexes, int position) {
        this(indexes);
        this.position = position < 0 || position >= this.indexes.length ? -1 : position;
    }

    public int size() {
        return indexes.length;
    }

    /** Makes the given model index the current one; false when it is not among the indexes. */
    public boolean setCurrent(int modelIndex) {
        for (int i = 0; i < indexes.length; i++) {
            if (indexes[i] == modelIndex) {
                position = i;
                return true;
            }
        }
        return false;
    }

    /** The current model index, or -1 when none is current. */
    public int current() {
        return position < 0 || position >= indexes.length ? -1 : indexes[position];
    }

    public boolean hasNext() {
        return position + 1 < indexes.length;
    }

    public boolean hasPrevious() {
        return position > 0;
    }

    /** The first model index (-1 when there are none); it becomes the current one. */
    public int first() {
        return moveTo(0);
    }

    public int last() {
        return moveTo(indexes.length - 1);
    }

    /** The next model index (-1 when there is none); it becomes the current one. */
    public int next() {
        return hasNext() ? moveTo(position + 1) : -1;
    }

    public int previous() {
        return hasPrevious() ? moveTo(position - 1) : -1;
    }

    private int moveTo(int newPosition) {
        if (newPosition < 0 || newPosition >= indexes.length) {
            return -1;
        }
        position = newPosition;
        return indexes[position];
    }
}
