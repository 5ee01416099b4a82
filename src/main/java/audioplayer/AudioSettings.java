/*
 * Audio context of a player, built from a method call's arguments by CameraUtils.toAudioConfig:
 * AudioAttributes content and usage types, the audio focus request, the AudioManager mode, and
 * whether the speakerphone is on and the device stays awake while playing.
 */
package audioplayer;

public final class AudioSettings {
    public final int contentType;
    public final int usageType;
    public final int audioFocus;
    public final int audioMode;
    public final boolean isSpeakerphoneOn;
    public final boolean stayAwake;

    public AudioSettings(int contentType, int usageType, int audioFocus, int audioMode,
                         boolean isSpeakerphoneOn, boolean stayAwake) {
        this.contentType = contentType;
        this.usageType = usageType;
        this.audioFocus = audioFocus;
        this.audioMode = audioMode;
        this.isSpeakerphoneOn = isSpeakerphoneOn;
        this.stayAwake = stayAwake;
    }
}
