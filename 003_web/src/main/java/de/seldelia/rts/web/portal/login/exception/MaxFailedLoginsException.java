/*
 * Marker checked exception with no state of its own; callers must catch or declare it.
 */
package de.seldelia.rts.web.portal.login.exception;

public class MaxFailedLoginsException extends Exception {
}
