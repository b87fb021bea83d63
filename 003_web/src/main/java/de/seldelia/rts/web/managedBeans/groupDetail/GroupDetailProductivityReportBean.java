/*
 * Builds the productivity table and a bar chart with an image map for one flight rotation. Setting
 * the flight triggers update. Update wraps the flight in a one-element rotation list and fetches
 * its productivity data for the session's selected time range. When data is found, it fills the
 * inherited dataModel and renders the chart. updateBean times the update and writes an audit
 * record of the run.
 */
package de.seldelia.rts.web.managedBeans.groupDetail;

import de.seldelia.rts.web.config.RtsConfig;
import de.seldelia.rts.web.config.common.enums.ChangedSelection;
import de.seldelia.rts.web.config.presentation.ChartDimensions;
import de.seldelia.rts.web.controller.SessionController;
import de.seldelia.rts.web.logicAccess.masterData.AuditDataAccess;
import de.seldelia.rts.web.logicAccess.payloadData.HistoryDataAccess;
import de.seldelia.rts.web.managedBeans.UpdateableContent;
import de.seldelia.rts.web.util.charting.Charting;
import de.seldelia.rts.web.util.charting.ImagemapChart;
import de.seldelia.rts.web.util.charting.plot.ProductivityXYBarPlot;
import de.seldelia.wwt.logic.web.common.dto.DTOListBase;
import de.seldelia.wwt.logic.web.common.dto.DTOListFactory;
import de.seldelia.wwt.logic.web.common.dto.UnitContainerListBase;
import de.seldelia.wwt.logic.web.historyData.dto.FlightRotationDTO;
import de.seldelia.wwt.logic.web.historyData.dto.GseProductivityDTO;

import javax.faces.model.ListDataModel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jfree.chart.JFreeChart;

public class GroupDetailProductivityReportBean extends UpdateableContent {
  
    private static final long serialVersionUID = -5124943321542659720L;

    private static final Log log = LogFactory.getLog(GroupDetailProductivityBean.class);

    private FlightRotationDTO flightDto;
    private ImagemapChart imageMapStackedBarChart;
    
    public void update() {
        // Without a flight the call does nothing.
        if (flightDto != null) {
            
            log.debug("data IS available!");
            // The history lookup takes a list of rotations, so the single flight is wrapped in a
            // one-element list.
            DTOListBase<FlightRotationDTO> flightDtoList = DTOListFactory.buildDTOListBase(null);
            flightDtoList.add(flightDto);
            
            try {
                UnitContainerListBase<GseProductivityDTO> prodDtoList = HistoryDataAccess.getProductivityDataForFlightRotations(SessionController.getSelectedBeginTime(),SessionController.getSelectedEndTime(), flightDtoList, true);
                checkData(prodDtoList);
                
                if (dataAvailable) {
                    dataModel = new ListDataModel(prodDtoList);
                    
                    JFreeChart chart = Charting.createGroupDetailProductivityChart(prodDtoList);
                    // Width and per-entry height come from the configured vertical XY bar size for
                    // productivity charts.
                    ChartDimensions cd = RtsConfig.configuration.presentation.charts.productivity.get(RtsConfig.ChartTypes.XYBAR).get(RtsConfig.OrientationsTypes.VERTICAL);
                    // The width is the configured value, while the height is computed by the plot
                    // itself from the per-entry height.
                    imageMapStackedBarChart = Charting.createChartUrlWithImageMap(chart, cd.width, ((ProductivityXYBarPlot)chart.getPlot()).calculateChartHeight(cd.entryHeight));
                    
                } else {
                    log.debug("data NOT available");
                    
                }
                
            } catch (Exception e) {
                // Any failure, including one in chart building, goes to errorOccured instead of
                // reaching the page.
                errorOccured(e);
            }
        }
    }
    
    @Override
    public void updateBean(ChangedSelection selection) {
        executionTimeStart();
        
        update();
        
        AuditDataAccess.createDetailReportAudit(timeStamp, listDataSize, selection);
    }
    
    public FlightRotationDTO getFlightDto() {
        return flightDto;
    }

    public void setFlightDto(FlightRotationDTO flightDto) {
        this.flightDto = flightDto;
        log.debug("flightDto set!");
        // Setting the flight reloads at once, so no separate update call is needed.
        update();
    }

    public ImagemapChart getImageMapStackedBarChart() {
        return imageMapStackedBarChart;
    }

    public void setImageMapStackedBarChart(ImagemapChart imageMapStackedBarChart) {
        this.imageMapStackedBarChart = imageMapStackedBarChart;
    }
}
