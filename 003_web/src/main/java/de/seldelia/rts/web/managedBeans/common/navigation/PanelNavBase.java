/*
 * Builds and serves the RichFaces panel navigation menu bound to a page, creating its groups and
 * items and marking and expanding the entry that matches the current view whenever the menu is
 * read. Each item's action and listener point by EL at selectAction and doSelect on the bean named
 * by managedBeanName, so a bean under that name must provide them. Component ids encode a section
 * and optional state model, status, measurement and interval as key--value pairs joined by
 * underscores. createPropertiesFromString splits such an id back into Properties. Subclasses fill
 * the menu through buildMenu and buildHtmlMenu.
 */
package de.seldelia.rts.web.managedBeans.common.navigation;

import de.seldelia.rts.web.config.sections.MenuSection;
import de.seldelia.rts.web.controller.SessionController;
import de.seldelia.rts.web.i18n.LanguageUtil;
import de.seldelia.rts.web.managedBeans.common.ComponentBaseBean;
import de.seldelia.rts.web.util.RtsUtil;
import de.seldelia.rts.web.util.SectionsUtil;

import java.util.List;
import java.util.Properties;

import javax.el.ELContext;
import javax.el.MethodExpression;
import javax.faces.application.Application;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.MethodExpressionActionListener;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.richfaces.component.UIPanelMenu;
import org.richfaces.component.UIPanelMenuGroup;
import org.richfaces.component.UIPanelMenuItem;

public abstract class PanelNavBase extends ComponentBaseBean {

	// general fields
	protected UIPanelMenu panelNavigationMenu;
	/**
	 * EL root name for every item created here, derived once in the constructor from the runtime
	 * class name.
	 */
	protected String managedBeanName;
	private static final Log log = LogFactory.getLog(PanelNavBase.class);

	private String lastActiveItem;
	/**
	 * Name of the active item; getActiveItem sets it only for admin menu views, otherwise it keeps
	 * its last value, null at first.
	 */
	private String currentSelection;

	// methods

	public PanelNavBase() {
		// Example: a subclass "MainNavBean" gives "MainNav", then "mainNav"; replace strips every
		// "Bean", so "BeanNavBean" would become "nav".
		String className = getClass().getSimpleName();
		managedBeanName = className.replace("Bean", "");
		managedBeanName = StringUtils.uncapitalize(managedBeanName);
	}

	public UIPanelMenu getPanelNavigationMenu() {
		// panelNavigationMenu must already be set through the binding setter. getActiveItem runs
		// here and once per item below, and each call may rewrite currentSelection.
		panelNavigationMenu.setActiveItem(getActiveItem());

		// expand the group that contains the active item
		List<UIComponent> groups = panelNavigationMenu.getChildren();
		// Every child must be a UIPanelMenuGroup and every grandchild a UIPanelMenuItem with a
		// name, or the casts and equals throw; groups are only opened here, never collapsed.
		for (UIComponent group : groups) {
			List<UIComponent> items = group.getChildren();
			for (UIComponent item : group.getChildren()) {
				UIPanelMenuItem menuItem = (UIPanelMenuItem) item;
				if (menuItem.getName().equals(getActiveItem()))
					((UIPanelMenuGroup) group).setExpanded(true);
			}
		}

		return panelNavigationMenu;
	}

	public void setPanelNavigationMenu(UIPanelMenu panelNavigationMenu) {
		// A null binding value is ignored, so the menu already held is kept.
		if (panelNavigationMenu != null)
			this.panelNavigationMenu = panelNavigationMenu;
	}

	protected abstract void buildMenu();

	protected abstract void buildHtmlMenu();

	protected UIPanelMenuGroup createNavigationGroup(String componentId,
			String label, boolean expanded) {
		UIPanelMenuGroup group = new UIPanelMenuGroup();
		group.setId(componentId);
		group.setLabel(label);
		group.setExpanded(expanded);
		return group;
	}

	protected UIPanelMenuItem createNavigationItem(String componentId,
			String label, String style) {
		// JSF runs the doSelect(ActionEvent) listener before the selectAction action, whose String
		// result is the navigation outcome. Id and name both get the "menu_" prefix, which
		// getActiveItem's values must carry to match.
		ELContext context = FacesContext.getCurrentInstance().getELContext();
		Application app = FacesContext.getCurrentInstance().getApplication();

		MethodExpression mex = app.getExpressionFactory()
				.createMethodExpression(context,
						"#{" + managedBeanName + ".selectAction}",
						String.class, new Class[] {});
		MethodExpressionActionListener methodExpression = new MethodExpressionActionListener(
				app.getExpressionFactory().createMethodExpression(context,
						"#{" + managedBeanName + ".doSelect}", null,
						new Class[] { ActionEvent.class }));

		UIPanelMenuItem menuItem = new UIPanelMenuItem();
		menuItem.setId("menu_" + componentId);
		menuItem.setActionExpression(mex);
		menuItem.addActionListener(methodExpression);
		menuItem.setLabel(label);
		menuItem.setOnclick("showLoadingProgress();");
		menuItem.setName("menu_" + componentId);

		return menuItem;
	}

	/**
	 * Splits on "_" into pairs, then each pair on "--", keeping only pairs with exactly two parts.
	 * Example: "section--home_stateModelId--3" gives section=home and stateModelId=3, and
	 * "menu_section--home" skips "menu". Values containing "_" or "--" break apart.
	 */
	public static Properties createPropertiesFromString(String string) {
		Properties props = new Properties();
		String[] values = string.split("_");
		for (String value : values) {
			String[] singleValues = value.split(SectionPropertyKey.VALUE_DELIMITER);
			if (singleValues.length == 2)
				props.setProperty(singleValues[0], singleValues[1]);
		}
		return props;
	}

	/**
	 * Parts follow a fixed order: section, state model, status, measurement, interval. Example:
	 * name "home", state model "3", status none and null measurements give
	 * "section--home_stateModelId--3".
	 */
	public static String createComponentIdFromSection(MenuSection section,
			String stateModelId, String measurementId,
			String measurmentIntervalId) {
		String componentId = SectionPropertyKey.SECTION.value
				+ SectionPropertyKey.VALUE_DELIMITER + section.name;
		if (stateModelId != null)
			componentId += SectionPropertyKey.SECTION_DELIMITER
					+ SectionPropertyKey.STATE_MODEL.value
					+ SectionPropertyKey.VALUE_DELIMITER + stateModelId;
		// A status of none adds nothing; any other status is appended in its string form.
		if (section.status != MenuSection.StatusType.none)
			componentId += SectionPropertyKey.SECTION_DELIMITER
					+ SectionPropertyKey.STATUS_TYPE.value
					+ SectionPropertyKey.VALUE_DELIMITER + section.status;
		if (measurementId != null)
			componentId += SectionPropertyKey.SECTION_DELIMITER
					+ SectionPropertyKey.MEASUREMENT.value
					+ SectionPropertyKey.VALUE_DELIMITER + measurementId;
		if (measurmentIntervalId != null)
			componentId += SectionPropertyKey.SECTION_DELIMITER
					+ SectionPropertyKey.MEASUREMENT_INTERVAL.value
					+ SectionPropertyKey.VALUE_DELIMITER + measurmentIntervalId;
		return componentId;
	}

	public static String createLabelNameFromSection(MenuSection section) {
		String name = SectionsUtil.getSectionNavName(section.name);
		// Only detailed and summarized get a localized suffix after " - "; other statuses keep the
		// plain navigation name.
		switch (section.status) {
		case detailed:
			name += " - " + LanguageUtil.getBundleString("dataSelection.status.detailed");
			break;
		case summarized:
			name += " - " + LanguageUtil.getBundleString("dataSelection.status.summarized");
			break;
		default:
			break;
		}
		return name;
	}

	public boolean isSelected(String section, Long stateModelId) {
		String outcome = RtsUtil.getNavigationOutcomeForCurrentView();
		Integer currentStateModelId = SessionController.getSelectedStateModelId();
		// Matches when the current view's outcome equals section and either no state model is
		// requested or it equals the session's id, compared as long because one side is Long and
		// the other Integer.
		if (section.equals(outcome)
				&& (stateModelId == null || (currentStateModelId != null
						&& stateModelId.longValue() == currentStateModelId.longValue())))
			return true;
		return false;
	}

	protected boolean hasPermissions(String sectionId) {

		// Denial is logged only at debug level.
		String sectionRole = SectionsUtil.convertDetailSectionIdToSectionRole(sectionId);
		boolean hasAccess = RtsUtil.isUserInSectionRole(sectionRole);
		if (!hasAccess)
			log.debug("no Access for: " + sectionId);
		return hasAccess;
	}

	public static enum SectionPropertyKey {
		SECTION("section"),
		STATE_MODEL("stateModelId"), TIME_SELECTION("timeSelectionMode"), STATUS_TYPE(
				"statusType"), MEASUREMENT("measurement"), MEASUREMENT_INTERVAL(
				"measurementInterval");
		
		/**
		 * Same "_" that createPropertiesFromString splits on.
		 */
		public final static String SECTION_DELIMITER = "_";
		
        public final static String VALUE_DELIMITER = "--";
        
		public String value;

		private SectionPropertyKey(String value) {
			this.value = value;
		}

		/**
		 * Linear search by value; returns null when nothing matches, including for null input.
		 */
		public static SectionPropertyKey getKey(String value) {
			for (SectionPropertyKey key : SectionPropertyKey.values()) {
				if (key.value.equals(value))
					return key;
			}
			return null;
		}
	}

	/**
	 * @return currentSelection
	 */
	public String getActiveItem() {
		// For admin menu views this returns "menu_section--" plus the view, the name
		// createNavigationItem gives an item whose id holds only that section; other views return
		// the stored value.
		String viewName = RtsUtil.getViewName();

		if (SectionsUtil.isAdminMenuSection(viewName)) {
			currentSelection = "menu_section--" + viewName;
			return currentSelection;
		}
		return this.currentSelection;
	}
}
