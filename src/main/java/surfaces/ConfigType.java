/*
 * Formats a camera output surface can have.
 */
package surfaces;

public enum ConfigType {
    PRIV,
    YUV,
    JPEG,
    JPEG_R
}
