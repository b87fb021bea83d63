/*
 * Checked exception carrying no message or state of its own.
 */
package de.seldelia.rts.web.exception;

public class RecentlyUsedPasswordException extends Exception {

	private static final long serialVersionUID = 5921158940225825895L;

}
