/*
 * Extends the base fuel report with operation state charts and per-unit fuel meters. updateBean
 * lets the base class fill filteredStateDtoList and filteredFuelStates, then, when data is
 * present, builds pie and bar image-map charts, counts units per state into a category dataset,
 * derives sorted per-state counts and a total from it, and, if enabled, builds one meter chart per
 * unit. The audit record is written whether or not data was found.
 */
package de.seldelia.rts.web.managedBeans.operation;

import de.seldelia.rts.web.config.RtsConfig;
import de.seldelia.rts.web.config.common.enums.ChangedSelection;
import de.seldelia.rts.web.config.presentation.ChartDimensions;
import de.seldelia.rts.web.logicAccess.masterData.AuditDataAccess;
import de.seldelia.rts.web.logicAccess.masterData.dto.StatusCountDTO;
import de.seldelia.rts.web.managedBeans.base.BaseFuelReportBean;
import de.seldelia.rts.web.util.charting.Charting;
import de.seldelia.rts.web.util.charting.ImagemapChart;
import de.seldelia.wwt.logic.web.common.dto.StateDTOComparator;
import de.seldelia.wwt.logic.web.historyData.dto.StateDTO;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.faces.model.ListDataModel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jfree.chart.JFreeChart;
import org.jfree.data.category.DefaultCategoryDataset;

public class OperationFuelReportBean extends BaseFuelReportBean
{
    private static final long   serialVersionUID = -8735675736506091051L;

    private static final Log    log = LogFactory.getLog(OperationFuelReportBean.class);
    
    /**
     * Read from configuration when the bean is created.
     */
    private boolean             meterChartsEnabled = RtsConfig.configuration.sections.operation.enableMeterCharts;

    private ImagemapChart            imagePieChart;
    private ImagemapChart            imageBarChart;
    
    private ArrayList<StatusCountDTO> statusCountList;
    private DefaultCategoryDataset    statusCategoryDataSet;
    private int                       totalStatusCount;
    
    private ListDataModel             chartDataModel;
    
    @Override
    public void updateBean(ChangedSelection selection)
    {
        executionTimeStart();

        // Must run first, because it fills the filtered lists every step below reads.
        super.updateBean(selection);
                
        if (checkData(filteredStateDtoList)) {
            
            // create operation states chart
            JFreeChart chart = Charting.createOperationsPieChart(filteredStateDtoList);
    
            // Chart size comes from configuration keyed by chart type and the NONE orientation.
            ChartDimensions cd = (ChartDimensions)
                    RtsConfig.configuration.presentation.charts.state.get(RtsConfig.ChartTypes.PIE).get(RtsConfig.OrientationsTypes.NONE);
            imagePieChart = Charting.createChartUrlWithImageMap(chart,cd.width,cd.height);
    
            // create operation status bar chart
            chart = Charting.createOperationsBarChart(filteredStateDtoList);
            
            cd = (ChartDimensions)
                    RtsConfig.configuration.presentation.charts.state.get(RtsConfig.ChartTypes.BAR).get(RtsConfig.OrientationsTypes.NONE);
            imageBarChart = Charting.createChartUrlWithImageMap(chart,cd.width,cd.height);
            
            // updateStatusCount reads the dataset built here, so these two calls must stay in this
            // order.
            updateStatusCategoryDataSet();
            updateStatusCount();
    
            if ( meterChartsEnabled )
            {
                List<ImagemapChart> charts = new ArrayList<ImagemapChart>();
                
                // sort the original dto list
                Collections.sort(filteredStateDtoList, new StateDTOComparator(
                        new StateDTOComparator.CompareType[] {
                                StateDTOComparator.CompareType.STATE_ID
                        }));
                                
                // Meter charts reuse cd, which at this point holds the bar chart dimensions.
                for (int i=0; i != filteredStateDtoList.size(); i++)
                {
                    // skip the states -1 and 9999
                    if ((((StateDTO) filteredStateDtoList.get(i)).getStateId() != -1) && (((StateDTO) filteredStateDtoList.get(i)).getStateId() != 9999))
                    {
                        chart = getFuelMeterChart((StateDTO) filteredStateDtoList.get(i), filteredFuelStates);
                        ImagemapChart imChart = Charting.createChartUrlWithImageMap(chart,cd.width,cd.height);
                                        
                        if (chart != null)
                            charts.add(imChart);
                    }
                }
                // Replaced only when meter charts are enabled; otherwise the previous model stays.
                chartDataModel = new ListDataModel(charts);
            }              
        }
        AuditDataAccess.createOperationReportAudit(timeStamp,listDataSize, selection);
    }

    /**
     * Creates the fuel meter chart of one unit.
     */
    private JFreeChart getFuelMeterChart(StateDTO dto, List<Integer> fuelStateList)
    {
        // Each meter chart gets the unit name as title and a light gray border.
        JFreeChart   meterChart = null;		
        
        meterChart = Charting.createFuelMeterChart(dto, fuelStateList);
        meterChart.setTitle(dto.getUnitName());
        meterChart.setBorderVisible(true);
        meterChart.setBorderPaint(Color.lightGray);
    	
        return meterChart;
    }


    /**
     * Fills a dataset with one column keyed 0 and one row per state id, whose value is the number
     * of units in that state; for example states 1, 1, 3 give row 1 = 2 and row 3 = 1.
     */
    public void updateStatusCategoryDataSet()
    {
        statusCategoryDataSet = new DefaultCategoryDataset();
        
        int unitCount = filteredStateDtoList.size();
        for (int i=0; i < unitCount; i++)
        {
            StateDTO unit = (StateDTO) filteredStateDtoList.get(i);
            
            Integer stateId = unit.getStateId();
            // A row index of -1 means this state id has not been counted yet, so its count starts
            // at 1.
            Integer index = statusCategoryDataSet.getRowIndex(stateId);
            Integer column = 0;
            
            if (index == -1)
                statusCategoryDataSet.setValue(1,stateId,column);
            else
                statusCategoryDataSet.setValue(statusCategoryDataSet.getValue(stateId,column).intValue()+1,stateId,column);
        }
    }
    
    private void updateStatusCount()
    {
        statusCountList     = new ArrayList<StatusCountDTO>();        
        totalStatusCount    = 0;
        
        // Row keys are copied and sorted ascending so statusCountList is ordered by state id
        // regardless of the order units were counted.
        ArrayList<Integer>  stateIdList = new ArrayList<Integer>(); 
        int rowCount = statusCategoryDataSet.getRowCount();
        for (int i=0; i < rowCount; i++)
        {
            Comparable stateId = statusCategoryDataSet.getRowKey(i);
            stateIdList.add((Integer)stateId);
        }
        Collections.sort(stateIdList);
        
        for (int j=0; j != rowCount; j++)
        {
            Integer     stateId     = stateIdList.get(j);
            // Column key Integer 0 matches the column used when the dataset was filled.
            int         unitCount   = statusCategoryDataSet.getValue(stateId, Integer.valueOf(0)).intValue();       
            statusCountList.add(new StatusCountDTO(stateId,unitCount));
            // The total equals the number of units counted; in the 1, 1, 3 example it is 2 + 1 =
            // 3.
            totalStatusCount += unitCount;
        }
    }
    
    ////////////////////////////////////////////////////////////////
    // Getters
    ////////////////////////////////////////////////////////////////
    
    /**
     * @return the meterChartsEnabled
     */
    public boolean isMeterChartsEnabled() {
        return meterChartsEnabled;
    }


	/**
	 * @return an image map chart for the operation pie.
	 * 
	 */
	public ImagemapChart getImagePieChart()
	{
        return imagePieChart;
	}

    public ImagemapChart getImageBarChart()
    {
        return imageBarChart;
    }

    public ArrayList<StatusCountDTO> getStatusCountList()
    {
        return statusCountList;
    }

    public int getTotalStatusCount()
    {
        return totalStatusCount;
    }

    /**
     * @return the chartDataModel
     */
    public ListDataModel getChartDataModel() {
        return chartDataModel;
    }		
}
