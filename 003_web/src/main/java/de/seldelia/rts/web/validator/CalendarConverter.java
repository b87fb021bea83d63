/*
 * Converts calendar input text to a Date and back using the patterns defined on
 * CustomTimeSelectionBean. Parsing tries the date-time pattern first, then the date pattern, while
 * formatting always uses the date-time pattern.
 */
package de.seldelia.rts.web.validator;

import de.seldelia.rts.web.managedBeans.common.timeSelection.CustomTimeSelectionBean;
import de.seldelia.rts.web.util.RtsUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;
import javax.faces.convert.ConverterException;

/**
 * common Converter for the calendar component, that includes the time selection
 */
public class CalendarConverter implements Converter {

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * javax.faces.convert.Converter#getAsObject(javax.faces.context.FacesContext,
	 * javax.faces.component.UIComponent, java.lang.String)
	 */
	public Object getAsObject(FacesContext arg0, UIComponent comp, String value) throws ConverterException {
		Date result = null;

		try {
			// A new SimpleDateFormat per call keeps formatters unshared between requests; this
			// first ParseException is dropped so the date-only pattern still gets a try.
			result = new SimpleDateFormat(CustomTimeSelectionBean.DATE_TIME_PATTERN).parse(value);
		} catch (ParseException e) {
			try {
				result = new SimpleDateFormat(CustomTimeSelectionBean.DATE_PATTERN).parse(value);
			} catch (ParseException e1) {
				// Reached only when both patterns fail; the bundled message goes out with the
				// ConverterException, whose cause is the second parse error.
				RtsUtil.addMessageFromBundle("validation.time.enterValidDate", "");
				throw new ConverterException(e1);
			}
		}

		return result;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see javax.faces.convert.Converter#getAsString(javax.faces.context.FacesContext, javax.faces.component.UIComponent, java.lang.Object)
	 */
	public String getAsString(FacesContext arg0, UIComponent comp, Object value) throws ConverterException {
		String result = null;

		// Null renders as an empty field rather than as text.
		result = value == null ? "" : new SimpleDateFormat(CustomTimeSelectionBean.DATE_TIME_PATTERN).format(value);

		return result;
	}

}
