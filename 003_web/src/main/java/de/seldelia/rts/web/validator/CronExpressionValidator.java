/*
 * Accepts a value only when its toString form is a valid Quartz cron expression; null is rejected
 * with an empty message.
 */
package de.seldelia.rts.web.validator;

import de.seldelia.rts.web.i18n.LanguageUtil;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.validator.Validator;
import javax.faces.validator.ValidatorException;

import org.quartz.CronExpression;

public class CronExpressionValidator implements Validator {

	public void validate(FacesContext context, UIComponent comp, Object value) {

		if (value == null) {
			FacesMessage message = new FacesMessage();
			throw new ValidatorException(message);
		}

		boolean valid = false;

		String expr = value.toString();

		// Unlike CronExpressionOrEmptyValidator, an empty String gets no exception here and passes
		// only if Quartz accepts it.
		valid = CronExpression.isValidExpression(expr);

		if (!valid) {
			FacesMessage message = new FacesMessage(comp.getClientId() + ": " + expr + " "
							+ LanguageUtil.getBundleString("validation.cronExpression.invalid"), "*");

			throw new ValidatorException(message);

		}
	}

}
