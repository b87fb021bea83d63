package de.seldelia.rts.web.managedBeans.operation;

import de.seldelia.rts.web.config.common.enums.ChangedSelection;
import de.seldelia.rts.web.controller.SessionController;
import de.seldelia.rts.web.logicAccess.masterData.AuditDataAccess;
import de.seldelia.rts.web.logicAccess.payloadData.CurrentDataAccess;
import de.seldelia.rts.web.managedBeans.UpdateableContent;
import de.seldelia.rts.web.managedBeans.common.data.RtsDataBean;
import de.seldelia.rts.web.managedBeans.common.dataSelection.ReportSelectionDTOFactory;
import de.seldelia.rts.web.util.DTOUtil;
import de.seldelia.rts.web.util.RtsUtil;
import de.seldelia.wwt.logic.web.common.dto.DTOListBase;
import de.seldelia.wwt.logic.web.historyData.dto.StateDTOList;

import javax.faces.model.ListDataModel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Bean for the Operation -> Current Report -> Flight Status Report tab
 * 
 */
public class OperationFlightStatusReportBean extends UpdateableContent
{
	protected static final Log log = LogFactory.getLog(OperationFlightStatusReportBean.class);

	// flag to switch between only flights ore all motor states 
    protected boolean onlyFlights = ((RtsDataBean) RtsUtil.getManagedBean("rtsData")).getOperationFlightStatusReportOnlyFlights();

    // the dto lists
    protected StateDTOList  dataList;
    /**
     * filteredDataList is what the table shows; dataList keeps the unfiltered backend result, so
     * filter can run again without a new query.
     */
    protected StateDTOList  filteredDataList;

    /**
     * The constructor
     */
    public OperationFlightStatusReportBean()
    {
        // set the model for the flight status report
        SessionController.setSelectedStateModelId(2050);	
    }

    /**
     * The query uses the state model id held in the session, which the constructor sets to 2050
     * for the whole session.
     */
    @Override
    public void updateBean(ChangedSelection selection)
    {
        log.debug("update called");
        executionTimeStart();

        // get the fis from the backend
        dataList = CurrentDataAccess.getCurrentFis(ReportSelectionDTOFactory.
                buildUnitReportSelectionDTO(
                        SessionController.getSessionDataBean(), false),
                        SessionController.getSelectedStateModelId(), null);
        
        // Filtering must follow the fetch, and the audit follows both.
        filter();      
    	AuditDataAccess.createOperationReportAudit(timeStamp,listDataSize,selection);
    }

    /**
     * filter the data and set the data model
     */
    public void filter()
    {
        // filter data list according to user selected stateModelIds
        filteredDataList = (StateDTOList) DTOUtil.filter((DTOListBase) dataList, "getStateId",
                SessionController.getSelectedStateModelIdFilter());
        // An empty ListDataModel rather than null, so the table renders with no rows.
        if (checkData(filteredDataList))
            // update data model
            dataModel = new ListDataModel(filteredDataList);
        else
            dataModel = new ListDataModel();

    }

}
