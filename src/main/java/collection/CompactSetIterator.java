/*
 * Walks a CompactSet in its array order.
 */
package collection;

import java.util.Iterator;

public final class CompactSetIterator implements Iterator<Object> {
    /**
     * The set's own iterator, taken once when this iterator is made.
     */
    private final Iterator<?> items;

    public CompactSetIterator(CompactSet<?> set) {
        // The walk follows the backing ArraySet's array order.
        this.items = set.iterator();
    }

    @Override
    public boolean hasNext() {
        return items.hasNext();
    }

    @Override
    public Object next() {
        // As with any Iterator, this throws NoSuchElementException once hasNext is false.
        return items.next();
    }
}
