package io.nn.neun;

/**
 * The current session: how the user logged in.
 */
public final class SessionManager {
    public static final SessionManager INSTANCE = new SessionManager();
    public String loginType;

    /**
     * Returns the shared INSTANCE, whichever object this is called on.
     */
    public SessionManager getSession() {
        return INSTANCE;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }
}
