/*
 * Describes one selectable entry of a selection menu, with a label, section role, description,
 * image URLs and nested child entries that form a tree. The selectionId is an encoded string that
 * PanelNavBase.createPropertiesFromString turns into Properties. getProperties caches that result,
 * and the status-type checks read their key from it. getColor picks a display colour from the
 * section role.
 */
package de.seldelia.rts.web.managedBeans.common.dataSelection;

import de.seldelia.rts.web.config.sections.MenuSection;
import de.seldelia.rts.web.managedBeans.common.navigation.PanelNavBase;
import de.seldelia.wwt.logic.web.common.dto.DTOBase;

import java.util.ArrayList;
import java.util.Properties;

public class DataSelectionDTO extends DTOBase {
	
	private String selectionId;
	private String label;
	private String sectionRole;
	private String description;
	private String smallImageUrl;
	private String largeImageUrl;
	private ArrayList<DataSelectionDTO>childSections = new ArrayList<DataSelectionDTO>();
	/**
	 * Parsed form of selectionId, filled lazily by getProperties and null until the first read.
	 */
	Properties properties;

	public String getSectionRole() {
		return sectionRole;
	}
	
	public void setSectionRole(String sectionRole) {
		this.sectionRole = sectionRole;
	}
	
	/**
	 * @return the childSections
	 */
	public ArrayList<DataSelectionDTO> getChildSections() {
		return childSections;
	}

	/**
	 * @param childSections the childSections to set
	 */
	public void setChildSections(ArrayList<DataSelectionDTO> childSections) {
		this.childSections = childSections;
	}

	/**
	 * @param dto the dto to add to childSections
	 */
	public void setDataSelectionDTO(DataSelectionDTO dto) {
		// Appends to whichever list childSections currently holds, so a list passed earlier to
		// setChildSections receives the new child.
		this.childSections.add(dto);
	}

	
	public DataSelectionDTO(String selectionId, String label) {
		this.selectionId = selectionId;
		this.label = label;
	}
	
	public DataSelectionDTO(String selectionId, String label, String sectionRole) {
		this.selectionId = selectionId;
		this.label = label;
		this.sectionRole = sectionRole;
	}
	
	public DataSelectionDTO(String selectionId, String label, String description, String smallImageUrl, String largeImageUrl) {
		this.selectionId = selectionId;
		this.label = label;
		this.description = description;
		this.smallImageUrl = smallImageUrl;
		this.largeImageUrl = largeImageUrl;
	}

	/**
	 * Parses selectionId again instead of using the cached properties, then returns the section
	 * value after its last dot: "menu.reports.daily" gives "daily", and a value without a dot is
	 * returned whole. The section key must be present.
	 */
	public String getSimpleSelectionId() {
		Properties properties = PanelNavBase.createPropertiesFromString(this.selectionId);
		String selectedSection = properties.getProperty(PanelNavBase.SectionPropertyKey.SECTION.value);
		String s = selectedSection;
		int index = s.lastIndexOf(".");
		if (index != -1) {
			s = s.substring(index + 1);
		}
		return s;
	}

	/**
	 * @return the properties
	 */
	public Properties getProperties() {
		// Parsed only once; setSelectionId does not clear this field, so later calls keep
		// returning the first parse.
		if (this.properties == null) {
			this.properties = PanelNavBase.createPropertiesFromString(this.selectionId);
		}
		return properties;
	}
	
	public boolean isStatusTypeBoth() {
		// Compares the raw STATUS_TYPE entry with the enum constant's name, so an absent entry
		// yields false; the three checks below work the same way.
		return MenuSection.StatusType.both.name().equals(getProperties().get(PanelNavBase.SectionPropertyKey.STATUS_TYPE.value));
	}
	
	public boolean isStatusTypeDetailed() {
		return MenuSection.StatusType.detailed.name().equals(getProperties().get(PanelNavBase.SectionPropertyKey.STATUS_TYPE.value));
	}

	public boolean isStatusTypeSummarized() {
		return MenuSection.StatusType.summarized.name().equals(getProperties().get(PanelNavBase.SectionPropertyKey.STATUS_TYPE.value));
	}
	
	public boolean isStatusTypeStandard() {
		return MenuSection.StatusType.standard.name().equals(getProperties().get(PanelNavBase.SectionPropertyKey.STATUS_TYPE.value));
	}

	public String getSelectionId() {
		return selectionId;
	}

	public void setSelectionId(String selectionId) {
		this.selectionId = selectionId;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getSmallImageUrl() {
		return smallImageUrl;
	}

	public void setSmallImageUrl(String smallImageUrl) {
		this.smallImageUrl = smallImageUrl;
	}

	public String getLargeImageUrl() {
		return largeImageUrl;
	}

	public void setLargeImageUrl(String largeImageUrl) {
		this.largeImageUrl = largeImageUrl;
	}

	public String getColor() {
		// Requires sectionRole to be set, which the two- and five-argument constructors leave
		// null. Any role containing "sa." gives red, and every other role gives the fixed hex
		// colour.
		return (this.sectionRole.contains("sa."))?"red":"#004F81";
	}
	
}
