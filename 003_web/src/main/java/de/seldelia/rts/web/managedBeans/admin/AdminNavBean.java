/*
 * Builds a RichFaces panel menu from the configured administration menu tree, plus the
 * super-administration tree for privileged users, and maps a clicked item to a navigation outcome.
 * The constructor builds the menu at once. iterateMenuSections walks each MenuSection tree
 * recursively, making a group for a section with subsections and an item for a leaf. doSelect
 * parses the clicked component's id and stores its section. selectAction then uses that section
 * both as a managed bean name and as the outcome.
 */
package de.seldelia.rts.web.managedBeans.admin;

import de.seldelia.rts.web.config.RtsConfig;
import de.seldelia.rts.web.config.sections.MenuSection;
import de.seldelia.rts.web.managedBeans.Updateable;
import de.seldelia.rts.web.managedBeans.common.navigation.PanelNavBase;
import de.seldelia.rts.web.util.RtsUtil;
import de.seldelia.rts.web.util.SectionsUtil;

import java.util.Properties;

import javax.faces.component.UIComponent;
import javax.faces.event.ActionEvent;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.richfaces.component.UIPanelMenu;
import org.richfaces.component.UIPanelMenuGroup;
import org.richfaces.component.UIPanelMenuItem;

public class AdminNavBean extends PanelNavBase {

	private static final Log log = LogFactory.getLog(AdminNavBean.class);
	private String navigationOutcome = "";

	public AdminNavBean()
	{
		super();
		buildMenu();
	}

	@Override
	public void buildMenu()
	{
		// A fresh menu component replaces any earlier one, so calling buildMenu again rebuilds the
		// menu instead of appending to it.
		panelNavigationMenu = (UIPanelMenu)RtsUtil.getApplication().createComponent("org.richfaces.PanelMenu");
		buildHtmlMenu();
	}


	public void doSelect(ActionEvent e)
	{
		// The item id was built by createComponentIdFromSection, so parsing it as properties
		// recovers the section name.
		String id = e.getComponent().getId();
		Properties properties = PanelNavBase.createPropertiesFromString(id);
		navigationOutcome = properties.getProperty(PanelNavBase.SectionPropertyKey.SECTION.value);
	}

	public String selectAction()
	{
		// The outcome is also a managed bean name; an Updateable bean is initialized before its
		// page is shown.
		Object bean = RtsUtil.getManagedBean(navigationOutcome);
		if (bean instanceof Updateable)
		{
			((Updateable) bean).initialize();
		}

		return navigationOutcome;
	}

	protected void buildHtmlMenu() {
		buildAdminMenu();
		buildSuperAdminMenu();
	}

	private void buildAdminMenu()
	{
		iterateMenuSections(RtsConfig.configuration.sections.administration.menu, null);
	}

	private void buildSuperAdminMenu()
	{
		// Either the global role "superadmin" or the section role "section.sa" is enough.
		if (RtsUtil.isUserInRole("superadmin") || RtsUtil.isUserInSectionRole("section.sa"))
		{
			iterateMenuSections(RtsConfig.configuration.sections.superAdministration.menu, null);
		}
	}

	public void iterateMenuSections(MenuSection menuSection, UIComponent parentGroup) {

		// Children are processed into the new group before the group itself is attached or
		// dropped.
		if(menuSection.hasSubSections())
		{
			String componentId = "admin" + "_" + menuSection.name;
			String label = SectionsUtil.getSectionNavName(menuSection.name);
			boolean expanded = false;

			UIPanelMenuGroup group = createNavigationGroup(componentId, label, expanded);

			for (MenuSection childSection : menuSection.getSections())
			{
				iterateMenuSections(childSection, group);
			}

			// Groups are attached to the top-level menu, not to parentGroup, so nested groups
			// appear at top level. The "root" group is never attached. Groups whose role the user
			// lacks are dropped together with their items.
			if (!menuSection.name.equals("root") && hasPermissions(menuSection.sectionRole)) {

				panelNavigationMenu.getChildren().add(group);
			}
		}
		else
		{
			// A leaf needs a non-null parentGroup. The top-level calls pass null, so a configured
			// tree whose top section has no subsections throws NullPointerException here.
			if (!menuSection.name.equals("downloadCenterWritable"))
			{
				String componentId = createComponentIdFromSection(menuSection, null, null, null);
				String label = SectionsUtil.getSectionNavName(menuSection.name);

				UIPanelMenuItem item = createNavigationItem(componentId, label, null);

				parentGroup.getChildren().add(item);
			}
		}
	}

	public String getNavigationOutcome() {
		return navigationOutcome;
	}

	public void setNavigationOutcome(String navigationOutcome) {
		this.navigationOutcome = navigationOutcome;
	}
}
