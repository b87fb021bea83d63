package de.seldelia.rts.web.util;

import de.seldelia.rts.web.config.RtsConfig;
import de.seldelia.rts.web.config.common.Length;
import de.seldelia.rts.web.config.common.Regex;

import java.text.DecimalFormat;
import java.util.regex.Pattern;

/**
 * Validation of user input: e-mail addresses, user names and passwords against the requirements configured in
 * <code>security.requirements</code>, and number format patterns of measurements.
 */
public class ValidatorUtil {

	/**
	 * Syntax of an e-mail address: local part, '@', domain of one or more labels (a
	 * single label, e.g. localhost, is a site's own mail domain).
	 */
	private static final Pattern EMAIL_PATTERN = Pattern
			.compile("[A-Za-z0-9!#$%&'*+/=?^_`{|}~-]+(\\.[A-Za-z0-9!#$%&'*+/=?^_`{|}~-]+)*"
					+ "@[A-Za-z0-9]([A-Za-z0-9-]*[A-Za-z0-9])?(\\.[A-Za-z0-9]([A-Za-z0-9-]*[A-Za-z0-9])?)*");

	private ValidatorUtil() {
	}

	/**
	 * @param email the e-mail address
	 * @return true if the address has the syntax of an e-mail address
	 */
	public static boolean validateEmailAddress(String email) {
		return email != null && EMAIL_PATTERN.matcher(email.trim()).matches();
	}

	/**
	 * @param username the user name
	 * @return true if the length of the user name lies within the configured minimum and maximum
	 */
	public static boolean validateUsernameLength(String username) {
		return validateLength(username, RtsConfig.configuration.security.requirements.username.length);
	}

	/**
	 * @param username the user name
	 * @return true if the user name matches the configured include pattern and contains nothing of the exclude
	 *         pattern
	 */
	public static boolean validateUsernamePattern(String username) {
		return validatePattern(username, RtsConfig.configuration.security.requirements.username.regex);
	}

	/**
	 * @param password the password
	 * @return true if the length of the password lies within the configured minimum and maximum
	 */
	public static boolean validatePasswordLength(String password) {
		return validateLength(password, RtsConfig.configuration.security.requirements.password.length);
	}

	/**
	 * @param password the password
	 * @return true if the password matches the configured include pattern and contains nothing of the exclude
	 *         pattern
	 */
	public static boolean validatePasswordPattern(String password) {
		return validatePattern(password, RtsConfig.configuration.security.requirements.password.regex);
	}

	/**
	 * @param formatPattern a number format pattern of a measurement, e.g. "#,##0.0"
	 * @return true if values can be formatted with the pattern ({@link DecimalFormat})
	 */
	public static boolean validateMeasurementPattern(String formatPattern) {
		if (formatPattern == null || formatPattern.trim().length() == 0) {
			return false;
		}
		try {
			new DecimalFormat(formatPattern).format(1234.5678);
			return true;
		} catch (IllegalArgumentException e) {
			return false;
		}
	}

	/**
	 * A limit below 0 is not configured.
	 */
	private static boolean validateLength(String value, Length length) {
		if (value == null) {
			return false;
		}
		return (length.minimum < 0 || value.length() >= length.minimum)
				&& (length.maximum < 0 || value.length() <= length.maximum);
	}

	/**
	 * The whole value must match the include pattern; no part of it may match the exclude pattern. Patterns not
	 * configured are not checked.
	 */
	private static boolean validatePattern(String value, Regex regex) {
		if (value == null) {
			return false;
		}
		if (regex.include != null && regex.include.length() != 0 && !Pattern.matches(regex.include, value)) {
			return false;
		}
		return regex.exclude == null || regex.exclude.length() == 0
				|| !Pattern.compile(regex.exclude).matcher(value).find();
	}
}
