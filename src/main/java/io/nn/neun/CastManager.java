package io.nn.neun;

/**
 * Holds the session of the cast device the user connected to; null while none is connected.
 */
public final class CastManager {
    /**
     * Shared by the whole process; castItem checks it for null before each load.
     */
    public static CastSession castSession;
}
