/*
 * Empty checked exception that acts only as a signal type and carries no data.
 */
package de.seldelia.rts.web.portal.login.exception;

public class MaxSimultanousSessionException extends Exception {
	
}
