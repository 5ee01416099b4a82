/*
 * A part of a media period that loads media and can ask to go on loading.
 */
package source;

public interface LoadableSource {
}
