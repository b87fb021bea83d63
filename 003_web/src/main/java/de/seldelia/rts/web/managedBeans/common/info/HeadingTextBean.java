/*
 * Backs a toggle that shows or hides heading descriptions, and produces ids for heading and icon
 * elements.
 */
package de.seldelia.rts.web.managedBeans.common.info;

import de.seldelia.rts.web.config.RtsConfig;
import de.seldelia.rts.web.i18n.LanguageUtil;

public class HeadingTextBean {
	
	// to create different ids
	private static long count = 0;
	
	
	/**
	 * The initial state comes from the help defaultEnabled setting.
	 */
	boolean switched = RtsConfig.configuration.application.help.defaultEnabled;

	public String switchDescription() {
		switched = !switched;
		return null;
	}

	public boolean isSwitched() {
		return switched;
	}

	public void setSwitched(boolean switched) {
		this.switched = switched;
	}

	public String getSwitchText() {
		if (switched) {
			return LanguageUtil.getBundleString("common.heading.hide");
		} else {
			return LanguageUtil.getBundleString("common.heading.display");
		}
	}
	
	/**
	 * Shares one static counter with getGeneratedIconId across all instances, so calls give
	 * heading0, icon1, heading2 and so on.
	 */
	public String getGeneratedHeadingId() {
		return "heading" + count++;
	}
	
	public String getGeneratedIconId() {
		return "icon" + count++;
	}
}
