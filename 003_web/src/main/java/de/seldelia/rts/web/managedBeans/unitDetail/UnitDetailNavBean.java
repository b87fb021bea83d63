package de.seldelia.rts.web.managedBeans.unitDetail;

import de.seldelia.rts.web.config.RtsConfig;
import de.seldelia.rts.web.data.CommonData;
import de.seldelia.rts.web.managedBeans.common.dataSelection.DataSelectionDTO;
import de.seldelia.rts.web.managedBeans.common.dataSelection.ReportSelectionBean;
import de.seldelia.rts.web.managedBeans.common.navigation.PanelNavBase;
import de.seldelia.rts.web.util.RtsUtil;

import javax.faces.event.ActionEvent;

import org.richfaces.component.UIPanelMenu;
import org.richfaces.component.UIPanelMenuGroup;

/**
 * The side menu of the unit detail reports: the reports of the unit detail section the user has the section role
 * for, a report with several state models as a group with one entry per state model.
 */
public class UnitDetailNavBean extends PanelNavBase {

	/** the selection id of the chosen menu entry */
	private String selectedId;

	public UnitDetailNavBean() {
		super();
		buildMenu();
	}

	/**
	 * @return the section whose reports the menu lists
	 */
	protected RtsConfig.Sections getSection() {
		return RtsConfig.Sections.FACTS_UNIT;
	}

	/**
	 * @return the name of the section bean that navigates to a chosen report
	 */
	protected String getSectionBeanName() {
		return "unitDetail";
	}

	@Override
	protected void buildMenu() {
		panelNavigationMenu = (UIPanelMenu) RtsUtil.getApplication().createComponent("org.richfaces.PanelMenu");
		buildHtmlMenu();
	}

	@Override
	protected void buildHtmlMenu() {
		for (DataSelectionDTO report : CommonData.getDataKindsSelectItems(getSection())) {
			if (!hasPermissions(report.getSectionRole())) {
				continue;
			}
			if (report.getChildSections().isEmpty()) {
				panelNavigationMenu.getChildren().add(createNavigationItem(report.getSelectionId(), report.getLabel(), null));
			} else {
				UIPanelMenuGroup group = createNavigationGroup(managedBeanName + "_" + report.getSelectionId(), report.getLabel(), true);
				for (DataSelectionDTO child : report.getChildSections()) {
					group.getChildren().add(createNavigationItem(child.getSelectionId(), child.getLabel(), null));
				}
				panelNavigationMenu.getChildren().add(group);
			}
		}
	}

	/**
	 * Remembers the chosen menu entry.
	 * 
	 * @param e the action event of the menu entry
	 */
	public void doSelect(ActionEvent e) {
		selectedId = e.getComponent().getId();
	}

	/**
	 * Navigates to the chosen report through the section bean, which takes over its state model and status type.
	 * 
	 * @return the name of the report view
	 */
	public String selectAction() {
		ReportSelectionBean sectionBean = (ReportSelectionBean) RtsUtil.getManagedBean(getSectionBeanName());
		sectionBean.setSelectedView(selectedId);
		return sectionBean.nextAction();
	}
}
