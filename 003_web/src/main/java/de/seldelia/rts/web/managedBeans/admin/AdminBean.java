/*
 * Builds, once per bean instance, the administration and super-administration section lists the
 * current user may see, and turns a clicked link into a navigation outcome. onPageLoad loads both
 * lists from CommonData and filters them by the user's section roles. doNav stores the link's
 * "selectionId" attribute, and navAction then parses that stored string, so doNav must have run
 * before navAction.
 */
package de.seldelia.rts.web.managedBeans.admin;

import de.seldelia.rts.web.config.RtsConfig;
import de.seldelia.rts.web.data.CommonData;
import de.seldelia.rts.web.managedBeans.common.dataSelection.DataSelectionDTO;
import de.seldelia.rts.web.managedBeans.common.navigation.PanelNavBase;
import de.seldelia.rts.web.phaseListener.ILifeCycleAware;
import de.seldelia.rts.web.util.RtsUtil;

import java.util.ArrayList;
import java.util.Map;
import java.util.Properties;

import javax.faces.event.ActionEvent;

import org.apache.myfaces.component.html.ext.HtmlCommandLink;

public class AdminBean implements ILifeCycleAware
{
	private ArrayList<DataSelectionDTO> adminSections;
	private ArrayList<DataSelectionDTO> saAdminSections;
	
	private String navOutcome;
	
	public AdminBean()
	{
		
	}

	public void onPageLoad()
	{
		// The null check keeps loading to the first page load. Both lists are filled together, so
		// saAdminSections is set whenever adminSections is.
		if (adminSections == null)
		{
			adminSections = CommonData.getDataKindsSelectItems(RtsConfig.Sections.ADMINISTRATION);
			adminSections = filterSection(adminSections);
			
			saAdminSections = CommonData.getDataKindsSelectItems(RtsConfig.Sections.SUPERADMINISTRATION);
			saAdminSections = filterSection(saAdminSections);
		}
	}
		
	
	/**
	 * Builds a new list with only the entries whose section role the current user holds, in their
	 * original order. If the user holds none of the roles, the list is empty.
	 */
	private ArrayList<DataSelectionDTO> filterSection(ArrayList<DataSelectionDTO> list)
	{
		ArrayList<DataSelectionDTO> clearedList = new ArrayList<DataSelectionDTO>();
		
		for(DataSelectionDTO dto : list)
		{
			if (RtsUtil.isUserInSectionRole(dto.getSectionRole()))
			{
				clearedList.add(dto);
			}
		}
		
		return clearedList;
	}
	
	public void doNav(ActionEvent e)
	{
		// The cast requires the event to come from a MyFaces HtmlCommandLink; any other component
		// throws ClassCastException.
		HtmlCommandLink c = (HtmlCommandLink) e.getComponent();
		Map<?, ?> map = c.getAttributes();
		// Holds null when the link has no "selectionId" attribute.
		navOutcome = (String) map.get("selectionId");		
	}
	
	public String navAction()
	{
		// The stored string is read as properties, and the section entry becomes the outcome.
		Properties properties = PanelNavBase.createPropertiesFromString(navOutcome);
		String navString = properties.getProperty(PanelNavBase.SectionPropertyKey.SECTION.value);
		return navString;	
	}
	
	public ArrayList<DataSelectionDTO> getAdminSections()
	{
		return adminSections;
	}

	/**
	 * Also false before onPageLoad has filled the list.
	 */
	public boolean isAdminSectionsAvailable()
	{
		return adminSections != null && adminSections.size() > 0;
	}

	public ArrayList<DataSelectionDTO> getSaAdminSections()
	{
		return saAdminSections;
	}
	
	public boolean isSaAdminSectionAvailable()
	{
		return saAdminSections != null && saAdminSections.size() > 0;
	}

}
