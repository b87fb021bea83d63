package de.seldelia.rts.web.util;

import de.seldelia.rts.web.config.RtsConfig;
import de.seldelia.rts.web.controller.SessionController;
import de.seldelia.rts.web.data.CommonData;
import de.seldelia.rts.web.i18n.LanguageUtil;
import de.seldelia.rts.web.logicAccess.ejbAccess.EJBAccess;
import de.seldelia.rts.web.managedBeans.common.dataSelection.DataSelectionDTO;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Helper methods for the displayed sections
 *
 */
public class SectionsUtil {

    /**
     * <code>Pattern</code> for detailed status roles
     * configuration in <code>RtsConfig</code> 
     */
    private static final Pattern DETAIL_SECTION_ROLE_PATTERN = Pattern.compile("(.*\\.)(groupDetail|unitDetail)(.*)");

    /**
     * Get name for section
     * @param view selected section
     * @return name which is shown in the navigation menu
     */
    public static String getSectionNavName(String view) {
        // The bundle key is "view.nav." plus the view id, so view "unitDetailEvents" reads key
        // "view.nav.unitDetailEvents". A null view throws NullPointerException from concat.
        return LanguageUtil.getBundleString("view.nav.".concat(view));
    }

    /**
     * Get name for section
     * @param selectedSection section
     * @return name
     */
    public static String getSectionName(String selectedSection) {
        // String concatenation turns a null section into the key "view.null" rather than throwing.
        return LanguageUtil.getBundleString("view." + selectedSection);
    }

    /**
     * Get title/name of section for which the current selected view is 
     * an instance of, except for the report-not-available views, where it depends
     * on the previous view
     * @return the title of the selected section
     */
    public static String getSectionNameFromView() {
        // Only the id suffix picks the title source. Any id not ending in one of these suffixes is
        // used directly as a section key.
        String viewId = RtsUtil.getViewName();
        if (viewId.endsWith("Status")) {
            return LanguageUtil.getStateModelName(SessionController.getSelectedStateModelId());
        } else if (viewId.endsWith("ReportNotAvailable")) {
            return SectionsUtil.getSectionName(SessionController.getPreviousViewName());
        } else if (viewId.endsWith("DetailMeasurementsDiff")) {
            // Unboxing throws NullPointerException if no measurement is selected.
            return LanguageUtil.getMeasurementName(SessionController.getSelectedMeasurementId().intValue());
        } else {
            return SectionsUtil.getSectionName(viewId);
        }
    }

    /**
     * Get view name of detail view
     * @param unitDetail <code>boolean</code> detail level of detail view
     * @return name of view
     */
    public static String getDetailView(boolean unitDetail) {
        // The unit/group prefix is swapped and the rest of the id is kept. For example,
        // "unitDetailEvents" with unitDetail false becomes "groupDetailEvents" if the group menu
        // lists it, otherwise "groupDetailReportNotAvailable". replace swaps every occurrence, not
        // only the prefix.
        String section = RtsUtil.getNavigationOutcomeForCurrentView();

        // if currently on unit detail view and config for group detail view requested, change section name from unit to group
        if (section.startsWith("unitDetail") && ! unitDetail) {
            if (section.equals("unitDetailReportNotAvailable")) {
                // not available view, get previous view
                return SessionController.getPreviousViewName();
            } else if (! RtsConfig.configuration.sections.gseFacts.groupDetail.menu.containsSection(section.replace("unitDetail", "groupDetail"))) {
                // section not available config in section, return general id
                return "groupDetailReportNotAvailable";
            } else {
                // returning id for section in config. is equal to general ids with description replaced to group
                return section.replace("unitDetail", "groupDetail");
            }
        }

        // if currently on group detail view and config for unit detail view requested, change section name from group to unit
        if (section.startsWith("groupDetail") && unitDetail) {
            if (section.equals("groupDetailReportNotAvailable")) {
                // not available view, get previous view
                return SessionController.getPreviousViewName();
            } else if (! RtsConfig.configuration.sections.gseFacts.unitDetail.menu.containsSection(section.replace("groupDetail", "unitDetail"))) {
                // section not available config in section, return general id
                return "unitDetailReportNotAvailable";
            } else {
                // returning id for section in config. is equal to general ids with description replaced to unit
                return section.replace("groupDetail", "unitDetail");
            }
        }

        // return id of current section
        return section;
    }

    /**
     * Convert detail section id of navigation menu to section role id
     * @param sectionId id of detail section from navigation menu
     * @return id of specific section role
     */
    public static String convertDetailSectionIdToSectionRole(String sectionId) {
        // For example, "gse.unitDetail.events" becomes "gse." + "detail" + ".events" =
        // "gse.detail.events". A dot must come right before groupDetail or unitDetail. Ids that do
        // not match are returned unchanged.
        Matcher matcher = DETAIL_SECTION_ROLE_PATTERN.matcher(sectionId);
        // This pattern always has three groups, so in practice only matches() decides.
        if (matcher.matches() && matcher.groupCount() == 3) {
            sectionId = new StringBuilder("detail").insert(0, matcher.group(1)).append(matcher.group(3)).toString(); 
        }
        return sectionId;
    }

    /**
     * Generator for the text, that is displayed in the views where selected periods, or
     * the selected units are not displayed in a chart.
     * @param key The bundle key for the text
     * @return The text with the constraints.
     */
    public static String getViewDescriptionString(String key) {
        String viewId = RtsUtil.getViewName();
        String s = LanguageUtil.getBundleString(key);

        // An empty selection leaves the units text empty.
        StringBuilder units = new StringBuilder();
        List<Long> unitIdList = SessionController.getSelectedUnitIds();
        for (int i=0; i < unitIdList.size(); i++) {
            // the list may contain null entries
            Long unitId = unitIdList.get(i);
            if (unitId != null) {
                units.append(EJBAccess.getUnitFacade()
                                      .getUnitIdentity(unitId.longValue()).getName());
                if (i < unitIdList.size()-1) 
                    units.append(", ");
            } else {
                // a single null entry means "All Units"; otherwise null entries are skipped
                if (unitIdList.size() == 1) 
                    units.append(LanguageUtil.getBundleString("unit.allUnits"));
            }
        }

        String timeInterval = SessionController.getTimeSelectionStringShort();
        String unitType = null;
        String stateModel = null;
        if (viewId.endsWith("Status")) {
            stateModel = LanguageUtil.getStateModelName(SessionController.getSelectedStateModelId());
        }
        // The bundle text gets four positional arguments: units, time interval, unit type and
        // state model. Unit type is always null, and state model is null except on Status views.
        s = String.format(s, units, timeInterval, unitType, stateModel);
        return s;
    }


    /**
     * Test whether the given view-name is a section in the administration-menus.
     * @param viewName The name of the view
     * @return <code>true</code> if the given <code>viewName</code> is part of the administration-menu.
     */
    public static boolean isAdminMenuSection(String viewName) {

        // Administration and superadministration groups are searched together. A child section
        // matches when its selection id is "section--" plus the view name, so "users" matches
        // "section--users".
        ArrayList<DataSelectionDTO> sectionList = CommonData.getDataKindsSelectItems(RtsConfig.Sections.ADMINISTRATION);
        sectionList.addAll(CommonData.getDataKindsSelectItems(RtsConfig.Sections.SUPERADMINISTRATION));
        for (DataSelectionDTO groups : sectionList) {
            ArrayList<DataSelectionDTO> supSections = groups.getChildSections();
            for (DataSelectionDTO section : supSections) {
                if (section.getSelectionId().equals("section--" + viewName)) {
                    return true;
                }
            }
        }
        return false;
    }

}
