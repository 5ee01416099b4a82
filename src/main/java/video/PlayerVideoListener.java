/*
 * Hands a renderer's events to the player that owns it: owner is the player's component listener,
 * and owner.player the player.
 */
package video;

import androidx.media3.exoplayer.PlayerImpl;

public final class PlayerVideoListener {
    public static final class Owner {
        public final PlayerImpl player;

        public Owner(PlayerImpl player) {
            this.player = player;
        }
    }

    public final Owner owner;

    public PlayerVideoListener(Owner owner) {
        this.owner = owner;
    }
}
