package io.nn.neun;

public final class PlayerLabels {
    /** The player setting and popup label that plays in the app's own player. */
    public static final String INTERNAL_PLAYER = "Internal Player";
}
