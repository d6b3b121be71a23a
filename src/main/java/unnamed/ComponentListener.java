package unnamed;

/** ExoPlayer's ExoPlayerImpl.ComponentListener: forwards renderer events to its player. */
public final class ComponentListener {
    /**
     * Fixed at construction, so events always go to this one player.
     */
    public final PlayerImpl player;

    public ComponentListener(PlayerImpl player) {
        this.player = player;
    }
}
