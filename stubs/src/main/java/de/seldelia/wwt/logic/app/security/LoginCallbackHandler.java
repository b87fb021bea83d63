/*
 * Stand-in for the RTS server's application layer (de.seldelia.wwt.logic.app, not part of this project):
 * JAAS callback handler answering a login module with a given user name and password.
 */
package de.seldelia.wwt.logic.app.security;

import java.io.IOException;

import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.NameCallback;
import javax.security.auth.callback.PasswordCallback;
import javax.security.auth.callback.TextOutputCallback;
import javax.security.auth.callback.UnsupportedCallbackException;

/**
 * Supplies the user name and password of a programmatic login ({@code new LoginContext(policy, handler)}).
 */
public class LoginCallbackHandler implements CallbackHandler {

	private final String username;

	private final char[] password;

	/**
	 * @param username the name to log in with
	 * @param password the password to log in with
	 */
	public LoginCallbackHandler(String username, String password) {
		this.username = username;
		this.password = password == null ? null : password.toCharArray();
	}

	/**
	 * Answers name and password callbacks; text output callbacks are ignored.
	 *
	 * @throws UnsupportedCallbackException for every other kind of callback
	 */
	@Override
	public void handle(Callback[] callbacks) throws IOException, UnsupportedCallbackException {
		for (Callback callback : callbacks) {
			if (callback instanceof NameCallback) {
				((NameCallback) callback).setName(username);
			} else if (callback instanceof PasswordCallback) {
				((PasswordCallback) callback).setPassword(password == null ? null : password.clone());
			} else if (!(callback instanceof TextOutputCallback)) {
				throw new UnsupportedCallbackException(callback, "only name and password callbacks are supported");
			}
		}
	}
}
