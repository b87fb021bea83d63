/*
 * Builds the option lists for chart size settings and time range choices as JSF SelectItem lists,
 * each one on its getter's first call. Every getter checks its field, fills it once and then
 * returns the same list, so later calls never rebuild it and a configuration change after the
 * first call is not seen. Size options pair an Integer value with a label like "350 pixel". Time
 * options pair a string key with a label from LanguageUtil.
 */
package de.seldelia.rts.web.portlet.data;

import de.seldelia.rts.web.config.RtsConfig;
import de.seldelia.rts.web.controller.SessionController;
import de.seldelia.rts.web.i18n.LanguageUtil;

import java.util.ArrayList;
import java.util.List;

import javax.faces.model.SelectItem;

/**
 * A simple portlet data bean.
 */
public class PortletDataBean {

	/**
	 * Time selections
	 */
	List<SelectItem> timeSelections;
	/**
	 * Chart widths
	 */
	List<SelectItem> chartWidths;
	/**
	 * Entry heights of charts
	 */
	List<SelectItem> chartEntryHeights;
	/**
	 * Heights of pie charts
	 */
	List<SelectItem> pieChartHeights;

	/**
	 * @return the chartEntryHeights
	 */
	public List<SelectItem> getChartEntryHeights() {
		if (chartEntryHeights != null) // Already built on an earlier call
			return chartEntryHeights;
		// Label suffix: each label is the number, a space and this word, so 12 gives "12 pixel".
		String pixel = "pixel";
		chartEntryHeights = new ArrayList<SelectItem>();
		// The int is boxed to an Integer as the item value, so a bound property receives the
		// number while the user sees the label.
		chartEntryHeights.add(new SelectItem(12, "12".concat(" ").concat(pixel)));
		chartEntryHeights.add(new SelectItem(15, "15".concat(" ").concat(pixel)));
		chartEntryHeights.add(new SelectItem(20, "20".concat(" ").concat(pixel)));
		chartEntryHeights.add(new SelectItem(25, "25".concat(" ").concat(pixel)));
		chartEntryHeights.add(new SelectItem(30, "30".concat(" ").concat(pixel)));
		chartEntryHeights.add(new SelectItem(35, "35".concat(" ").concat(pixel)));
		return chartEntryHeights;
	}

	/**
	 * Return time selection values
	 * @return the timeSelections
	 */
	public List<SelectItem> getTimeSelections() {
		if (timeSelections != null) // Already built on an earlier call
			return timeSelections;
		timeSelections = new ArrayList<SelectItem>();
		// Debug mode is read only on the first call, because the list is cached after that. When
		// it is on, one extra test entry goes first.
		if (RtsConfig.configuration.application.debugMode) {
			/*
			 * In debug mode only.
			 */
			timeSelections.add(new SelectItem(SessionController.TimeSelectionMode.MONTH.name().concat("_").concat("-5"), 
					"Testdaten (vor 5 Monaten) "));
		}
		// Each key joins the mode name and an offset with an underscore, so DAY with -1 gives
		// "DAY_-1". The offset passed to LanguageUtil for the label is the same as the one in the
		// key.
		timeSelections.add(new SelectItem(SessionController.TimeSelectionMode.DAY.name().concat("_").concat("0"), LanguageUtil.getTimeSelectionName(SessionController.TimeSelectionMode.DAY, 0)));
		timeSelections.add(new SelectItem(SessionController.TimeSelectionMode.DAY.name().concat("_").concat("-1"), LanguageUtil.getTimeSelectionName(SessionController.TimeSelectionMode.DAY,-1)));
		timeSelections.add(new SelectItem(SessionController.TimeSelectionMode.WEEK.name().concat("_").concat("0"), LanguageUtil.getTimeSelectionName(SessionController.TimeSelectionMode.WEEK,0)));
		timeSelections.add(new SelectItem(SessionController.TimeSelectionMode.WEEK.name().concat("_").concat("-1"), LanguageUtil.getTimeSelectionName(SessionController.TimeSelectionMode.WEEK,-1)));
		timeSelections.add(new SelectItem(SessionController.TimeSelectionMode.MONTH.name().concat("_").concat("0"), LanguageUtil.getTimeSelectionName(SessionController.TimeSelectionMode.MONTH, 0)));
		timeSelections.add(new SelectItem(SessionController.TimeSelectionMode.MONTH.name().concat("_").concat("-1"), LanguageUtil.getTimeSelectionName(SessionController.TimeSelectionMode.MONTH,-1)));
		return timeSelections;
	}

	/**
	 * Return chart (graphic) widths
	 * @return the chartWidths
	 */
	public List<SelectItem> getChartWidths() {
		if (chartWidths != null) // Already built on an earlier call
			return chartWidths;
		String pixel = "pixel";
		chartWidths = new ArrayList<SelectItem>();
		// Unlike the other getters, the space is part of the literal here, but the label still has
		// the same form, for example "350 pixel".
		chartWidths.add(new SelectItem(350, "350 ".concat(pixel)));
		chartWidths.add(new SelectItem(400, "400 ".concat(pixel)));
		chartWidths.add(new SelectItem(450, "450 ".concat(pixel)));
		chartWidths.add(new SelectItem(500, "500 ".concat(pixel)));
		chartWidths.add(new SelectItem(550, "550 ".concat(pixel)));
		chartWidths.add(new SelectItem(750, "750 ".concat(pixel)));
		return chartWidths;
	}

	/**
	 * @return the pieChartHeights
	 */
	public List<SelectItem> getPieChartHeights() {
		if (pieChartHeights != null) // Already built on an earlier call
			return pieChartHeights;
		String pixel = "pixel";
		pieChartHeights = new ArrayList<SelectItem>();
		// Seven options from 200 to 550. The order in which they are added is the order in which
		// the list shows them.
		pieChartHeights.add(new SelectItem(200, "200".concat(" ").concat(pixel)));
		pieChartHeights.add(new SelectItem(300, "300".concat(" ").concat(pixel)));
		pieChartHeights.add(new SelectItem(350, "350".concat(" ").concat(pixel)));
		pieChartHeights.add(new SelectItem(400, "400".concat(" ").concat(pixel)));
		pieChartHeights.add(new SelectItem(450, "450".concat(" ").concat(pixel)));
		pieChartHeights.add(new SelectItem(500, "500".concat(" ").concat(pixel)));
		pieChartHeights.add(new SelectItem(550, "550".concat(" ").concat(pixel)));
		return pieChartHeights;
	}
}
