/*
 * Settings a store is opened with; CallbackAdapter's store constructor accepts it and opens an
 * empty StoreTable.
 */
package store;

public final class StoreConfig {
}
