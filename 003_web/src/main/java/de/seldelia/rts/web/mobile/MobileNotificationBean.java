/*
 * Loads notifications of the session's selected units over a preset time window and shows them as
 * a list model on the mobile notification page. The window is fixed when the bean is built, from
 * the configured preselected interval of the OPERATION section. updateBean combines it with the
 * session selection and the session's notification id filter, stores the result in list and writes
 * an audit entry; update reruns that load with ChangedSelection.ALL. displayMap passes the units
 * in list to the map display bean, openDetailListener passes the clicked row to the detail bean,
 * and backButton returns the chosen notification id to the select bean.
 */
package de.seldelia.rts.web.mobile;

import de.seldelia.rts.web.config.RtsConfig;
import de.seldelia.rts.web.config.common.enums.ChangedSelection;
import de.seldelia.rts.web.controller.SessionController;
import de.seldelia.rts.web.logicAccess.masterData.AuditDataAccess;
import de.seldelia.rts.web.logicAccess.payloadData.HistoryDataAccess;
import de.seldelia.rts.web.managedBeans.UpdateableContent;
import de.seldelia.rts.web.managedBeans.common.dataSelection.ReportSelectionDTOFactory;
import de.seldelia.rts.web.util.RtsUtil;
import de.seldelia.rts.web.util.time.TimeIntervalFactory;
import de.seldelia.wwt.logic.web.common.dataSelection.ReportSelectionDTO;
import de.seldelia.wwt.logic.web.common.dataSelection.UnitReportSelectionDTO;
import de.seldelia.wwt.logic.web.common.dto.ReportDTOListBase;
import de.seldelia.wwt.logic.web.common.dto.UnitDTO;
import de.seldelia.wwt.logic.web.historyData.dto.NotificationDTO;

import java.util.ArrayList;
import java.util.List;

import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.model.ListDataModel;

import org.joda.time.Interval;
import org.richfaces.component.UIList;

public class MobileNotificationBean extends UpdateableContent
{
    /**
     * Notification id passed in by the select bean; used only to restore that page's choice on
     * back.
     */
    private Long selectedNotification;
    /**
     * Computed in the field initializer, so the window stays the one from construction time for as
     * long as this bean instance lives, across every later update.
     */
    Interval interval = TimeIntervalFactory.getIntervalWithOffset(
            RtsConfig.configuration.time.timeSelection.preselectedIntervals.
                    get( SessionController.Sections.OPERATION ).getTimeUnit(),
            RtsConfig.configuration.time.timeSelection.preselectedIntervals.
                    get( SessionController.Sections.OPERATION ).getOffset() );
	ReportDTOListBase<NotificationDTO> list;
    
    public MobileNotificationBean()
    {
        
    }
    
    @Override
    public void updateBean(ChangedSelection selection)
    {
        try
        {
            executionTimeStart();

			UnitReportSelectionDTO dto = ReportSelectionDTOFactory.buildUnitReportSelectionDTO(
					SessionController.getSessionDataBean(), interval );

			// The notification filter is read from the session, where the select bean stores it;
			// selectedNotification in this bean is not used for the query.
			list = HistoryDataAccess.getNotificationData( dto, SessionController.getSelectedNotificationlIdFilter() );

			// If checkData rejects the list, the previous dataModel is kept.
			if (checkData(list)) {
				dataModel = new ListDataModel(list);
			}
            
            // The audit runs only if the load above completed; any exception skips it and is
            // printed to standard output instead of being thrown.
            AuditDataAccess.createMobileReportAudit(timeStamp, listDataSize, selection);
        }
        catch (Exception e)
        {
            System.out.println( "Error in MobileNotification" + e );
        }
    }
    
    public String backButton()
    {
        MobileNotificationSelectBean dBean = (MobileNotificationSelectBean) RtsUtil.getManagedBean( "mobileNotificationSelect" );
        dBean.setSelectedNotification( selectedNotification );
        return "mobileNotificationSelect";
    }
    
    public String displayMap()
    {
        // Requires a completed updateBean, because list is null until then; the involved units
        // become both the session selection and the display bean's unit list.
        List<UnitDTO> unitDTOs = new ArrayList<UnitDTO>( list.getInvolvedUnitMap().values() );
        ReportSelectionDTO selectionDTO = new UnitReportSelectionDTO( null, unitDTOs, false );
        FacesContext.getCurrentInstance().getExternalContext().getSessionMap().put( "selectionDTO",
                                                                                    selectionDTO );
        SessionController.setParentView( RtsUtil.getNavigationOutcomeForCurrentView() );
        MobileMapDisplayBean mmdBean = (MobileMapDisplayBean) RtsUtil.getManagedBean( "mobileMapDisplay" );
        mmdBean.setSelectedUnitIds( unitDTOs );
        return "mobileMapDisplay";
    }
    
    
    public String navigateToDetail()
    {
        SessionController.setParentView( RtsUtil.getNavigationOutcomeForCurrentView() );
        return "mobileNotificationDetail";
    }
    
    public void openDetailListener( ActionEvent e )
    {
        // The parent of the clicked control is the UIList, so getRowData gives the clicked row.
        // This listener runs before the navigateToDetail action, so the detail bean is filled
        // first.
        UIList component = (UIList) e.getComponent().getParent();
        NotificationDTO dto = (NotificationDTO) component.getRowData();
        MobileNotificationDetailBean mfdBean = (MobileNotificationDetailBean) RtsUtil.getManagedBean( "mobileNotificationDetail" );
        mfdBean.setDto( dto );
        mfdBean.setSelectedUnitId( dto.getUnitId() );
    }
    
    public void update()
    {
        // ALL is passed so the audit records a full refresh.
        updateBean( ChangedSelection.ALL );
    }
    
    public void setSelectedNotification( Long selectedNotification )
    {
        this.selectedNotification = selectedNotification;
    }
    
}
