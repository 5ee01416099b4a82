/*
 * A source of a camera's characteristics (characteristics.CharacteristicsMetadata).
 */
package camerameta;

public interface CameraMetadataSource {
}
