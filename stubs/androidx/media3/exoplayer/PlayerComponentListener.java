/* Stand-in for media3's ExoPlayerImpl.ComponentListener (package-private): player is its player. */
package androidx.media3.exoplayer;

public final class PlayerComponentListener {
    public final PlayerImpl player;

    public PlayerComponentListener(PlayerImpl player) {
        this.player = player;
    }
}
