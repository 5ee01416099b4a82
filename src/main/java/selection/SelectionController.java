/*
 * Selects a player's tracks. Its callback, read under lock, is told when the selection has to be
 * made again; it is null until the player sets it.
 */
package selection;

public final class SelectionController {
    public final Object lock = new Object();
    public Object callback;
}
