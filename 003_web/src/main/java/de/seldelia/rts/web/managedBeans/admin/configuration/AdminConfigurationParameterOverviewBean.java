package de.seldelia.rts.web.managedBeans.admin.configuration;

import de.seldelia.rts.web.logicAccess.masterData.ConfigurationDataAccess;
import de.seldelia.rts.web.managedBeans.DataBean;
import de.seldelia.rts.web.managedBeans.Filterable;
import de.seldelia.rts.web.managedBeans.Updateable;
import de.seldelia.rts.web.phaseListener.ILifeCycleAware;
import de.seldelia.rts.web.util.RtsUtil;
import de.seldelia.wwt.datamodel.configuration.ConfigurationParameter;

import java.util.ArrayList;
import java.util.List;

import javax.faces.model.ListDataModel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * The Class AdminConfigurationParameterOverviewBean.
 * This bean manages the overview of all saved configuration parameters.
 */
public class AdminConfigurationParameterOverviewBean extends DataBean implements Updateable, ILifeCycleAware,
	Filterable{
	
	/**
	 * The class logger.
	 */
	private static final Log log = LogFactory.getLog(AdminConfigurationParameterOverviewBean.class);
	
	/**
	 * The data model for the configuration parameters table.
	 */
	private ListDataModel dataModel;
	
	/**
	 * All saved configuration parameters in a list.
	 */
	private List<ConfigurationParameter> parameterList;
	
	/**
	 * A current filter string.
	 */
	private String filterString;

	/**
	 * Initializes the list data model.
	 */
	@Override
	public void initialize() {
		// The list is loaded from the server only once and then reused. Clearing it to null forces
		// a reload, as deleteParameter does.
		if (parameterList == null) {
			parameterList = ConfigurationDataAccess.getAllConfigurationParameters();
		}
		// The filter below reads dataAvailable, so this check stays ahead of it.
		checkData(parameterList);
		updateFilterListener();
	}	
	
	/**
	 * Updates the run-time data when page was loaded.
	 */
	@Override
	public void onPageLoad() {
		log.debug("onPageLoad");
		initialize();
	}	
	
	/**
	 * The update filter listener.
	 */
	@Override
	public void updateFilterListener() {
		if (dataAvailable) {
			if (filterString == null || filterString.equals("")) {
				dataModel = new ListDataModel(parameterList);
			} else {
				// Matching is a case-insensitive substring test on the key. For example, " Mail "
				// matches "smtpMAILhost". A filter of only blanks trims to "" and so matches every
				// key that is not null.
				String filterString = this.filterString.trim().toLowerCase();
				List<ConfigurationParameter> filteredParameters = new ArrayList<ConfigurationParameter>();				
				for(int i = 0; i != parameterList.size(); i++) {					
					String parameterKey = parameterList.get(i).getId();			
					// Parameters without an id never appear in a filtered view.
					if(parameterKey != null) {
						if(parameterKey.toLowerCase().contains(filterString)) {
							filteredParameters.add(parameterList.get(i));
						}						
					}
				}
				dataModel = new ListDataModel(filteredParameters);
			}
		} else {
			// With no data the table gets an empty model rather than null.
			dataModel = new ListDataModel(new ArrayList<ConfigurationParameter>());
		}
	}
	
	/**
	 * Gets the data ready for creating a new parameter.
	 *
	 * @return The navigation case of the parameter page
	 */
	public String createParameter(){			
		return "adminConfigurationParameter";
	}
	
	/**
	 * Gets the data ready for editing a parameter.
	 *
	 * @return The navigation case of the parameter page
	 */
	public String editParameter(){
		// The row data is the row the edit command was invoked from.
		ConfigurationParameter parameterValue = ((ConfigurationParameter)dataModel.getRowData());					
		AdminConfigurationParameterBean bean = (AdminConfigurationParameterBean) RtsUtil.getManagedBean("adminConfigurationParameter");		
		// The edit bean receives this instance itself, so changes saved there also change the
		// entry held in parameterList.
		bean.setParameterValue(parameterValue);
		return "adminConfigurationParameter";
	}
	
	/**
	 * Deletes a parameter from the configuration.
	 * 
	 * @return Null
	 */
	public String deleteParameter(){	
		ConfigurationParameter parameterValue = ((ConfigurationParameter)dataModel.getRowData());
		ConfigurationDataAccess.deleteConfigurationParameter(parameterValue);
		// The filter is cleared and the cached list dropped, so initialize reloads from the server
		// and shows every parameter.
		filterString = "";
		parameterList = null;		
		initialize();
		return null;
	}
		
	/**
	 * @return the dataModel
	 */
	public ListDataModel getDataModel() {
		return dataModel;
	}

	/**
	 * @param dataModel the dataModel to set
	 */
	public void setDataModel(ListDataModel dataModel) {
		this.dataModel = dataModel;
	}

	/* (non-Javadoc)
	 * @see de.seldelia.rts.web.managedBeans.Filterable#
	 * getFilterString()
	 */
	@Override
	public String getFilterString() {
		return filterString;
	}

	/* (non-Javadoc)
	 * @see de.seldelia.rts.web.managedBeans.Filterable#
	 * setFilterString(java.lang.String)
	 */
	@Override
	public void setFilterString(String filterString) {
		this.filterString = filterString;
	}
	
}
