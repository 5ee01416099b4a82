/*
 * Decides from five ints whether something is wanted.
 */
package filters;

public interface IntFilter {
    boolean test(int first, int second, int third, int fourth, int fifth);
}
