/*
 * Stateless checked exception; only its type tells the catching code what happened.
 */
package de.seldelia.rts.web.portal.login.exception;

public class WebAppDisabledException extends Exception {
}
