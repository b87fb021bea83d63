package de.seldelia.rts.web.managedBeans.detail;

import de.seldelia.rts.web.controller.SessionController;
import de.seldelia.rts.web.logicAccess.ejbAccess.EJBAccess;
import de.seldelia.rts.web.managedBeans.DataBean;
import de.seldelia.wwt.datamodel.fis.FISFlight;
import de.seldelia.wwt.datamodel.fis.StandStateCache;
import de.seldelia.wwt.datamodel.fis.StandStateHistory;
import de.seldelia.wwt.logic.ejb.interfaces.fis.standState.StandStateFacadeLocal;
import de.seldelia.wwt.logic.web.currentData.dto.StandStateCacheDTO;
import de.seldelia.wwt.logic.web.historyData.dto.StandStateHistoryDTO;

import java.util.ArrayList;
import java.util.List;

import javax.faces.model.ListDataModel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Class for handling the stand state details view
 * 
 */
public class StandStateDetailsBean extends DataBean {

	/** Logger object */
	protected static final Log log = LogFactory.getLog(StandStateDetailsBean.class);

	/** Facade for accessing stand states, looked up lazily */
	private StandStateFacadeLocal standStateFacade;

	/** Data model for rapid access to data of a data list */
	private transient ListDataModel<FISFlight> dataModel = null;

	/**
	 * Sets the detail data for a given StandStateHistoryDTO.
	 * 
	 * @param dto the new data
	 */
	@SuppressWarnings("unchecked")
	public void setDto(StandStateHistoryDTO dto) {

		// The facade is looked up once on first use and reused by both setDto variants.
		if (standStateFacade == null) {

			standStateFacade = EJBAccess.getStandStateFacade();
		}

		ArrayList<FISFlight> flightsList = new ArrayList<FISFlight>();

		// History entries are unique by id; the list gets the inbound flight then the outbound
		// one, each only if present, so it holds zero to two rows.
		StandStateHistory standStateHistory = standStateFacade.findStandStateHistoryById(dto.getId());

		if (standStateHistory.getInbFlight() != null) {

			flightsList.add(standStateHistory.getInbFlight());
		}

		if (standStateHistory.getOutbFlight() != null) {

			flightsList.add(standStateHistory.getOutbFlight());
		}

		dataModel = new ListDataModel<FISFlight>(flightsList);
	}

	/**
	 * Sets the detail data for a given StandStateCacheDTO. The StandState can be not unique in constrast to setDto(StandStateHistoryDTO dto).
	 * 
	 * @param dto the new data
	 */
	@SuppressWarnings("unchecked")
	public void setDto(StandStateCacheDTO dto) {

		if (standStateFacade == null) {

			standStateFacade = EJBAccess.getStandStateFacade();
		}

		// Cache entries are matched by stand and state model only, so several may come back.
		List<StandStateCache> standStates = standStateFacade.findStandStatesForStandAndStateModelCache(dto.getStandEntity(), dto.getStateModelId());

		ArrayList<FISFlight> flightsList = new ArrayList<FISFlight>();

		// Only exactly one match yields a flight list; zero or several leave the model null and
		// the table empty.
		if (standStates.size() == 0) {

			// TODO: error handling!

			dataModel = null;
		} else if (standStates.size() == 1) {

			StandStateCache standState = standStates.get(0);

			if (standState.getInbFlight() != null) {

				flightsList.add(standState.getInbFlight());
			}

			if (standState.getOutbFlight() != null) {

				flightsList.add(standState.getOutbFlight());
			}

			dataModel = new ListDataModel<FISFlight>(flightsList);
		} else {

			// The log names stand, state model and begin time to identify the ambiguous entry.
			log.warn("there are more than 1 stand state history entries for stand " + dto.getStand() + ", stateModel " + dto.getStateModelId()	+ " and begin time " + dto.getBeginTime());

			// TODO: error handling!
			dataModel = null;

		}

	}

	/**
	 * Gets the data model.
	 * 
	 * @return the data model
	 */
	public ListDataModel getDataModel() {

		return dataModel;
	}

	/**
	 * Sets the data model.
	 * 
	 * @param dataModel the new data model
	 */
	public void setDataModel(ListDataModel dataModel) {

		this.dataModel = dataModel;
	}

	/** nav to previous view */
	public String backAction() {

		// Same back navigation as the flight details view.
		return SessionController.getPreviousViewName();
	}
}
