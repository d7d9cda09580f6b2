package com.meizu.net.pedometer.account;

/**
 * Implemented by activities that can run the login flow. silent is false for a user-started login and
 * true for a re-login after an account change.
 */
public interface LoginFlymeAccountInterface {
    void login(AccountAuthHelper.AuthLoginListener authLoginListener, boolean silent);
}
