/*
 * Checked exception with no fields or message of its own, thrown and caught only as a type.
 */
package de.seldelia.rts.web.portal.login.exception;

public class UserDisabledException extends Exception {
}
