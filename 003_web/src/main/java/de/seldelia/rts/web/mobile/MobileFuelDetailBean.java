/*
 * Shows one fuel state row on the mobile detail page together with a meter chart. The list bean
 * sets dto, which at once rebuilds fuelChart, and selectedUnitId, which navigateToMap forwards to
 * the map display bean. backButton and goToTable both lead back to the fuel list.
 */
package de.seldelia.rts.web.mobile;

import de.seldelia.rts.web.controller.SessionController;
import de.seldelia.rts.web.i18n.LanguageUtil;
import de.seldelia.rts.web.managedBeans.base.BaseFuelReportBean;
import de.seldelia.rts.web.manager.StateManager;
import de.seldelia.rts.web.util.RtsUtil;
import de.seldelia.rts.web.util.charting.Charting;
import de.seldelia.rts.web.util.charting.ImagemapChart;
import de.seldelia.wwt.logic.web.historyData.dto.StateDTO;

import java.util.Collections;
import java.util.List;

import org.jfree.chart.JFreeChart;

public class MobileFuelDetailBean extends BaseFuelReportBean
{
    /**
     * Row shown on the detail page; stays null until the list view calls setDto.
     */
    private StateDTO dto = null;
    private ImagemapChart fuelChart;
    private Long selectedUnitId;
    
    public MobileFuelDetailBean()
    {
    }
    
    public String backButton()
    {
        return "mobileFuel";
    }
    
    public String navigateToMap()
    {
        MobileMapDisplayBean dBean = (MobileMapDisplayBean) RtsUtil.getManagedBean( "mobileMapDisplay" );
        dBean.setSelectedUnitId( getSelectedUnitId() );
        SessionController.setParentView( RtsUtil.getNavigationOutcomeForCurrentView() );
        return "mobileMapDisplay";
    }
    
    public String goToTable()
    {
        return "mobileFuel";
    }
    
    public StateDTO getDto()
    {
        return dto;
    }
    
    public void setDto( StateDTO dto )
    {
        this.dto = dto;
        // fuelChart is assigned only here, so after every setDto the chart matches the current
        // row.
        generateFuelChart();
    }
    
    public Long getSelectedUnitId()
    {
        return selectedUnitId;
    }
    
    /**
     * set from the referring mobile fuel view
     * 
     * @param selectedUnitId
     */
    public void setSelectedUnitId( Long selectedUnitId )
    {
        this.selectedUnitId = selectedUnitId;
    }
    
    public void generateFuelChart()
    {
        // Takes the value list of state model 2030 from the StateManager map; the raw cast lets it
        // be read as a list of Integers.
        List<Integer> fuelStateList = (List) StateManager.getStateModelMap().get( 2030 );
        // Boxing to Integer selects remove(Object), so the value -1 is dropped rather than the
        // element at an index. The same holds for 9999 on the next line.
        fuelStateList.remove( new Integer( -1 ) );
        fuelStateList.remove( new Integer( 9999 ) );
        // Sorting puts the remaining values in ascending order before the meter is built from
        // them.
        Collections.sort( fuelStateList );
        
        JFreeChart meterChart = null;
        meterChart = Charting.createFuelMeterChart( dto, fuelStateList );
        // The title is the resource bundle text for the key of state model 2030.
        meterChart.setTitle( LanguageUtil.getBundleString( "stateModel.2030" ) );
        
        // The meter is rendered at 160 by 160 together with an image map.
        fuelChart = Charting.createChartUrlWithImageMap( meterChart, 160, 160 );
    }
    
    public ImagemapChart getFuelChart()
    {
        return fuelChart;
    }
    
}
