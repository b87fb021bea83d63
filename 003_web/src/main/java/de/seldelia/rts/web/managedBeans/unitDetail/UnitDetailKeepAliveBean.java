/*
 * Loads the keep-alive history of the unit selected in the session and exposes it to the page as a
 * JSF ListDataModel. Each call to updateBean ends by writing a detail-report audit record, whether
 * or not loading succeeded.
 */
package de.seldelia.rts.web.managedBeans.unitDetail;

import de.seldelia.rts.web.config.common.enums.ChangedSelection;
import de.seldelia.rts.web.controller.SessionController;
import de.seldelia.rts.web.logicAccess.masterData.AuditDataAccess;
import de.seldelia.rts.web.logicAccess.payloadData.HistoryDataAccess;
import de.seldelia.rts.web.managedBeans.UpdateableContent;
import de.seldelia.rts.web.managedBeans.common.dataSelection.ReportSelectionDTOFactory;
import de.seldelia.wwt.logic.web.common.dto.ReportDTOListBase;
import de.seldelia.wwt.logic.web.historyData.dto.KeepAliveDTO;

import javax.faces.model.ListDataModel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * managed bean for keep-alive view on unit detail page
 * 
 *
 */
public class UnitDetailKeepAliveBean extends UpdateableContent
{

	private static final long serialVersionUID = 6795474089007421614L;
	private static final Log log = LogFactory.getLog(UnitDetailKeepAliveBean.class);

	@Override
	public void updateBean(ChangedSelection invoker)
	{
		log.debug("update called");
		executionTimeStart();

		try
		{
			ReportDTOListBase<KeepAliveDTO> list = HistoryDataAccess.getKeepAliveData(ReportSelectionDTOFactory
					.buildUnitReportSelectionDTO(SessionController.getSessionDataBean(), true));
			// list.size() runs before checkData, so a null list throws here and goes to the catch
			// block below.
			log.debug("List: " + list.size());
			if (checkData(list))
			{
				// The table model is replaced only when checkData accepts the list, so on
				// rejection the page keeps the previous rows.
				dataModel = new ListDataModel(list);
			}
		}
		catch (Exception e)
		{
			// Errors are handed to errorOccured instead of propagating, so the audit call below
			// still runs.
			errorOccured(e);
		}

		// The audit call sits outside the try, so it is written on every update, including failed
		// ones.
		AuditDataAccess.createDetailReportAudit(timeStamp, listDataSize, invoker);
	}

	/**
	 * @return the dataModel
	 */
	@Override
	public ListDataModel getDataModel()
	{
		return dataModel;
	}

	/**
	 * @param dataModel
	 *            the dataModel to set
	 */
	@Override
	public void setDataModel(ListDataModel dataModel)
	{
		this.dataModel = dataModel;
	}

}
