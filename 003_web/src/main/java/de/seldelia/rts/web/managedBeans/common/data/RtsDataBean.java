package de.seldelia.rts.web.managedBeans.common.data;

import com.ibm.icu.text.SimpleDateFormat;

import de.seldelia.rts.web.config.RtsConfig;
import de.seldelia.rts.web.config.presentation.Effect;
import de.seldelia.rts.web.config.rootSections.Help;
import de.seldelia.rts.web.controller.SessionController;
import de.seldelia.rts.web.data.CommonData;
import de.seldelia.rts.web.i18n.LanguageUtil;
import de.seldelia.rts.web.managedBeans.common.timeSelection.TimeSelectionBase;
import de.seldelia.rts.web.manager.StateManager;
import de.seldelia.rts.web.util.RtsUtil;
import de.seldelia.rts.web.util.time.TimeConvert;
import de.seldelia.wwt.logic.web.common.dto.UnitDTO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import javax.faces.model.SelectItem;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.joda.time.DateTimeZone;

/**
 * Common data bean that provides application data to the UI.
 */
public class RtsDataBean {

    /**
     * logger for this class
     */
    private static final Log log = LogFactory.getLog(RtsDataBean.class);

    /**
     * Returns the initial date as formatted string.
     *
     * @return date as string represented in yyyy-MM-dd format
     */
    public String getApplicationInitialDate() {
        SimpleDateFormat formatter = new SimpleDateFormat();
        // Lowercase "yyyy" is the calendar year, not the week-based year, so dates around New Year
        // keep their real year. The date is formatted in the default time zone.
        formatter.applyPattern("yyyy-MM-dd");
        return formatter.format(RtsConfig.configuration.application.initialDate);
    }

    /**
     * Returns whether the state selection is disabled for the current view.
     *
     * @return true, if the state selection should be disabled in the UI
     */
    public boolean isDisableStateSelection() {
        List<String> views = RtsConfig.configuration.logic.stateFilterEnabledViews;
        String viewName = RtsUtil.getViewName();

        // The state selection is enabled only for views listed in stateFilterEnabledViews. Any
        // other view, including one added later, gets it disabled unless it is added to that list.
        return !views.contains(viewName);
    }

    /**
     * returns flag for rendering track map in unit detail page
     *
     * @return return boolean
     */
    public boolean isShowTrackmap() {
        return RtsUtil.isUserInRole("section.detail.detailPositionMapReport");
    }

    /**
     * Returns the maximum interval a time selection can cover.
     *
     * @return maximum selectable interval as string
     */
    public String getMaxTimeInterval() {
        return String.valueOf(RtsConfig.configuration.time.timeSelection.maxSelectableInterval);
    }

    /**
     * Returns all available status models as array of select items.
     *
     * @return status models
     */
    public SelectItem[] getStatusModels() {
        return RtsUtil.getSessionDataBean().getStatusModels();
    }

    /**
     * Returns all available basic units as array of select items.
     *
     * @return basic units
     */
    public SelectItem[] getBasicUnits() {
        return CommonData.getBasicUnits();
    }

    /**
     * Returns all available basic units as array of select items.
     *
     * @return basic units
     */
    public SelectItem[] getBasicUnitsCached() {
        return CommonData.getBasicUnits();
    }

    /**
     * Returns all available cached unit groups as array of select items.
     *
     * @return unit groups
     */
    public SelectItem[] getUnitGroupsCached() {
        return CommonData.getUnitGroupsCached();
    }

    /**
     * Returns all available unit groups as array of select items.
     *
     * @return unit groups
     */
    public SelectItem[] getUnitGroups() {
        return CommonData.getUnitGroups();
    }

    /**
     * Returns all available basic units represented as DTOs in a map.
     *
     * @return basic unit map
     */
    public HashMap<Long, UnitDTO> getBasicUnitMap() {
        return CommonData.getBasicUnitMap();
    }

    /**
     * Returns a map that provides a color code for each assigned status code.
     *
     * @return color map
     */
    public Map<Integer, String> getStateColorMap() {
        return StateManager.getStateColorMap();
    }

    /**
     * Returns available states of selected model.
     *
     * @return state filter values
     */
    public SelectItem[] getSelectedStateModelFilterValues() {
        return CommonData.getStateFilterValues(SessionController.getSelectedStateModelId());
    }

    /**
     * Provides boolean values as select items for the given mode.
     *
     * @param mode the mode
     * @return boolean values
     */
    public SelectItem[] getBooleanValueSelectItems(String mode) {
        return CommonData.getBooleanValueSelectItems(mode);
    }

    /**
     * Provides boolean values as select items in yes and no mode.
     *
     * @return boolean values
     */
    public SelectItem[] getBooleanValueSelectItems() {
        // "yesAndNo" is the mode passed to CommonData for the default yes/no items.
        return CommonData.getBooleanValueSelectItems("yesAndNo");
    }

    /**
     * Provides position filter values as select items.
     *
     * @return position filter select items
     */
    public SelectItem[] getPositionFilterValues() {
        return CommonData.getPositionFilterValues();
    }

    /**
     * Provides boolean values true and false as select items.
     *
     * @return boolean values
     */
    public SelectItem[] getBooleanTrueAndFalseValues() {
        return CommonData.getBooleanTrueAndFalseValues();
    }

    /**
     * Provides success values as select items.
     *
     * @return success values
     */
    public SelectItem[] getSuccessValues() {
        return CommonData.getSuccessValues();
    }

    /**
     * Provides SCL concern values.
     *
     * @return SCL concern values
     */
    public SelectItem[] getSclConcernValues() {
        return CommonData.getSclConcernValues();
    }

    /**
     * Provides concern count values.
     *
     * @return concern count values
     */
    public SelectItem[] getConcernCountValues() {
        return CommonData.getConcernCountValues();
    }

    /**
     * Provides direction values as select items.
     *
     * @return direction values
     */
    public SelectItem[] getDirectionValues() {
        return CommonData.getDirectionValues();
    }

    /**
     * Retrieves state priority values.
     *
     * @return state priority values
     */
    public SelectItem[] getStatePriorityValues() {
        return CommonData.getStatePriorityValues();
    }

    /**
     * Retrieves measurement kind values.
     *
     * @return measurement kind values
     */
    public SelectItem[] getMeasurementKindValues() {
        return CommonData.getMeasurementKindValues();
    }

    /**
     * Returns the current system date as formatted string.
     *
     * @return current date as string
     */
    public String getCurrentDate() {
        return CommonData.getCurrentDate();
    }

    /**
     * Provides month names as string array.
     *
     * @return month names
     */
    public String[] getMonthNames() {
        return CommonData.getMonthNames();
    }

    /**
     * Retrieves the selectable years.
     *
     * @return a int-array describing years
     */
    public int[] getYears() {
        return CommonData.getYears();
    }

    /**
     * Retrieves names of months available in the system represented as select items.
     *
     * @return month names as select items
     */
    public SelectItem[] getMonthNamesSelectItems() {
        return CommonData.getMonthNamesSelectItems();
    }

    /**
     * Retrieves the selectable years as select items.
     *
     * @return years
     */
    public SelectItem[] getYearsSelectItems() {
        return CommonData.getYearsSelectItems();
    }

    /**
     * Retrieves possible notification items as select items.
     *
     * @return array of select items
     */
    public SelectItem[] getNotificationItems() {
        return CommonData.getNotificationItems();
    }

    /**
     * Returns the application path.
     *
     * @return path
     */
    public String getApplicationPath() {
        return RtsUtil.getApplicationPath();
    }

    /**
     * Returns the chart servlet URL.
     *
     * @return chart servlet URL
     */
    public String getChartServletUrl() {
        return RtsUtil.getChartServletUrl();
    }

    /**
     * Reports whether the current RTS deployment is part of a portal.
     *
     * @return true or false
     */
    public boolean isPortalRelease() {
        return RtsConfig.configuration.application.portalRelease;
    }

    /**
     * Retrieves poll interval of operation screens.
     *
     * @return poll interval
     */
    public int getOperationPollInterval() {
        return RtsConfig.configuration.sections.operation.pollInterval;
    }

    /**
     * Method returns currently selected status model.
     *
     * @return status model
     */
    public String getSelectedStatusModel() {
        return LanguageUtil.getStateModelName(SessionController.getSelectedStateModelId());
    }

    /**
     * Returns whether there are basic units available.
     *
     * @return true, if basic units are available
     */
    public boolean getUnitsAvailable() {
        return CommonData.getUnitsAvailable();
    }

    /**
     * Returns all available unit images as select items.
     *
     * @return unit images as select items
     */
    public List<SelectItem> getUnitImageSelectItems() {
        // true selects unit images; getGroupImageSelectItems passes false for group images.
        return CommonData.getUnitImages(true);
    }

    /**
     * Returns all available group images as select items.
     *
     * @return group images as select items
     */
    public List<SelectItem> getGroupImageSelectItems() {
        return CommonData.getUnitImages(false);
    }

    /**
     * Returns whether unit permissioning is enabled.
     *
     * @return true, if unit permissioning is enabled
     */
    public boolean isUnitPermissioningEnabled() {
        return RtsConfig.configuration.sections.administration.unitPermissioningEnabled;
    }

    /**
     * Returns whether peak status evaluation is enabled.
     *
     * @return true, if peak evaluation is enabled
     */
    public boolean isGroupDetailStatusPeaksEnabled() {
        return RtsConfig.configuration.sections.gseFacts.groupDetail.peakEvaluation.enabled;
    }

    /**
     * Returns whether the safety checklist is enabled.
     *
     * @return true, if the safety checklist is enabled
     */
    public boolean isSafetyChecklistEnabled() {
        return RtsConfig.configuration.sections.global.safetyChecklist.enabled;
    }

    /**
     * Returns whether debug mode is enabled or not.
     *
     * @return true, if debug mode is enabled
     */
    public boolean isDebug() {
        return RtsConfig.configuration.application.debugMode;
    }

    /**
     * Returns, if the user have a superadmin role.
     *
     * @return true, if the user have a superadmin role, else false
     */
    public boolean isRoleSuperadmin() {
        return RtsUtil.isUserInRole("superadmin");
    }

    /**
     * Returns whether a user is in a specific role.
     *
     * @param role role defined in the application server config
     * @return true, if user is in the specified role
     */
    public static boolean isUserInRole(String role) {
        // This is static, so it can be called without a bean instance. It delegates the check to
        // RtsUtil.
        return RtsUtil.isUserInRole(role);
    }

    /**
     * Returns whether the doc export feature is enabled or not.
     *
     * @return true, if doc export feature is enabled
     */
    public boolean getDocExportEnabled() {
        return RtsConfig.configuration.export.doc.enabled;
    }

    /**
     * Returns whether the excel export feature is enabled or not.
     *
     * @return true, if excel export feature is enabled
     */
    public boolean getExcelExportEnabled() {
        return RtsConfig.configuration.export.excel.enabled;
    }

    /**
     * Returns whether the pdf export feature is enabled or not.
     *
     * @return true, if pdf export feature is enabled
     */
    public boolean getPdfExportEnabled() {
        return RtsConfig.configuration.export.pdf.enabled;
    }

    /**
     * Returns whether printing is enabled or not.
     *
     * @return true, if printing is enabled
     */
    public boolean getPrintingEnabled() {
        return RtsConfig.configuration.export.printing.enabled;
    }

    /**
     * Returns data-structure with all airport unit kinds.
     *
     * @return list of airport unit kinds
     */
    public List<SelectItem> getAirportMapUnitKinds() {
        return CommonData.getAirportUnitKindsSelectItems();
    }

    /**
     * availableAccounts: contains user account names.
     *
     * @return return accounts
     */
    public List<SelectItem> getAvailableAccounts() {
        return CommonData.availableUsers();
    }

    /**
     * availableAccounts: contains user account names with id.
     *
     * @return return accounts with id
     */
    public List<SelectItem> getAvailableAccountsWithId() {
        return CommonData.availableUsersWithId();
    }

    /**
     * Returns string representation default locale.
     *
     * @return get string representation of Locale
     */
    public String getLocaleString() {
        return LanguageUtil.getSystemLocaleString();
    }

    /**
     * First weekday in the local.
     * The UI uses SUNDAY = 0, but Java uses SUNDAY = 1.
     *
     * @return first weekday in the local (minus 1)
     */
    public int getFirstWeekDay() {
        // Example: Calendar.MONDAY is 2, so a locale whose week starts on Monday returns 1.
        return LanguageUtil.getFirstWeekDay() - 1;
    }

    /**
     * returns system locale.
     *
     * @return locale
     */
    public Locale getSystemLocale() {
        return LanguageUtil.getSystemLocale();
    }

    /**
     * returns locale.
     *
     * @return the locale
     */
    public Locale getLocale() {
        return LanguageUtil.getLocale();
    }

    /**
     * Returns the date time pattern used by the time selection calendar.
     *
     * @return the configured calendar date time pattern
     */
    public String getTimeSelectionDateTimePattern() {
        return RtsConfig.configuration.time.formatPatterns.dateTime.calendar;
    }

    /**
     * Returns the date pattern used by the time selection.
     *
     * @return the configured short date pattern
     */
    public String getTimeSelectionDatePattern() {
        return RtsConfig.configuration.time.formatPatterns.date.shortDate;
    }

    /**
     * Returns the last millisecond of the current day as iso string in RFC 3339 format.
     * @return the end of the current day
     */
    public String getCurrentDateAsIsoString() {
        // get calendar and reset time to 0:00 o'clock
        GregorianCalendar calendar = new GregorianCalendar();
        // Calendar.MONTH is zero-based and is passed back into a constructor that is also
        // zero-based, so no adjustment is needed. Hours, minutes, seconds and milliseconds default
        // to zero.
        GregorianCalendar calendarWithZeroTime = new GregorianCalendar(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));

        // move to 0:00 o'clock of next day, then back to the last millisecond of today
        calendarWithZeroTime.add(Calendar.DAY_OF_MONTH, 1);
        // Going to next midnight and then back one millisecond gives 23:59:59.999 of today in the
        // default time zone. Because Calendar arithmetic is used, month and year ends roll over
        // correctly, and days with a daylight saving shift need no special case.
        calendarWithZeroTime.add(Calendar.MILLISECOND, -1);
        return TimeSelectionBase.convertToRFC3339(calendarWithZeroTime.getTime());
    }

    /**
     * Returns the current calendar week.
     *
     * @return calendar week
     */
    public String getCurrentCalendarWeek() {
        // The week number follows the default locale's first weekday and minimal-days rules. In
        // the last days of a year this can be 1, while getCurrentYear still returns the old year.
        return String.valueOf(new GregorianCalendar().get(Calendar.WEEK_OF_YEAR));
    }

    /**
     * Returns the current system time in milliseconds.
     *
     * @return return current time in milliseconds
     */
    public long getCurrentTime() {
        return System.currentTimeMillis();
    }

    /**
     * Returns the current month (1-12) as string.
     *
     * @return current month
     */
    public String getCurrentMonth() {
        // Calendar.MONTH is zero-based, so January is 0 and this returns "1" for it.
        return String.valueOf(new GregorianCalendar().get(Calendar.MONTH) + 1);
    }

    /**
     * Returns the current year as string.
     *
     * @return current year
     */
    public String getCurrentYear() {
        return String.valueOf(new GregorianCalendar().get(Calendar.YEAR));
    }

    /**
     * Returns the initial (configured) calendar week of the application config.
     *
     * @return calendar week configured in config
     */
    public String getInitialCalendarWeek() {
        GregorianCalendar calendar = new GregorianCalendar();
        calendar.setTime(RtsConfig.configuration.application.initialDate);
        // This uses the same locale-dependent week rules as getCurrentCalendarWeek, with
        // initialDate read in the default time zone.
        return String.valueOf(calendar.get(Calendar.WEEK_OF_YEAR));
    }

    /**
     * Returns the short date time pattern for RTS.
     *
     * @return short date time pattern for formatting
     */
    public String getShortDateTimePattern() {
        return RtsConfig.configuration.time.formatPatterns.dateTime.shortMinute;
    }

    /**
     * Returns the short date pattern for RTS.
     *
     * @return short date pattern for formatting
     */
    public String getShortDatePattern() {
        return RtsConfig.configuration.time.formatPatterns.dateTime.shortFullYear;
    }

    /**
     * Returns the row  number of the data table for the size HUGE as integer.
     *
     * @return DataTableSize HUGE
     */
    public int getDataTableSizeHuge() {
        return RtsConfig.configuration.presentation.dataTables.sizes.get(RtsConfig.Sizes.HUGE);
    }

    /**
     * Returns the row  number of the data table for the size LARGE as integer.
     *
     * @return DataTableSize LARGE
     */
    public int getDataTableSizeLarge() {
        return RtsConfig.configuration.presentation.dataTables.sizes.get(RtsConfig.Sizes.LARGE);
    }

    /**
     * Returns the row  number of the data table for the size MEDIUM as integer.
     *
     * @return DataTableSize MEDIUM
     */
    public int getDataTableSizeMedium() {
        return RtsConfig.configuration.presentation.dataTables.sizes.get(RtsConfig.Sizes.MEDIUM);
    }

    /**
     * Returns the row  number of the data table for the size SMALL as integer.
     *
     * @return DataTableSize SMALL
     */
    public int getDataTableSizeSmall() {
        return RtsConfig.configuration.presentation.dataTables.sizes.get(RtsConfig.Sizes.SMALL);
    }

    /**
     * Returns the row  number of the data table for the size MINI as integer.
     *
     * @return DataTableSize MINI
     */
    public int getDataTableSizeMini() {
        return RtsConfig.configuration.presentation.dataTables.sizes.get(RtsConfig.Sizes.MINI);
    }

    /**
     * Returns whether user block out is enabled.
     *
     * @return if user block out is enabled
     */
    public boolean isShowUserBlockOut() {
        return RtsConfig.configuration.sections.administration.input.user.showEnabledCheckbox;
    }

    /**
     * Returns whether unit registration number is displayed in forms.
     *
     * @return if registration number is displayed in forms
     */
    public boolean isShowUnitRegistrationNumber() {
        return RtsConfig.configuration.sections.administration.input.unit.showRegistrationNumber;
    }

    /**
     * Returns whether unit body number should be displayed in forms.
     *
     * @return if body number should be displayed in forms
     */
    public boolean isShowUnitBodyNumber() {
        return RtsConfig.configuration.sections.administration.input.unit.showBodyNumber;
    }

    /**
     * Returns whether unit brand should be displayed in forms.
     *
     * @return if brand should be displayed in forms
     */
    public boolean isShowUnitBrand() {
        return RtsConfig.configuration.sections.administration.input.unit.showBrand;
    }

    /**
     * Returns whether unit model type should be displayed in forms.
     *
     * @return if model type should be displayed in forms
     */
    public boolean isShowUnitModelType() {
        return RtsConfig.configuration.sections.administration.input.unit.showModelType;
    }

    /**
     * Returns whether registration number is displayed in unit data tables.
     *
     * @return if registration number is displayed in unit data tables
     */
    public boolean isShowUnitDataTableRegistrationNumber() {
        // The column shows only if the field is enabled in the unit input form and also in the
        // unit data table. Turning off the form field therefore hides the column too.
        return RtsConfig.configuration.sections.administration.input.unit.showRegistrationNumber
                && RtsConfig.configuration.presentation.dataTables.unitDataTable.showUnitRegistrationNumber;
    }

    /**
     * Returns whether body number is displayed in unit data tables.
     *
     * @return if body number is displayed in unit data tables
     */
    public boolean isShowUnitDataTableBodyNumber() {
        // Both flags must be true, as for the registration number column.
        return RtsConfig.configuration.sections.administration.input.unit.showBodyNumber
                && RtsConfig.configuration.presentation.dataTables.unitDataTable.showUnitBodyNumber;
    }

    /**
     * Returns whether brand is displayed in unit data tables.
     *
     * @return if brand is displayed in unit data tables
     */
    public boolean isShowUnitDataTableBrand() {
        // Both flags must be true, as for the registration number column.
        return RtsConfig.configuration.sections.administration.input.unit.showBrand
                && RtsConfig.configuration.presentation.dataTables.unitDataTable.showUnitBrand;
    }

    /**
     * Returns whether model type is displayed in unit data tables.
     *
     * @return if model type is displayed in unit data tables
     */
    public boolean isShowUnitDataTableModelType() {
        // Both flags must be true, as for the registration number column.
        return RtsConfig.configuration.sections.administration.input.unit.showModelType
                && RtsConfig.configuration.presentation.dataTables.unitDataTable.showUnitModelType;
    }

    /**
     * Returns whether showing of roles is enabled.
     *
     * @return if showing of roles is enabled
     */
    public boolean isShowRoles() {
        return RtsConfig.configuration.sections.administration.rolesEnabled;
    }

    /**
     * Returns whether showing of user name is enabled.
     *
     * @return if use user name is enabled
     */
    public boolean isShowUseUserName() {
        return RtsConfig.configuration.security.privacy.showUseUserName;
    }

    /**
     * Returns whether showing of user key is enabled.
     *
     * @return if use user key is enabled
     */
    public boolean isShowUseUserKey() {
        return RtsConfig.configuration.security.privacy.showUseUserKey;
    }

    /**
     * Returns whether showing of user key is enabled in usage table.
     *
     * @return if use user key is enabled in usage table
     */
    public boolean isShowUseUserKeyInUsageTable() {
        return RtsConfig.configuration.security.privacy.showUseUserKeyInWorkMode;
    }

    /**
     * Returns whether showing of remarks is enabled.
     *
     * @return if remarks are enabled
     */
    public boolean isShowRemark() {
        return RtsConfig.configuration.security.privacy.showRemark;
    }

    /**
     * Returns whether units should be shown in operator tables.
     *
     * @return show units in operator tables
     */
    public boolean isShowUnitsInOperatorTables() {
        return RtsConfig.configuration.sections.gseFacts.operatorDetail.showUnits;
    }

    /**
     * Returns, if the customerGSE_ID should be shown in the administration.
     *
     * @return return true if it should be shown
     */
    public boolean getShowCustomerGseId() {
        return RtsConfig.configuration.sections.administration.input.unit.showCustomerGseId;
    }

    /**
     * Returns, if the send-data option should be shown in the administration.
     *
     * @return return true if it should be shown
     */
    public boolean getShowSendData() {
        return RtsConfig.configuration.sections.administration.input.unit.showSendDataCheckbox;
    }

    /**
     * Returns a map of the state columns that should be shown in the operation overview.
     *
     * @return the map of the columns
     */
    public HashMap<String, Boolean> getOperationOverviewColumns() {
        // This expects the "operationOverview" view config and its "states" param to exist. Unlike
        // isShowRemarkForStatemodel, nothing here checks for null.
        List<String> states = RtsConfig.configuration.sections.viewConfigs.viewConfigMap.get("operationOverview").paramMap.get("states").values;
        HashMap<String, Boolean> map = new HashMap<>();

        // Only listed states become keys, each mapped to true. Unlisted states are absent, not
        // mapped to false, so lookups for them return null. Duplicate entries collapse into one
        // key.
        for (String state : states) {
            map.put(state, true);
        }
        return map;
    }

    /**
     * Returns whether we have to use only the flights.
     *
     * @return state
     */
    public boolean getOperationFlightStatusReportOnlyFlights() {
        // This expects the "operationFlightStatusReport" config with an "onlyFlights" param to
        // exist.
        String result = RtsConfig.configuration.sections.viewConfigs.viewConfigMap.get("operationFlightStatusReport").paramMap.get("onlyFlights").
                getSingleValue();
        // Only "true", in any letter case, yields true. A null, empty or other value yields false.
        return Boolean.parseBoolean(result);
    }

    /**
     * Returns whether we have to use only the flights.
     *
     * @return state
     */
    public boolean getDetailFlightStatusReportOnlyFlights() {
        // This expects the "detailFlightStatusReport" config with an "onlyFlights" param to exist.
        // Parsing behaves as in getOperationFlightStatusReportOnlyFlights.
        String result = RtsConfig.configuration.sections.viewConfigs.viewConfigMap.get("detailFlightStatusReport").paramMap.get("onlyFlights").
                getSingleValue();
        return Boolean.parseBoolean(result);
    }

    /**
     * Returns the state ids for which calculation of negative time is skipped.
     *
     * @return stateIds
     */
    public List<String> getDetailMeasurementsDiffNoNegativeSumIds() {
        // This returns the configured list object itself, so a caller that modifies it changes the
        // configuration. It expects the "detailMeasurementsDiff" config with a "noNegativeSum"
        // param.
        List<String> result = RtsConfig.configuration.sections.viewConfigs.viewConfigMap.get("detailMeasurementsDiff").paramMap
                .get("noNegativeSum").values;
        return result;
    }

    /**
     * Returns the state ids for which calculation of positive time is skipped.
     *
     * @return stateIds
     */
    public List<String> getDetailMeasurementsDiffNoPositiveSumIds() {
        // This returns the configured list object itself, like
        // getDetailMeasurementsDiffNoNegativeSumIds, and expects a "noPositiveSum" param.
        List<String> result = RtsConfig.configuration.sections.viewConfigs.viewConfigMap.get("detailMeasurementsDiff").paramMap
                .get("noPositiveSum").values;
        return result;
    }

    /**
     * Returns whether the menu entry to modify the operative time offset is shown.
     *
     * @return if menu entry is shown to modify operative time offset
     */
    public boolean getShowModifyOperativeTimeOffset() {
        return RtsConfig.configuration.sections.maintenance.showModifyOperativeTimeOffset;
    }

    /**
     * Returns whether the menu entry to modify next maintenance is shown.
     *
     * @return if menu entry is shown to modify next maintenance
     */
    public boolean getShowModifyNextMaintenance() {
        return RtsConfig.configuration.sections.maintenance.showModifyNextMaintenance;
    }

    /**
     * Returns the maximum of rows in a excel export.
     *
     * @return max excel export count
     */
    public int getExcelExportMaxRowCount() {
        return RtsConfig.configuration.export.excel.options.maxRows;
    }

    /**
     * Returns the maximum of rows in a doc export.
     *
     * @return max doc export count
     */
    public int getDocExcportMaxCount() {
        return RtsConfig.configuration.export.doc.options.maxRows;
    }

    /**
     * Returns the maximum of rows for a pdf export.
     *
     * @return max pdf export count
     */
    public int getPDFExcportMaxCount() {
        return RtsConfig.configuration.export.pdf.options.maxRows;
    }

    /**
     * Returns, if the involved Units should be shown.
     *
     * @return if involved units should be shown
     */
    public boolean getShowContentInvolvedUnits() {
        return RtsConfig.configuration.sections.global.showContentInvolvedUnits.enabled;
    }

    /**
     * Returns whether deleted use users are active.
     *
     * @return boolean active
     */
    public boolean getDeletedUseUserActive() {
        return RtsConfig.configuration.sections.administration.input.useUser.deletedUseUserActive;
    }

    /**
     * Returns whether group detail peak detail page should be created.
     *
     * @return true if group detail peak detail page should be created
     */
    public boolean getGroupDetailPeakDetailEnabled() {
        return RtsConfig.configuration.sections.gseFacts.groupDetail.peakEvaluation.groupDetailPeakDetailEnabled;
    }

    /**
     * Method return true, if the user have a superadmin role.
     *
     * @return true, if the user have a superadmin role, else false
     */
    public boolean isSuperadmin() {
        // This asks the JSF ExternalContext directly, while isRoleSuperadmin checks the same role
        // name through RtsUtil.
        return RtsUtil.getContext().getExternalContext().isUserInRole("superadmin");
    }

    /**
     * Returns the configured general Effect.
     *
     * @return general Effect with type and duration
     */
    public Effect getGeneralEffect() {
        return RtsConfig.configuration.presentation.effects.get(RtsConfig.EffectViews.GENERAL);
    }

    /**
     * Returns the state models 2010 and 2050 as select items.
     *
     * @return the two state models 2010 and 2050
     */
    public SelectItem[] getScheduledPeakModels() {
        // The array always has exactly these two entries in this order, whatever models the
        // session offers. Only the labels come from LanguageUtil.
        SelectItem[] statusModels = new SelectItem[2];

        statusModels[0] = new SelectItem(2010, LanguageUtil.getStateModelName(2010));
        statusModels[1] = new SelectItem(2050, LanguageUtil.getStateModelName(2050));

        return statusModels;
    }

    /**
     * This helper method checks whether coordinate information should be displayed in data tables.
     *
     * @return coordinates should be shown for true, otherwise false
     */
    public boolean getShowCoordinates() {
        return RtsConfig.configuration.presentation.dataTables.positionDataTable.showCoordinates;
    }

    /**
     * This helper method checks whether kml download button in position data table should be displayed.
     *
     * @return kml download button should be displayed for true, otherwise false
     */
    public boolean getKmlDownload() {
        return RtsConfig.configuration.presentation.dataTables.positionDataTable.kmlDownload;
    }

    /**
     * This helper method checks whether operator information should be displayed for states.
     *
     * @return operator should be shown for true, otherwise false
     */
    public boolean getShowOperatorForStates() {
        return RtsConfig.configuration.security.privacy.showOperatorForStates;
    }

    /**
     * This helper method checks whether area information should be displayed for states.
     *
     * @return area should be shown for true, otherwise false
     */
    public boolean getShowAreaForStates() {
        return RtsConfig.configuration.security.privacy.showAreaForStates;
    }

    /**
     * Returns the week days as Select Items.
     *
     * @return list of week days names
     */
    public List<SelectItem> getDaysOfWeek() {
        return CommonData.getDaysOfWeek();
    }

    /**
     * Returns whether shift filtering is enabled.
     *
     * @return true, if filtering is enabled
     */
    public boolean isShiftsFilterEnalbed() {
        return RtsConfig.configuration.logic.shiftFilterEnabled;
    }

    /**
     * This helper method checks whether type filtering is enabled.
     *
     * @return type filtering should be shown for true, otherwise false
     */
    public boolean isTypeFilterEnalbed() {
        return RtsConfig.configuration.logic.typeFilterEnabled;
    }

    /**
     * Returns whether the fast forward buttons are enabled.
     *
     * @return true if we have to show the fast forward button
     */
    public boolean isFastForwardButtonsEnabled() {
        return RtsConfig.configuration.sections.administration.input.enableFastForwardButtons;
    }

    /**
     * This helper method checks if it is in operation section.
     *
     * @return if it is in operations section
     */
    public boolean isOperationsSection() {
        // This is a case-sensitive prefix match, so every view whose name starts with "operation"
        // counts, such as "operationOverview".
        if (RtsUtil.getViewName().startsWith("operation")) {
            return true;
        }

        return false;
    }

    /**
     * This helper method checks if it is in maintenance section.
     *
     * @return if it is in maintenance section
     */
    public boolean isMaintenanceSection() {
        // This is a case-sensitive prefix match, so every view whose name starts with
        // "maintenance" counts.
        if (RtsUtil.getViewName().startsWith("maintenance")) {
            return true;
        }

        return false;
    }

    /**
     * This helper method retrieves the help configuration.
     *
     * @return help config
     */
    public Help getHelp() {
        return RtsConfig.configuration.application.help;
    }

    /**
     * This helper method retrieves state map. Localized Strings in Map.
     * So localized state names of all available models
     *
     * @return map with localized items per model
     */
    public Map<Integer, SelectItem[]> getStateSelectItemList() {
        return CommonData.getStateSelectItemList();
    }

    /**
     * Returns whether localized unit names shall be used in the system.
     *
     * @return flag which form to use
     */
    public boolean isUseLocalizedUnitNames() {
        return RtsConfig.configuration.logic.useLocalizedUnitNames;
    }

    /**
     * Returns Timezone of the user.
     *
     * @return time zone
     */
    public TimeZone getUserTimezone() {
        return TimeConvert.getUserTimezone();
    }

    /**
     * Checks if user timezone should be enabled.
     *
     * @return true if user timezone selection is enabled, otherwise false
     */
    public boolean isUserTimezoneEnabled() {
        return RtsConfig.configuration.time.timezones.enabled;
    }

    /**
     * Get the timezone options for the select box.
     *
     * @return the list with the timezones
     */
    public List<SelectItem> getTimezoneItems() {
        // The list is rebuilt on every call, so configuration changes show up on the next call.
        List<SelectItem> items = new ArrayList<SelectItem>();

        // The first entry always has a null value, so choosing it sets no explicit zone.
        // Configured zones follow in configuration order.
        SelectItem defaultItem = new SelectItem(null, LanguageUtil.getBundleString("timezone.default"));
        items.add(defaultItem);

        //Add timezones from config as displayed items
        for (de.seldelia.rts.web.config.time.TimeZone tzElem : RtsConfig.configuration.time.timezones.timezoneList) {
            // TimeZone.getTimeZone returns GMT for an unknown id instead of failing, so the id is
            // also looked up in getAvailableIDs before it is accepted.
            TimeZone tz = TimeZone.getTimeZone(tzElem.id);
            if (tz != null && Arrays.asList(TimeZone.getAvailableIDs()).contains(tzElem.id)) {
                try {
                    // The result is not used. The call only proves that Joda-Time also knows the
                    // id, since forID throws IllegalArgumentException otherwise. A zone is offered
                    // only if both java.util and Joda-Time accept it.
                    DateTimeZone.forID(tzElem.id);

                    // The label is the zone's display name in the current UI locale, while the
                    // value is the zone id.
                    SelectItem item = new SelectItem(tz.getID(), tz.getDisplayName(LanguageUtil.getLocale()));
                    items.add(item);

                } catch (IllegalArgumentException e) {
                    log.warn("invalid time zone: " + tzElem.id);
                }
            } else {
                log.warn("cannot find time zone with id " + tzElem.id);
            }
        }

        //Add all timezones as displayed items
        if (RtsConfig.configuration.time.timezones.showAllZones) {
            // All JVM zone ids are added after the configured ones, labelled with the raw id. A
            // configured zone therefore appears twice: once with its localized name and once with
            // its raw id.
            for (String tz : TimeZone.getAvailableIDs()) {
                SelectItem item = new SelectItem(tz, tz);
                items.add(item);
            }
        }

        return items;
    }

    /**
     * Returns if showing of remarks is enabled for the selected statemodel in status detail view.
     *
     * @return if remarks are enabled for the selected statemodel in status detail view
     */
    public boolean isShowRemarkForStatemodel() {
        // superadmin is always allowed to see remark in status detail view
        if (this.isSuperadmin()) {
            return true;
        }

        // retrieve current/factual statemodel
        Integer selectedStateModelId = SessionController.getSelectedStateModelId();
        // Without a selected state model there is nothing to match, so remarks stay hidden for
        // everyone except superadmin.
        if (selectedStateModelId == null) {
            return false;
        }

        // retrieve statemodels for showing of remark in status detail view
        if (RtsConfig.configuration.sections.viewConfigs.viewConfigMap.get("detailStatus") == null) {
            log.debug("view config for detailStatus is missing in rts-web.properties.xml");
            return false;
        }
        if (RtsConfig.configuration.sections.viewConfigs.viewConfigMap.get("detailStatus").paramMap.get("showRemarkForStatemodel") == null) {
            log.debug("param 'showRemarkForStatemodel' for detailStatus view config is missing in rts-web.properties.xml");
            return false;
        }
        List<String> stateModelsWithRemarkStrings = RtsConfig.configuration.sections.viewConfigs.viewConfigMap.get("detailStatus").paramMap
                .get("showRemarkForStatemodel").values;

        for (String stateModelString : stateModelsWithRemarkStrings) {
            // parse params as integers (since statemodelid are integers) and compare with selected one
            // on parse failure just log a warning
            try {
                // The int from parseInt is compared with the Integer selectedStateModelId, so the
                // Integer is unboxed and the model ids are compared by value, not by reference.
                // parseInt does not trim, so an entry with spaces such as " 12" fails to parse, is
                // logged and skipped, and the loop goes on with the next entry.
                if (Integer.parseInt(stateModelString) == selectedStateModelId) {
                    return true;
                }
            } catch (NumberFormatException e) {
                // One bad entry does not hide remarks for valid ids that follow it in the list.
                log.warn("showRemarkForStatemodel contains invalid stateModelId: " + stateModelString);
            }
        }

        return false;
    }

}
