package de.seldelia.rts.web.managedBeans.admin.sms;

import de.seldelia.rts.web.logicAccess.masterData.SMSDataAccess;
import de.seldelia.rts.web.managedBeans.DataBean;
import de.seldelia.rts.web.managedBeans.Filterable;
import de.seldelia.rts.web.managedBeans.Updateable;
import de.seldelia.rts.web.phaseListener.ILifeCycleAware;
import de.seldelia.rts.web.util.RtsUtil;
import de.seldelia.wwt.datamodel.sms.SMS;

import java.util.ArrayList;
import java.util.List;

import javax.faces.model.ListDataModel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Admin / Administration
 * <p/>
 * Bean to implement the smsOverview page
 */
public class AdminSMSOverviewBean extends DataBean implements Updateable,
		ILifeCycleAware, Filterable {

	/**
	 * Logging for this class
	 */
	private static final Log log = LogFactory
			.getLog(AdminSMSOverviewBean.class);

	/** The data model containing the data for displaying in the table */
	private ListDataModel dataModel;

	/** The list of all sms */
	private List<SMS> parameterList;

	/** The filter string */
	private String filterString;

	/**
	 * The SMS list is loaded only once and reused on later page loads until parameterList is set
	 * to null again, as deleteSMS does.
	 */
	@Override
	public void initialize() {
		if (this.parameterList == null) {
			this.parameterList = SMSDataAccess.getAllSMS();
		}
		checkData(this.parameterList);
		this.updateFilterListener();
	}

	@Override
	public void onPageLoad() {
		log.debug("onPageLoad");
		this.initialize();

	}

	@Override
	public void updateFilterListener() {
		if (this.dataAvailable) {
			// A null or empty filter shows every sms. A filter of only spaces trims to "", which
			// every non-null deviceId contains.
			if (this.filterString == null || this.filterString.equals("")) {
				this.dataModel = new ListDataModel(this.parameterList);
			} else {
				// Matching is a case-insensitive substring test on deviceId only, and entries with
				// a null deviceId are left out. For example, "ab" matches "XABC".
				String filterString = this.filterString.trim().toLowerCase();
				List<SMS> filteredParameters = new ArrayList<SMS>();
				for (int i = 0; i != this.parameterList.size(); i++) {
					String deviceId = this.parameterList.get(i).getDeviceId();
					if (deviceId != null
							&& deviceId.toLowerCase().contains(filterString)) {
						filteredParameters.add(this.parameterList.get(i));
					}

				}
				this.dataModel = new ListDataModel(filteredParameters);
			}
		} else {
			this.dataModel = new ListDataModel(new ArrayList<SMS>());
		}
	}

	/**
	 * method for create sms
	 * 
	 * @return redirection to the sms page
	 */
	public String createSMS() {
		return "adminSMS";
	}

	/**
	 * Method for edit sms
	 * 
	 * @return redirection to Edit page
	 */
	public String editSMS() {

		// The row data is the row whose button fired the action. The same SMS object, not a copy,
		// is handed to the edit bean.
		SMS sms = (SMS) this.dataModel.getRowData();

		AdminSMSBean bean = (AdminSMSBean) RtsUtil
				.getManagedBean("adminSMS");
		bean.setSms(sms);

		return "adminSMS";
	}

	/**
	 * Method for delete sms
	 * 
	 * @return null to stay on the overview page
	 */
	public String deleteSMS() {

		SMS smsValue = (SMS) this.dataModel.getRowData();

		SMSDataAccess.deleteSMS(smsValue);

		// Clearing the filter and the cached list makes initialize reload every sms from
		// SMSDataAccess, so the deleted row disappears.
		this.filterString = "";
		this.parameterList = null;
		this.initialize();

		return null;

	}

	/**
	 * Getter for the data model
	 * 
	 * @return the data model
	 */
	public ListDataModel getDataModel() {
		return this.dataModel;
	}

	/**
	 * Setter for the data model
	 * 
	 * @param dataModel
	 *            the data model to set
	 */
	public void setDataModel(ListDataModel dataModel) {
		this.dataModel = dataModel;
	}

	/**
	 * Getter for the filter string
	 * 
	 * @return The filter string
	 */
	@Override
	public String getFilterString() {
		return this.filterString;
	}

	/**
	 * Setter for the filter string
	 * 
	 * @param filterString
	 *            The filter string to set
	 */
	@Override
	public void setFilterString(String filterString) {
		this.filterString = filterString;
	}

}
