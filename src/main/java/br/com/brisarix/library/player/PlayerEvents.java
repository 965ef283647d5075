package br.com.brisarix.library.player;

public class PlayerEvents {

    /**
     * Player.Listener under the name screens implement.
     */
    public interface Listener extends Player.Listener {
    }
}
