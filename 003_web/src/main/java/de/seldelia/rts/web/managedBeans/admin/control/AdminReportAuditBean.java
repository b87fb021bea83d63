package de.seldelia.rts.web.managedBeans.admin.control;

import de.seldelia.rts.web.config.RtsConfig;
import de.seldelia.rts.web.config.presentation.ChartDimensions;
import de.seldelia.rts.web.i18n.LanguageUtil;
import de.seldelia.rts.web.logicAccess.masterData.AuditDataAccess;
import de.seldelia.rts.web.logicAccess.masterData.dto.ReportAuditDTO;
import de.seldelia.rts.web.managedBeans.SelectionBean;
import de.seldelia.rts.web.managedBeans.Updateable;
import de.seldelia.rts.web.phaseListener.ILifeCycleAware;
import de.seldelia.rts.web.util.DTOUtil;
import de.seldelia.rts.web.util.RtsUtil;
import de.seldelia.rts.web.util.charting.Charting;
import de.seldelia.rts.web.util.charting.ImagemapChart;
import de.seldelia.rts.web.util.charting.data.ChartDataSetFactory;
import de.seldelia.rts.web.util.charting.data.ReportAuditChartDataSets;
import de.seldelia.rts.web.util.charting.data.ReportAuditChartGridData;
import de.seldelia.rts.web.util.time.DurationConvert;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.faces.component.html.HtmlPanelGrid;
import javax.faces.model.ListDataModel;
import javax.faces.model.SelectItem;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.myfaces.component.html.ext.HtmlOutputText;
import org.jfree.chart.JFreeChart;

/**
 * The bean class for the report audit list.
 * 
 *
 */
public class AdminReportAuditBean extends SelectionBean implements Updateable, ILifeCycleAware {

	/** The variable serialVersionUID. */
	private static final long serialVersionUID = 1343821642286512554L;

	/** The log. */
	private static final Log log = LogFactory.getLog(AdminReportAuditBean.class);

	/** The filtered list with the report audit entries for the data table. */
	private transient ListDataModel dataList;
	
	/** The user list box options */
	private Collection<SelectItem> userItems = new ArrayList<SelectItem>();
	
	/** The section list box options */
	private Collection<SelectItem> sectionItems = new ArrayList<SelectItem>();
		
	/**
	 * This localized text is the "no filter" value. Both list boxes get it as an extra option, and
	 * filterDataList compares the selected user and section against it. It is resolved once, when
	 * the bean is created.
	 */
	private final String allEntries = LanguageUtil.getBundleString("dataTable.unitDetailGSEUsage.all");
		
	/** The selected user in the user list box */
	private String selectedUser = allEntries;
	
	/** The selected section in the section list box */
	private String selectedSection = allEntries;

	/** List with all report audit entries */
	private List<ReportAuditDTO> reportAuditDataList;
		
	/** The image data for the pie chart for selection count with image map. */ 
	private ImagemapChart imageSelectionCountPieChart;

	/** The image data for the pie chart for section count with image map. */ 
	private ImagemapChart imageSectionCountPieChart;

	/** The image data for the pie chart for user count with image map. */ 
	private ImagemapChart imageUserCountPieChart;

	/** The image data for the pie chart for section duration with image map. */ 
	private ImagemapChart imageSectionDurationPieChart;

	/** The image data for the pie chart for selection duration with image map. */ 
	private ImagemapChart imageSelectionDurationPieChart;

	/** The image data for the pie chart for user duration with image map. */ 
	private ImagemapChart imageUserDurationPieChart;
	
	/** The list with the report audit entries after filtering. */
	private List<ReportAuditDTO> filteredList;
	
	/** The counts for the report audits grouped by section. */ 
	private transient HtmlPanelGrid reportAuditSectionCountGrid;

	/** The counts for the report audits grouped by selection. */ 
	private transient HtmlPanelGrid reportAuditSelectionCountGrid;

	/** The counts for the report audits grouped by user. */ 
	private transient HtmlPanelGrid reportAuditUserCountGrid;

	/** The duration for the report audits grouped by section. */ 
	private transient HtmlPanelGrid reportAuditSectionDurationGrid;

	/** The duration for the report audits grouped by selection. */ 
	private transient HtmlPanelGrid reportAuditSelectionDurationGrid;

	/** The duration for the report audits grouped by user. */ 
	private transient HtmlPanelGrid reportAuditUserDurationGrid;
	
	/** The average report execution duration. */ 
	private Long durationAverage = null;
	
	/** The average report data size. */ 
	private Long dataSizeAverage = null;
	
	/**
	 * {@inheritDoc}
	 * @see ILifeCycleAware#onPageLoad()
	 */
	public void onPageLoad() {
		//initialize the data on the first page load
		if (dataList == null) {
			// dataList is null only until a load has passed checkData. While the data keeps being
			// rejected, every page load queries again.
			this.initialize();
		}
	}

	/**
	 * {@inheritDoc}
	 * @see Updateable#updateAction()
	 */
	public void updateAction() {
		// initialize, updateAction and updateButtonAction all end in selectionChanged, so each of
		// them reloads the audits for the current interval.
		selectionChanged();
	}

	/**
	 * {@inheritDoc}
	 * @see Updateable#initialize()
	 */
	public void initialize() {
		updateAction();
	}

	/**
	 * Gets called when user clicked on update button.
	 * @return String with navigation (is null --> stay on same side)
	 */
	public String updateButtonAction() {
		
		// selectionChanged always returns null, so the update button keeps the user on the same
		// page.
		String result = selectionChanged();
		
		return result;
	}
	
	/**
	 * Is called when user clicks link to navigate to details side.
	 * @return String with navigation ("adminReportAuditDetail" --> go to details side)
	 */
	public String showDetails() {
		// The row comes from dataList, which holds the filtered list. The clicked row is therefore
		// taken from what the table shows.
		ReportAuditDTO reportAuditDTO = (ReportAuditDTO) dataList.getRowData();
		
		if (reportAuditDTO != null) {
			AdminReportAuditDetailBean bean =  (AdminReportAuditDetailBean) RtsUtil.getManagedBean("adminReportAuditDetail");
			bean.setReportAuditDTO(reportAuditDTO);
		}
		
		// Navigation happens even when there is no row. The detail bean then keeps whatever DTO it
		// had before.
		return "adminReportAuditDetail";
	}
	
	/**
	 * Is called when the time interval changes.
	 * The report data is reloaded and added to the data table.
     * Also group by count, group by duration, audit count data for the chart gets calculated.
	 * @return String with navigation (is null --> stay on same side)
	 */
	public String selectionChanged() {
		
		// interval is inherited from SelectionBean and gives the start and end millis of the
		// query.
		log.debug("Interval: " + interval);
		
		// get report audits for the select interval
		reportAuditDataList = AuditDataAccess.getReportAudits(interval.getStartMillis(), interval.getEndMillis());
		
			// reportAuditDataList has already been replaced at this point. When checkData rejects
			// it, the data model, list box options, charts, grids and averages keep their values
			// from the previous selection.
			if (checkData(reportAuditDataList)) {
				log.debug("If condition entered");
				
				//create new list data model
				dataList = new ListDataModel(reportAuditDataList);
				
//Create user items -----------------------------------------------------------------------------
				//clear previous created items
				userItems.clear();
				
				//create the user items from the report audit list
				userItems = DTOUtil.createSelectItemsFromList(reportAuditDataList, "getUser", allEntries);
								
				//check if selected user is still in new list of user items
				boolean userFound = false;
				// The selected user is kept only if it still appears among the new options.
				// Otherwise it falls back to allEntries, so the filter cannot point at a user who
				// has no rows in the new interval.
				for(SelectItem item: userItems) {
					if (item.getValue().equals(selectedUser)) {
						userFound = true;
						break;
					}
				}
				//if not reset to default value
				if (userFound == false) {
					this.selectedUser = allEntries;
				}
				
//Create section items -----------------------------------------------------------------------------
				//clear previous created items
				sectionItems.clear();
								
				//create the section items from the report audit list
				sectionItems = DTOUtil.createSelectItemsFromList(reportAuditDataList, "getSection", allEntries);
				
				//check if selected section is still in new list of section items
				boolean sectionFound = false;
				// This reconciles the selected section the same way as the user above.
				for(SelectItem item: sectionItems) {
					if (item.getValue().equals(selectedSection)) {
						sectionFound = true;
						break;
					}
				}
				//if not reset to default value
				if (sectionFound == false) {
					this.selectedSection = allEntries;
				}
				
				// This must run after both selections are reconciled and before the charts and
				// grids, because those are built from filteredList, which this call sets.
				filterDataList();
				
//Create charts and horizontal bars data ---------------------------------------------------------------			
				//retrieve the audit count and duration datasets from the chart factory
				ReportAuditChartDataSets datasets = ChartDataSetFactory.createReportAuditChartsDataSets(filteredList);
					
				//retrieve the individual datasets
				//audit count
				JFreeChart chartSelection = Charting.createReportAuditPieChart(datasets.getSelectionCountDataSet() , LanguageUtil.getBundleString("adminReportAudit.chartHeader.selectionCount"), false);
				// One pie chart size from the configuration is used for all six charts.
				ChartDimensions cd = RtsConfig.configuration.presentation.charts.state.get(RtsConfig.ChartTypes.PIE).get(RtsConfig.OrientationsTypes.NONE);
				imageSelectionCountPieChart = Charting.createChartUrlWithImageMap(chartSelection, cd.width, cd.height);
				
				JFreeChart chartSection = Charting.createReportAuditPieChart(datasets.getSectionCountDataSet(), LanguageUtil.getBundleString("adminReportAudit.chartHeader.sectionCount"), false);
				imageSectionCountPieChart = Charting.createChartUrlWithImageMap(chartSection, cd.width, cd.height);
				
				JFreeChart chartUser = Charting.createReportAuditPieChart(datasets.getUserCountDataSet(), LanguageUtil.getBundleString("adminReportAudit.chartHeader.userCount"), false);
				imageUserCountPieChart = Charting.createChartUrlWithImageMap(chartUser, cd.width, cd.height);			
				
				//audit duration
				JFreeChart chartSectionDuration = Charting.createReportAuditPieChart(datasets.getSectionDurationDataSet() , LanguageUtil.getBundleString("adminReportAudit.chartHeader.sectionDuration"), true);
				// The last argument to createReportAuditPieChart is false for the three count
				// charts and true for the three duration charts.
				imageSectionDurationPieChart = Charting.createChartUrlWithImageMap(chartSectionDuration, cd.width, cd.height);
				
				JFreeChart chartSelectionDuration = Charting.createReportAuditPieChart(datasets.getSelectionDurationDataSet() , LanguageUtil.getBundleString("adminReportAudit.chartHeader.selectionDuration"), true);
				imageSelectionDurationPieChart = Charting.createChartUrlWithImageMap(chartSelectionDuration, cd.width, cd.height);
				
				JFreeChart chartUserDuration = Charting.createReportAuditPieChart(datasets.getUserDurationDataSet(), LanguageUtil.getBundleString("adminReportAudit.chartHeader.userDuration"), true);
				imageUserDurationPieChart = Charting.createChartUrlWithImageMap(chartUserDuration, cd.width, cd.height);
				
				//retrieve the audit count and audit duration data grid datasets from the util method
				ReportAuditChartGridData reportAuditChartGridData = DTOUtil.getReportAuditChartGridData(filteredList);
 
				//retrieve the individual grid datasets
				this.reportAuditSectionCountGrid = this.updateReportAuditsCount(reportAuditChartGridData.getSectionCountData(), false);
				// The flag is false for the count grids. For the duration grids below it is true,
				// which formats each value with DurationConvert.
				this.reportAuditSelectionCountGrid = this.updateReportAuditsCount(reportAuditChartGridData.getSelectionCountData(), false);
				this.reportAuditUserCountGrid = this.updateReportAuditsCount(reportAuditChartGridData.getUserCountData(), false);

				//retrieve the individual duration datasets
				this.reportAuditSectionDurationGrid = this.updateReportAuditsCount(reportAuditChartGridData.getSectionDurationData(), true);
				this.reportAuditSelectionDurationGrid = this.updateReportAuditsCount(reportAuditChartGridData.getSelectionDurationData(), true);
				this.reportAuditUserDurationGrid = this.updateReportAuditsCount(reportAuditChartGridData.getUserDurationData(), true);

				return null;
			}
		return null;
	}

	/**
	 * Calculates the average duration and data size values for the report audit list.
	 */
	private void calculateAverages() {
		// The sums are long, and the averages use integer division, so fractions are dropped. For
		// example, durations 3 and 4 average to 3.
		long durationSum = 0;
		long dataSizeSum = 0;
		// The averages are reset first so an empty filtered list yields null instead of stale
		// values. The divisions below run only for a non-empty list.
		durationAverage = null;
		dataSizeAverage = null;
		
		for (ReportAuditDTO dto : filteredList) {
			durationSum += dto.getReportAudit().getExecDuration();
			dataSizeSum += dto.getReportAudit().getDataSize();
		}
		
		if (filteredList.size() != 0) {
			durationAverage = durationSum / filteredList.size();
		}
		
		if (filteredList.size() != 0) {
			dataSizeAverage = dataSizeSum / filteredList.size();
		}
	}
	
	/**
	 * Is called when user choices filter in drop down list by selecting username or section.
	 * @return String with navigation (is null --> stay on same side)
	 */
	public String filterDataList() {
		//set filtered list on current full list
		filteredList = reportAuditDataList;
		
		//filter user
		if (!selectedUser.equals(allEntries)) {
			// The user filter starts from the full list and the section filter from its result.
			// Selecting user A and section B therefore keeps only rows matching both.
			filteredList = DTOUtil.filterList(reportAuditDataList, "getUser", selectedUser);
		}
				
		//filter section
		if (!selectedSection.equals(allEntries)) {
			filteredList = DTOUtil.filterList(filteredList, "getSection", selectedSection);
		}
		
		//set filtered list as content of data list array
		if (filteredList != null) {
			// The table shows the filtered list. The full list is used only when filtering yielded
			// null.
			dataList = new ListDataModel(filteredList);
		}
		//or if nothing was filtered
		else {
			dataList = new ListDataModel(reportAuditDataList);
		}
		
		// The averages follow every filter change. The charts and grids are not rebuilt here; they
		// reflect the filter only after the next selectionChanged.
		this.calculateAverages();
		
		return null;
	}
		
	/**
	 * Takes the datasets containing the count for each individual key and builds a 
	 * HTMLPanelGrid containing all information with the total appended to the end of the grid
	 * 
	 * @param eventsCount - The TreeMap with the string keys and long values
	 * @param isDuration - If the event count represents a duration then this will format in a more readable format	
	 * @return HTMLPanelGrid for use in the GUI to display count of events for each related item
	 */
	private HtmlPanelGrid updateReportAuditsCount(TreeMap<String, Long> eventsCount, boolean isDuration) {
		log.debug("UpdateReportAuditCount entered");
		
		HtmlPanelGrid reportAuditCountGrid = new HtmlPanelGrid();

		// Children are added in label/value pairs, so two columns put each pair on one row. The
		// column classes leave the label column unstyled and right-align the values.
		reportAuditCountGrid.setColumns(2);
		reportAuditCountGrid.setWidth("200px");
		reportAuditCountGrid.setColumnClasses(", right-align");

	    // will be updated with the visible content to display the events count  
		List children = reportAuditCountGrid.getChildren();

		long total = 0;
		// A TreeMap iterates in key order, so rows appear sorted by key. The counter runs to size
		// so the iterator is advanced exactly once per entry.
		Iterator keySet = eventsCount.entrySet().iterator();
		
		//loop through each of the items in the event count and add them as rows in the grid object 
		for (int i=0; i != eventsCount.size(); i++) {
			log.debug("For loop in updateReportAuditCount entered");
			Map.Entry<String, Long> entry = (Map.Entry<String, Long>) keySet.next();
			String section = entry.getKey();
			// Looking the value up again by key gives the same value as entry.getValue().
			Long value = eventsCount.get(section);
            HtmlOutputText htmlOutputText = new HtmlOutputText();
            htmlOutputText.setStyleClass("labeltext");
            htmlOutputText.setValue(section.concat(":"));
            reportAuditCountGrid.getChildren().add(htmlOutputText);
			
            htmlOutputText = new HtmlOutputText();
            htmlOutputText.setStyleClass("text");
            // Durations are formatted with hours-to-seconds detail in short form. Counts are shown
            // as plain numbers.
            if (isDuration) {
                htmlOutputText.setValue(DurationConvert.convertDuration(value.longValue(), DurationConvert.DurationDetail.HOURS_TO_SECONDS, DurationConvert.DurationOutputFormat.SHORT));
            } else {
                htmlOutputText.setValue(value);
            }
            htmlOutputText.setStyle("margin-left: 5px");
            reportAuditCountGrid.getChildren().add(htmlOutputText);

			// The total is the sum of all values. For example, counts 2 and 5 produce a total row
			// of 7, and an empty map produces a total of 0.
			total += value;
		}
		
		//add a suffix row to represent the total
		HtmlOutputText htmlOutputText = new HtmlOutputText();
        htmlOutputText.setStyleClass("label");
		// The total row is always appended last, after the sorted keys, with both cells styled
		// "label".
		htmlOutputText.setValue(LanguageUtil.getBundleString("common.total").concat(":"));
		children.add(htmlOutputText);
		
        htmlOutputText = new HtmlOutputText();
        htmlOutputText.setStyleClass("label");
        if (isDuration) {
            htmlOutputText.setValue(DurationConvert.convertDuration(total, DurationConvert.DurationDetail.HOURS_TO_SECONDS, DurationConvert.DurationOutputFormat.SHORT));
        } else {
            htmlOutputText.setValue(total);
        }
        htmlOutputText.setStyle("margin-left: 5px");
        children.add(htmlOutputText);

        return reportAuditCountGrid;
	}
	/**
	 * Takes the datasets containing the count for each individual key and builds a 
	 * HTMLPanelGrid containing all information with the total appended to the end of the grid
	 * 
	 * @param eventsCount - The TreeMap with the string keys and long values
	 * @param isDuration - If the event count represents a duration then this will format in a more readable format	
	 * @return HTMLPanelGrid for use in the GUI to display count of events for each related item
	 */
	public HtmlPanelGrid getPanelGrid(TreeMap<String, Long> eventsCount, boolean isDuration) {
		// This builds the same grid as updateReportAuditsCount, including its log messages. Layout
		// changes need to be made in both methods.
		log.debug("UpdateReportAuditCount entered");
		
		HtmlPanelGrid reportAuditCountGrid = new HtmlPanelGrid();

		reportAuditCountGrid.setColumns(2);
		reportAuditCountGrid.setWidth("200px");
		reportAuditCountGrid.setColumnClasses(", right-align");

	    // will be updated with the visible content to display the events count  
		List children = reportAuditCountGrid.getChildren();

		long total = 0;
		Iterator keySet = eventsCount.entrySet().iterator();
		
		//loop through each of the items in the event count and add them as rows in the grid object 
		for (int i=0; i != eventsCount.size(); i++) {
			log.debug("For loop in updateReportAuditCount entered");
			Map.Entry<String, Long> entry = (Map.Entry<String, Long>) keySet.next();
			String section = entry.getKey();
			Long value = eventsCount.get(section);
            HtmlOutputText htmlOutputText = new HtmlOutputText();
            htmlOutputText.setStyleClass("labeltext");
            htmlOutputText.setValue(section.concat(":"));
            reportAuditCountGrid.getChildren().add(htmlOutputText);
			
            htmlOutputText = new HtmlOutputText();
            htmlOutputText.setStyleClass("text");
            if (isDuration) {
                htmlOutputText.setValue(DurationConvert.convertDuration(value.longValue(), DurationConvert.DurationDetail.HOURS_TO_SECONDS, DurationConvert.DurationOutputFormat.SHORT));
            } else {
                htmlOutputText.setValue(value);
            }
            htmlOutputText.setStyle("margin-left: 5px");
            reportAuditCountGrid.getChildren().add(htmlOutputText);

			total += value;
		}
		
		//add a suffix row to represent the total
		HtmlOutputText htmlOutputText = new HtmlOutputText();
        htmlOutputText.setStyleClass("label");
		htmlOutputText.setValue(LanguageUtil.getBundleString("common.total").concat(":"));
		children.add(htmlOutputText);
		
        htmlOutputText = new HtmlOutputText();
        htmlOutputText.setStyleClass("label");
        if (isDuration) {
            htmlOutputText.setValue(DurationConvert.convertDuration(total, DurationConvert.DurationDetail.HOURS_TO_SECONDS, DurationConvert.DurationOutputFormat.SHORT));
        } else {
            htmlOutputText.setValue(total);
        }
        htmlOutputText.setStyle("margin-left: 5px");
        children.add(htmlOutputText);

        return reportAuditCountGrid;
	}
	/**
	 * Gets the data list for listdatamodel.
	 * @return the dataList
	 */
	public ListDataModel getDataList() {
		return dataList;
	}

	/**
	 * Sets the data list for listdatamodel.
	 * @param dataList the dataList to set
	 */
	public void setDataList(ListDataModel dataList) {
		this.dataList = dataList;
	}


	/**
	 * Gets the selected user.
	 * @return the selected user
	 */
	public String getSelectedUser() {
		return selectedUser;
	}

	/**
	 * Sets the selected user.
	 * @param selectedUser the selected user to set
	 */
	public void setSelectedUser(String selectedUser) {
		this.selectedUser = selectedUser;
	}

	/**
	 * Gets the user select list.
	 * @return the user list
	 */
	public Collection<SelectItem> getUserList() {
		return userItems;
	}

	/**
	 * Sets the user select list.
	 * @param userList the userList to set
	 */
	public void setUserList(Collection<SelectItem> userList) {
		this.userItems = userList;
	}

	
	/**
	 * Gets the selected section.
	 * @return the selected section
	 */
	public String getSelectedSection() {
		return selectedSection;
	}

	/**
	 * Sets the selected section.
	 * @param selectedSection the selected section to set
	 */
	public void setSelectedSection(String selectedSection) {
		this.selectedSection = selectedSection;
	}

	/**
	 * Gets the section list.
	 * @return the section list
	 */
	public Collection<SelectItem> getSectionList() {
		return sectionItems;
	}

	/**
	 * Sets the section select list.
	 * @param sectionList the sectionList to set
	 */
	public void setSectionList(Collection<SelectItem> sectionList) {
		this.sectionItems = sectionList;
	}

	/**
	 * Gets the imageSelectionCountPieChart for image map.
	 * @return the imageSelectionCountPieChart with image map
	 */
	public ImagemapChart getImageSelectionCountPieChart() {
		return imageSelectionCountPieChart;
	}

	/**
	 * Gets the imageSectionCountPieChart for image map.
	 * @return the imageSectionCountPieChart with image map
	 */
	public ImagemapChart getImageSectionCountPieChart() {
		return imageSectionCountPieChart;
	}

	/**
	 * Gets the imageUserCountPieChart for image map.
	 * @return the imageUserCountPieChart with image map
	 */
	public ImagemapChart getImageUserCountPieChart() {
		return imageUserCountPieChart;
	}

	/**
	 * Gets the imageSectionDurationPieChart for image map.
	 * @return the imageSectionDurationPieChart with image map
	 */
	public ImagemapChart getImageSectionDurationPieChart() {
		return imageSectionDurationPieChart;
	}


	/**
	 * Gets the imageSelectionDurationPieChart for image map.
	 * @return the imageSelectionDurationPieChart with image map
	 */

	public ImagemapChart getImageSelectionDurationPieChart() {
		return imageSelectionDurationPieChart;
	}

	/**
	 * Gets the imageUserDurationPieChart for image map.
	 * @return the imageUserDurationPieChart with image map
	 */
	public ImagemapChart getImageUserDurationPieChart() {
		return imageUserDurationPieChart;
	}

	/**
	 * Gets reportAuditSectionCountGrid grid with count of events by section.
	 * @return the reportAuditSectionCountGrid
	 */
	public HtmlPanelGrid getReportAuditSectionCountGrid() {
		return reportAuditSectionCountGrid;
	}

	/**
	 * Sets reportAuditSectionCountGrid grid with count of events by section.
	 * @param reportAuditCountGrid the reportAuditSectionCountGrid to set
	 */
	public void setReportAuditSectionCountGrid(HtmlPanelGrid reportAuditCountGrid) {
		this.reportAuditSectionCountGrid = reportAuditCountGrid;
	}

	/**
	 * Gets reportAuditSelectionCountGrid grid with count of events by selection.
	 * @return the reportAuditSelectionCountGrid
	 */
	public HtmlPanelGrid getReportAuditSelectionCountGrid() {
		return reportAuditSelectionCountGrid;
	}

	/**
	 * Sets reportAuditSelectionCountGrid grid with count of events by selection.
	 * @param reportAuditCountGrid the reportAuditSelectionCountGrid to set
	 */
	public void setReportAuditSelectionCountGrid(HtmlPanelGrid reportAuditCountGrid) {
		this.reportAuditSelectionCountGrid = reportAuditCountGrid;
	}

	/**
	 * Gets reportAuditUserCountGrid grid with count of events by username.
	 * @return the reportAuditUserCountGrid
	 */
	public HtmlPanelGrid getReportAuditUserCountGrid() {
		return reportAuditUserCountGrid;
	}

	/**
	 * Sets reportAuditUserCountGrid grid with count of events by username.
	 * @param reportAuditCountGrid the reportAuditUserCountGrid to set
	 */
	public void setReportAuditUserCountGrid(HtmlPanelGrid reportAuditCountGrid) {
		this.reportAuditUserCountGrid = reportAuditCountGrid;
	}

	/**
	 * Gets reportAuditSectionDurationGrid grid with duration grouped by section.
	 * @return the reportAuditSectionDurationGrid
	 */
	public HtmlPanelGrid getReportAuditSectionDurationGrid() {
		return reportAuditSectionDurationGrid;
	}

	/**
	 * Sets reportAuditSectionDurationGrid with the input parameter.
	 * @param reportAuditCountGrid the reportAuditSectionDurationGrid to set
	 */
	public void setReportAuditSectionDurationGrid(HtmlPanelGrid reportAuditCountGrid) {
		this.reportAuditSectionDurationGrid = reportAuditCountGrid;
	}

	/**
	 * Gets reportAuditSelectionDurationGrid grid with duration grouped by selection.
	 * @return the reportAuditSelectionDurationGrid
	 */
	public HtmlPanelGrid getReportAuditSelectionDurationGrid() {
		return reportAuditSelectionDurationGrid;
	}

	/**
	 * Sets reportAuditSelectionDurationGrid with the input parameter.
	 * @param reportAuditCountGrid the reportAuditSelectionDurationGrid to set
	 */
	public void setReportAuditSelectionDurationGrid(HtmlPanelGrid reportAuditCountGrid) {
		this.reportAuditSelectionDurationGrid = reportAuditCountGrid;
	}

	/**
	 * Gets reportAuditUserDurationGrid grid with duration grouped by username.
	 * @return the reportAuditUserDurationGrid
	 */
	public HtmlPanelGrid getReportAuditUserDurationGrid() {
		return reportAuditUserDurationGrid;
	}

	/**
	 * Sets reportAuditUserDurationGrid with the input parameter.
	 * @param reportAuditCountGrid the reportAuditUserDurationGrid to set
	 */
	public void setReportAuditUserDurationGrid(HtmlPanelGrid reportAuditCountGrid) {
		this.reportAuditUserDurationGrid = reportAuditCountGrid;
	}

	/**
	 * Gets the average report duration execution time.
	 * @return the durationAverage
	 */
	public Long getDurationAverage() {
		return durationAverage;
	}

	/**
	 * Sets the average report duration execution time.
	 * @param durationAverage the durationAverage to set
	 */
	public void setDurationAverage(Long durationAverage) {
		this.durationAverage = durationAverage;
	}

	/**
	 * Gets the average report data size.
	 * @return the dataSizeAverage
	 */
	public Long getDataSizeAverage() {
		return dataSizeAverage;
	}

	/**
	 * Sets the average report data size.
	 * @param dataSizeAverage the dataSizeAverage to set
	 */
	public void setDataSizeAverage(Long dataSizeAverage) {
		this.dataSizeAverage = dataSizeAverage;
	}
}
