/* Stand-in for media3's ExoPlayerImpl.ComponentListener (package-private): a is its player. */
package androidx.media3.exoplayer;

public final class E_2 {
    public final I_2 a;

    public E_2(I_2 player) {
        this.a = player;
    }
}
