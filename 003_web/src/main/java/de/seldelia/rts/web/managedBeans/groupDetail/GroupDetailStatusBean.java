package de.seldelia.rts.web.managedBeans.groupDetail;

import de.seldelia.rts.web.common.WebConstants;
import de.seldelia.rts.web.config.RtsConfig;
import de.seldelia.rts.web.config.common.enums.ChangedSelection;
import de.seldelia.rts.web.config.presentation.ChartDimensions;
import de.seldelia.rts.web.controller.SessionController;
import de.seldelia.rts.web.i18n.LanguageUtil;
import de.seldelia.rts.web.logicAccess.masterData.AuditDataAccess;
import de.seldelia.rts.web.logicAccess.payloadData.SummarizedDataAccess;
import de.seldelia.rts.web.managedBeans.common.dataSelection.ReportSelectionDTOFactory;
import de.seldelia.rts.web.managedBeans.common.dataTable.CustomListDataModel;
import de.seldelia.rts.web.managedBeans.detail.DetailStatusBean;
import de.seldelia.rts.web.util.DTOUtil;
import de.seldelia.rts.web.util.RtsUtil;
import de.seldelia.rts.web.util.charting.Charting;
import de.seldelia.rts.web.util.charting.ImagemapChart;
import de.seldelia.rts.web.util.charting.plot.StatusStackedBarPlot;
import de.seldelia.rts.web.util.charting.plot.UnitStatusProgressiveStackedBarPlot;
import de.seldelia.wwt.logic.web.common.dto.DTOListBase;
import de.seldelia.wwt.logic.web.common.dto.StateDTOComparator;
import de.seldelia.wwt.logic.web.common.dto.UnitContainerComparator;
import de.seldelia.wwt.logic.web.historyData.dto.StateDTO;
import de.seldelia.wwt.logic.web.historyData.dto.StateDTOList;
import de.seldelia.wwt.logic.web.summarizedData.dto.StateDurationsDTO;
import de.seldelia.wwt.logic.web.summarizedData.dto.StatusDurationsDTOList;
import de.seldelia.wwt.logic.web.summarizedData.dto.SummarizedDTOList;

import java.util.ArrayList;
import java.util.Collections;

import javax.faces.component.html.HtmlGraphicImage;
import javax.faces.component.html.HtmlPanelGrid;
import javax.faces.model.ListDataModel;
import javax.faces.model.SelectItem;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.myfaces.component.html.ext.HtmlOutputText;
import org.apache.myfaces.component.html.ext.HtmlPanelGroup;
import org.jfree.chart.JFreeChart;

/**
 * Bean for groupDetailStatus reports
 * @see DetailStatusBean
 *
 */
public class GroupDetailStatusBean extends DetailStatusBean {
	/** Apache logging **/
	private static final Log	log				= LogFactory.getLog(GroupDetailStatusBean.class);
	/** generated serialized version UID */
	private static final long	serialVersionUID	= 9026083792999164079L;
	/** Container for status durations retrieved from query */
	private StatusDurationsDTOList	statusDurationsDTOList;
	/** Container for summarized data retrieved from query */
	private SummarizedDTOList		summarizedDTOList;
	/** Container for state data retrieved from query */
	private StateDTOList			stateDTOList;
	
	/** {@link ImagemapChart} pie chart for average status data */
	private ImagemapChart			averagePieChart;
	/** {@link ImagemapChart} bar chart for average status data */
	private ImagemapChart			averageBarChart;
	/** {@link ImagemapChart} bar chart for summarized status data */
	private ImagemapChart			summarizedChart;
	/** {@link ImagemapChart} bar chart for progressive status data */
	private ImagemapChart			progressiveChart;
	/** Progressive chart before compression of image*/
	private JFreeChart				progressiveFreeChart;
	
	/** Data model containing beans for displaying status duration pie charts */
	private CustomListDataModel columnDataModel;
	/** Data model containing beans for displaying progressive chart data */
	private ListDataModel		stateDTOListDataModel;
	/**number of elements in charts grid that is updated with every initial click of updateBean() */
	private int				chartGridElementSize	= 20;
	
	/** List containing state model id's for status duration pie charts */
	private ArrayList<Integer> columnDataList;
	
	/** List of unit status charts for status pie chart tab */
	private ArrayList<ImagemapChart> unitStatusCharts;
	
	/** Factor for zooming progressive chart */
	private int					zoomFactor			= 1;
	
	/** Grid containing pie charts for every unit */
	transient private HtmlPanelGrid pieChartGrid;
	
	/** If true render "Load all charts" button */
	boolean showLoadChartButton = false;
	
	
//--------------------------------------------------------------------------------
	/**
	 * builds data model for status duration pie chart columns
	 */
	public void updateColumnDataModel() {
		
		// State IDs come from the selected state model; their order is kept as the column order.
		Integer[] statusArr = RtsUtil.getAvailableStateIds(SessionController.getSelectedStateModelId());
		columnDataList = new ArrayList<Integer>(statusArr.length);
		
		for(int i = 0; i < statusArr.length; i++)
			columnDataList.add(statusArr[i]);
		columnDataModel = new CustomListDataModel(columnDataList);
	}
//--------------------------------------------------------------------------------
	/**
	 * Updates the bean according to the {@link SessionController} selections
	 * @param changedSelection element that was changed
	 */
	@Override
	public void updateBean(ChangedSelection changedSelection) {
		log.debug("update called");
		//reset start date
		executionTimeStart();
		//reset zoom factor
		zoomFactor = 1;
		//set the filter to "SELECT_ALL"
		if(changedSelection != ChangedSelection.FILTER)
			SessionController.setSelectedStateModelIdFilter(WebConstants.SELECT_ALL_STATES_VALUE);
		
		try {
			
			// The result array is positional: 0 holds summarized data, 1 holds status durations
			// and 2 holds state rows. The casts below depend on this order.
			DTOListBase<?> [] dataLists = SummarizedDataAccess.getGroupStatusData(ReportSelectionDTOFactory.buildUnitReportSelectionDTO(SessionController.getSessionDataBean(), true), SessionController.getSelectedStateModelId(), isSummarized());
			summarizedDTOList = (SummarizedDTOList) dataLists[0];
			statusDurationsDTOList = (StatusDurationsDTOList) dataLists[1];
			stateDTOList = (StateDTOList) dataLists[2];
			
			// Rows are sorted by begin time before the table and the progressive chart are built
			// from them.
			if(stateDTOList != null)
				Collections.sort(stateDTOList, new StateDTOComparator(new StateDTOComparator.CompareType[]{StateDTOComparator.CompareType.BEGIN_TIME}));		
			
			// Models and charts are rebuilt only when checkData accepts the durations. Otherwise
			// the previous ones stay in place.
			if(checkData(statusDurationsDTOList)) {
				
				// The state table is kept only when getMaxRowsLimit() is 0. Any other value drops
				// both the list and its table, and that also suppresses the progressive chart
				// below.
				if(stateDTOList != null && stateDTOList.getMaxRowsLimit() == 0) {
					stateDTOListDataModel = buildListDataModel((DTOListBase) stateDTOList);
					updateEventsCount(stateDTOList);
				}
				else {
					stateDTOList = null;
					stateDTOListDataModel = null;
				}
				//render "Load all charts" button
				showLoadChartButton = statusDurationsDTOList.size() > chartGridElementSize ? true : false;
				//sort list by unit name for display in Grid
				Collections.sort(statusDurationsDTOList, new UnitContainerComparator(new UnitContainerComparator.CompareType[]{UnitContainerComparator.CompareType.UNIT_NAME}));
				// The table model wraps the list sorted by unit name, so table rows and grid
				// charts share one order.
				dataModel = new ListDataModel(statusDurationsDTOList);
	
				updateColumnDataModel();
				try {
					JFreeChart chart;
					ChartDimensions cd;
					//pie chart for average states, sized from the configured pie chart dimensions
					chart = Charting.createAverageStautsPieChart(statusDurationsDTOList);
					cd = RtsConfig.configuration.presentation.charts.state.get(RtsConfig.ChartTypes.PIE).get(RtsConfig.OrientationsTypes.NONE);
					averagePieChart = Charting.createChartUrlWithImageMap(chart, cd.width, cd.height);
					
					//bar chart for average states, sized from the configured bar chart dimensions
					chart = Charting.createBarChart(statusDurationsDTOList);
					cd = RtsConfig.configuration.presentation.charts.state.get(RtsConfig.ChartTypes.BAR).get(RtsConfig.OrientationsTypes.NONE);
					averageBarChart = Charting.createChartUrlWithImageMap(chart, cd.width, cd.height);
					
					//create vertical group status chart
					chart = Charting.createGroupStatusBarChart((DTOListBase) summarizedDTOList);
					cd = RtsConfig.configuration.presentation.charts.state.get(RtsConfig.ChartTypes.STACKED_BAR).get(RtsConfig.OrientationsTypes.VERTICAL);
					// The height grows with the number of entries. calculateChartHeight turns the
					// configured per-entry height into a total height, and the width stays fixed.
					summarizedChart = Charting.createChartUrlWithImageMap(chart, cd.width, ((StatusStackedBarPlot) chart.getPlot()).calculateChartHeight(cd.entryHeight));
					
					// The chart is cleared before building, so an OutOfMemoryError in an earlier
					// chart leaves no chart from a previous selection.
					progressiveFreeChart = null;
					//create progressive chart if the number of data elements is not extreme
					if(stateDTOList != null && stateDTOList.size() < RtsConfig.configuration.presentation.charts.state.get(RtsConfig.ChartTypes.STACKED_BAR).maxDataCount) {
						progressiveFreeChart = Charting.createGroupStatusProgressiveChart(stateDTOList);
						cd = RtsConfig.configuration.presentation.charts.state.get(RtsConfig.ChartTypes.STACKED_BAR).get(RtsConfig.OrientationsTypes.VERTICAL);
						progressiveChart = Charting.createChartUrlWithImageMap(progressiveFreeChart, cd.width, ((UnitStatusProgressiveStackedBarPlot) progressiveFreeChart.getPlot()).calculateChartHeight(cd.entryHeight));
					}
					else {	
						progressiveFreeChart = null;
						progressiveChart = null;
					}			
				} catch (OutOfMemoryError e) {
					log.error("Not enough Memory to create chart");		
					RtsUtil.addMessageFromBundle("chart.outOfMemory", "");
					//reset progressive chart in case only it could not be finished
					progressiveChart = null;
				}
				
				updateStatusDurations(statusDurationsDTOList);
				// Only the first chartGridElementSize units get pie charts here. updateAllCharts
				// draws the rest on request.
				updateChartGrid(chartGridElementSize);
				
			}
		} 
		catch(Exception e) {
			errorOccured(e);
		}
		// The audit entry is written on every call, including after an error or when checkData
		// rejects the data.
		AuditDataAccess.createDetailStatusReportAudit(timeStamp, listDataSize, changedSelection);
	}

//--------------------------------------------------------------------------------
	/**
	 * recalculates progressive chart with new zoom factor
	 */
	@Override
	public void updateAction() {
		//rebuild the state table so the current state filter is applied
		stateDTOListDataModel = buildListDataModel((DTOListBase) stateDTOList);
		try {
		// This return sits after the table rebuild, so a filter change still applies when no
		// progressive chart exists.
		if(progressiveFreeChart == null || progressiveChart == null)
			return;

			JFreeChart chart = progressiveFreeChart; 
			ChartDimensions cd = RtsConfig.configuration.presentation.charts.state.get(RtsConfig.ChartTypes.STACKED_BAR).get(RtsConfig.OrientationsTypes.VERTICAL);
			int width = cd.width;			
			// Only the width is scaled and the current height is kept. For example, a configured
			// width of 800 at zoom 5 renders 4000 pixels wide.
			int height = progressiveChart.getHeight();	
			progressiveChart = Charting.createChartUrlWithImageMap(chart, width * zoomFactor, height);	
		} 
		catch (OutOfMemoryError e) {
			log.error("Not enough Memory to create chart");
			RtsUtil.addMessageFromBundle("chart.outOfMemory", "");
			//reset progressive chart in case only it could not be finished
			progressiveChart = null;
		}
	}
//--------------------------------------------------------------------------------
	/**
	 * Returns the zoom factor
	 * @return zoom factor
	 **/
	public int getZoomFactor() {
		return zoomFactor;
	}

//--------------------------------------------------------------------------------
	/**
	 * Sets the zoom factor
	 * @param zoomFactor zoom factor
	 **/
	public void setZoomFactor(int zoomFactor) {
		this.zoomFactor = zoomFactor;
	}
//--------------------------------------------------------------------------------
	/**
	 * Returns the selectable zoom factors
	 * @return zoom factors
	 */
	public SelectItem[] getZoomFactors() {
		// These values feed zoomFactor, which multiplies the progressive chart width in
		// updateAction.
		SelectItem[] items = new SelectItem[5];
		items[0] = new SelectItem(1, "x1");
		items[1] = new SelectItem(2, "x2");
		items[2] = new SelectItem(5, "x5");
		items[3] = new SelectItem(10, "x10");
		items[4] = new SelectItem(20, "x20");
		return items;
	}
//--------------------------------------------------------------------------------
	/**
	 * Returns a single unit status pie chart
	 * @param dto unit data
	 * @return pie chart
	 */
	private JFreeChart getPieChart(StateDurationsDTO dto) {
		 JFreeChart pieChart = null;
		 pieChart = Charting.createPieChart(dto, true);
		 pieChart.setTitle(dto.getUnitName());		
		return pieChart;
	}
	
//--------------------------------------------------------------------------------
	/**
	 * Creates a dataModel for status state table according to {@link SessionController}'s state selection
	 * @param unfilteredList unfiltered data
	 * @return filtered data
	 */
	private ListDataModel buildListDataModel(DTOListBase<StateDTO> unfilteredList) {
		// Rows are filtered by comparing each getStateId result with the selected state filter.
		return new ListDataModel(DTOUtil.filter(unfilteredList, "getStateId", SessionController.getSelectedStateModelIdFilter()));
	}
//--------------------------------------------------------------------------------
	/**
	 * initially creates pie charts for all units and hides "Load all charts" button
	 */
	public void updateAllCharts() {
		// A null limit makes updateChartGrid chart every unit.
		updateChartGrid(null);
		showLoadChartButton = false;
	}
//--------------------------------------------------------------------------------
	/**
	 * Creates a grid and inserts the JFreeCharts
	 * 
	 * @param limit if not null it creates pie charts for first <limit> elements
	 * 
	 */
	public void updateChartGrid(Integer limit) {
		unitStatusCharts = new ArrayList<ImagemapChart>();
		int unitsSize = statusDurationsDTOList.size();
		// A limit above the unit count is clamped to it. For example, a limit of 20 with 7 units
		// draws 7 charts.
		if(limit != null && unitsSize < limit)
			limit = unitsSize;
		if(limit == null)
			limit = unitsSize;
		
		ArrayList<JFreeChart> charts = new ArrayList<JFreeChart>();
		
		for(int i = 0; i < limit; i++) {
			// Charts follow the unit-name order set in updateBean. A null chart is skipped, so
			// grid indices can differ from list indices.
			JFreeChart chart = getPieChart(statusDurationsDTOList.get(i));
			if(chart != null)
				charts.add(chart);
		}
		
		pieChartGrid = new HtmlPanelGrid();
		pieChartGrid.setId("chartGrid");
		
		if (charts != null)
		{
			for (int i = 0; i < charts.size(); i++)
			{
				HtmlPanelGroup group = new HtmlPanelGroup();
				// The index suffix keeps component IDs unique inside the grid.
				group.setId("panelGroup" + i);
				ChartDimensions cd = RtsConfig.configuration.presentation.charts.state.get(RtsConfig.ChartTypes.PIE).get(RtsConfig.OrientationsTypes.NONE);
				ImagemapChart chart = Charting.createChartUrlWithImageMap(charts.get(i), cd.width, cd.height);
				unitStatusCharts.add(chart);			
									
					HtmlOutputText outputText = new HtmlOutputText();

					outputText.setId("imageMap" + i);
					// Escaping is off so the image map markup renders as HTML rather than as text.
					outputText.setEscape(false);
					outputText.setValue(chart.getImageMap());
					group.getChildren().add(outputText);
				

				HtmlGraphicImage image = new HtmlGraphicImage();		
				
				image.setStyleClass("chartImage");
				image.setId("chart" + i);
				image.setUrl(RtsUtil.getChartImageURL(chart.getFileName()));
				// usemap refers to the map by the chart file name, so the map written into
				// imageMap<i> must carry that name.
				image.setUsemap("#" + chart.getFileName());	
				
				group.getChildren().add(image);			
				pieChartGrid.getChildren().add(group);
			}
		}
	}
//--------------------------------------------------------------------------------
	/**
	 * @return the grid
	 */
	public HtmlPanelGrid getGrid() {
		return pieChartGrid;
	}
	/**
	 * @param grid the grid to set
	 */
	public void setGrid(HtmlPanelGrid grid) {
		pieChartGrid = grid;
	}
//--------------------------------------------------------------------------------
	/**
	 * returns the dataModel for status duration table
	 * @return dataModel for status duration table
	 **/
	@Override
	public ListDataModel getDataModel() {
		return dataModel;
	}
	/**
	 * Gets {@link ImagemapChart} pie chart of average status data
	 * @return {@link ImagemapChart}
	 */
	public ImagemapChart getAveragePieChart() {
		return averagePieChart;
	}	
//--------------------------------------------------------------------------------
	/**
	 * Returns the state model data model for status duration columns
	 * @return data model
	 */
	public ListDataModel getColumnDataModel() {
		return columnDataModel;
	}
	/**
	 * Sets the state model list data model for status duration columns
	 * @param columnDataModel data model
	 */
	public void setColumnDataModel(CustomListDataModel columnDataModel)
	{
		this.columnDataModel = columnDataModel;
	}
//--------------------------------------------------------------------------------
	/**
	 * Gets {@link ImagemapChart} bar chart of summarized status data
	 * @return {@link ImagemapChart}
	 */
	public ImagemapChart getSummarizedChart() {
		return summarizedChart;
	}

//--------------------------------------------------------------------------------
	/**
	 * Gets {@link ImagemapChart} bar chart of progressive status data
	 * @return {@link ImagemapChart}
	 */
	public ImagemapChart getProgressiveChart() {
		return progressiveChart;
	}

//--------------------------------------------------------------------------------
	/**
	 * Gets {@link ImagemapChart} bar chart of average status data
	 * @return {@link ImagemapChart}
	 */
	public ImagemapChart getAverageBarChart() {
		return averageBarChart;
	}
//--------------------------------------------------------------------------------
	/**
	 * @return the columnDataList
	 */
	public ArrayList<Integer> getColumnDataList() {
		return columnDataList;
	}
	/**
	 * @param columnDataList the columnDataList to set
	 */
	public void setColumnDataList(ArrayList<Integer> columnDataList) {
		this.columnDataList = columnDataList;
	}
//--------------------------------------------------------------------------------
	/**
	 * @return true if "Load all charts" button will be rendered
	 */
	public boolean getShowLoadChartButton() {
		return showLoadChartButton;
	}
//--------------------------------------------------------------------------------
	/**
	 * @return progressive state list
	 */
	public ListDataModel getStateDTOList() {
		return stateDTOListDataModel;
	}
	/**
	 * @return title to display for "Load all charts" button
	 */
	public String getLoadChartButtonTitle() {
		// {0} is replaced with the initial grid size. For example, with 20 the title names 20
		// charts.
		return LanguageUtil.getBundleString("groupDetailStatus.loadAllCharts").replace("{0}", String.valueOf(chartGridElementSize)); 
	}
	
	/**
	 * @return the unitStatusCharts
	 */
	public ArrayList<ImagemapChart> getUnitStatusCharts() {
		return unitStatusCharts;
	}
}
