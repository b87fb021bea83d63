/*
 * Checks that a submitted String is one of the time zone IDs the JVM reports through
 * TimeZone.getAvailableIDs. Null and empty values pass, so the field is optional; anything else
 * must match an ID exactly.
 */
package de.seldelia.rts.web.validator;

import de.seldelia.rts.web.i18n.LanguageUtil;

import java.util.Arrays;
import java.util.TimeZone;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.validator.Validator;
import javax.faces.validator.ValidatorException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Jsf-Validator for timezone values.
 *
 */
public class TimezoneValidator implements Validator {
	/** global logging mechanism */
	private static final Log log = LogFactory.getLog(TimezoneValidator.class);

	/*
	 * (non-Javadoc)
	 * 
	 * @see javax.faces.validator.Validator#validate(javax.faces.context.FacesContext,
	 * javax.faces.component.UIComponent, java.lang.Object)
	 */
	@Override
	public void validate(FacesContext context, UIComponent comp, Object value) {
		if (value == null) {
			return;
		}

		// Any non-null value must be a String, otherwise the cast throws a ClassCastException.
		String timezoneId = (String) value;

		if (timezoneId.length() == 0) {
			return;
		}

		String[] ids = TimeZone.getAvailableIDs();

		// List.contains compares with equals, so the match is case-sensitive: "Europe/Berlin"
		// passes while "europe/berlin" is rejected with the bundled summary and detail.
		if (!Arrays.asList(ids).contains(timezoneId)) {
			FacesMessage message = new FacesMessage(
					LanguageUtil.getBundleString("validation.incorrectTimezone"),
					LanguageUtil.getBundleString("validation.error_detail"));
			throw new ValidatorException(message);
		}
	}

}
