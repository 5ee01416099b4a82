/*
 * Maps one value to another.
 */
package mapping;

public interface Mapper {
    Object apply(Object input);
}
