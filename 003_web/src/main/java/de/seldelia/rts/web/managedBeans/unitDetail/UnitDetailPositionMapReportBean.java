/*
 * Picks unit or group navigation for the position map report by checking whether the selection
 * bean is the very same object as the session's data bean. If it is, the menu getter and setter
 * forward to the "unitDetailNav" bean and the display type is "all"; otherwise they forward to
 * "groupDetailNav" and it is "leaf", so the menu state lives in that navigation bean.
 */
package de.seldelia.rts.web.managedBeans.unitDetail;

import de.seldelia.rts.web.controller.SessionController;
import de.seldelia.rts.web.managedBeans.common.navigation.PanelNavBase;
import de.seldelia.rts.web.managedBeans.detail.DetailPositionMapReportBean;
import de.seldelia.rts.web.util.RtsUtil;

import org.richfaces.component.UIPanelMenu;

/**
 * Provides the panel navigation of the unit or group detail position map
 * report.
 */
public class UnitDetailPositionMapReportBean extends DetailPositionMapReportBean {

    private static final long serialVersionUID = -7236372638723718064L;

    public UIPanelMenu getPanelNavigationMenu() {
	String navPrefix = "unit";

	// This is a reference comparison, so an equal but separate selection bean still takes the
	// group path.
	if (getSelectionBean() != SessionController.getSessionDataBean()) {
	    navPrefix = "group";
	}

	return ((PanelNavBase) RtsUtil.getManagedBean(navPrefix + "DetailNav")).getPanelNavigationMenu();
    }

    public void setPanelNavigationMenu(UIPanelMenu panelNavigationMenu) {
	String navPrefix = "unit";

	if (getSelectionBean() != SessionController.getSessionDataBean()) {
	    navPrefix = "group";
	}

	((PanelNavBase) RtsUtil.getManagedBean(navPrefix + "DetailNav")).setPanelNavigationMenu(panelNavigationMenu);
    }

    public String getDisplayType() {
	if (getSelectionBean() != SessionController.getSessionDataBean()) {
	    return "leaf";
	} else {
	    return "all";
	}
    }

}
