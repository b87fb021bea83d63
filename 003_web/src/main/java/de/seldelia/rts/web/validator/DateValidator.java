/*
 * Validates calendar input by logging the value and its class, then throwing a ValidatorException
 * with a fixed detail text, whatever the value.
 */
package de.seldelia.rts.web.validator;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.validator.Validator;
import javax.faces.validator.ValidatorException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.myfaces.custom.calendar.HtmlInputCalendar;

public class DateValidator implements Validator {

	/** global logging mechanism */
	private static final Log log = LogFactory.getLog(DateValidator.class);

	public void validate(FacesContext context, UIComponent comp, Object value) {

		if (log.isDebugEnabled())
			log.debug("validate called with value : " + value);

		// The cast requires the validated component to be an HtmlInputCalendar; value must be
		// non-null because its class is taken for the log call below even when debug is off.
		HtmlInputCalendar cal = (HtmlInputCalendar) comp;

		log.debug("Class: " + value.getClass());

		cal.getSubmittedValue();

		FacesMessage message = new FacesMessage();
		message.setDetail("Bitte geben sie das Wort Test ein");
		throw new ValidatorException(message);
	}
}
