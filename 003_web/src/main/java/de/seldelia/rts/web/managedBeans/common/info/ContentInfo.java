/*
 * Supplies the current time and the user's time zone name as display text.
 */
package de.seldelia.rts.web.managedBeans.common.info;

import de.seldelia.rts.web.i18n.LanguageUtil;
import de.seldelia.rts.web.util.time.TimeConvert;

/**
 * Class for common content specific information
 * 
 */
public class ContentInfo {

	public String getTimeNow() {
		return TimeConvert.convertToShortDateTime(System.currentTimeMillis());
	}

	public String getTimezone() {
		// The zone name is localised to the current language.
		return TimeConvert.getUserTimezone().getDisplayName(LanguageUtil.getLocale());
	}

}
