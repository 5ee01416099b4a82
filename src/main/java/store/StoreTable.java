/*
 * A table of a store, created with the number of rows it starts with.
 */
package store;

public final class StoreTable {
    public StoreTable(int rowCount) {
    }
}
