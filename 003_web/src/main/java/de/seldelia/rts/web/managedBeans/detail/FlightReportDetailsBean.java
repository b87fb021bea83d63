package de.seldelia.rts.web.managedBeans.detail;

import de.seldelia.rts.web.controller.SessionController;
import de.seldelia.rts.web.logicAccess.payloadData.HistoryDataAccess;
import de.seldelia.rts.web.managedBeans.DataBean;
import de.seldelia.wwt.datamodel.fis.FISFlight;
import de.seldelia.wwt.logic.web.common.dto.DTOListBase;
import de.seldelia.wwt.logic.web.historyData.dto.FISFlightDTO;

import java.util.HashMap;

import javax.faces.model.ListDataModel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Class for handling the flight details view
 * 
 */
public class FlightReportDetailsBean extends DataBean {

	/** Logger object */
	protected static final Log log = LogFactory.getLog(FlightReportDetailsBean.class);

	/** Data model for rapid access to data of a data list */
	private transient ListDataModel<FISFlight> dataModel = null;

	/**
	 * Sets the detail data for a given FISFlight.
	 * 
	 * @param dto the new data
	 */
	@SuppressWarnings("unchecked")
	public void setDto(FISFlightDTO dto) {
		// Rows are fetched by the unique flight number; the plain flight number is kept for
		// display only.
		DTOListBase<FISFlightDTO> dataList = HistoryDataAccess.getFISFlightData(dto.getUniqueFlightNumber());
		flightNumber = dto.getFlightNumber();
		// Replaces any earlier model, so the view shows only this flight's rows.
		dataModel = new ListDataModel(dataList);
	}
	
	/** A map to store the visibility of the different columns of the data table together with their keys **/
	private HashMap<String, Boolean> columnVisible = new HashMap<String, Boolean>();
	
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

	/**
	 * Set by setDto from the chosen flight.
	 */
	private String flightNumber;
	
	/**
	 * @return the flightNumber
	 */
	public String getFlightNumber() {
		return flightNumber;
	}

	/**
	 * @param flightNumber the flightNumber to set
	 */
	public void setFlightNumber(String flightNumber) {
		this.flightNumber = flightNumber;
	}

	/** nav to previous view */
	public String backAction() {
		// The outcome is the session's previous view name, returning to where the user came from.
		return SessionController.getPreviousViewName();
	}

  /**
   * Gets the column visibility Hashmap .
   *
   * @return the column visibility Hashmap
   */
  public HashMap<String, Boolean> getColumnVisible() {
  
  
    // Returns the live map, so visibility changes made through it persist in this bean.
    return columnVisible;
  }

  /**
   * Sets the column visibility Hashmap .
   *
   * @param columnVisible the new column visibility Hashmap 
   */
  public void setColumnVisible(HashMap<String, Boolean> columnVisible) {
  
  
    this.columnVisible = columnVisible;
  }	
}
