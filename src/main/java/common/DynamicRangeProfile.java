/*
 * Dynamic ranges a video can be encoded in.
 */
package common;

public enum DynamicRangeProfile {
    SDR,
    HLG_10_BIT,
    HDR10_10_BIT,
    HDR10_PLUS_10_BIT,
    DOLBY_VISION_10_BIT,
    DOLBY_VISION_8_BIT
}
