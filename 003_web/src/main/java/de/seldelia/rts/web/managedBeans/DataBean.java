package de.seldelia.rts.web.managedBeans;

import de.seldelia.rts.web.config.RtsConfig;
import de.seldelia.rts.web.controller.SessionController;
import de.seldelia.rts.web.i18n.LanguageUtil;
import de.seldelia.rts.web.managedBeans.common.data.SessionDataBean;
import de.seldelia.rts.web.util.RtsUtil;
import de.seldelia.wwt.logic.web.common.dto.DTOListBase;
import de.seldelia.wwt.logic.web.common.dto.UnitContainerListBase;

import java.io.PrintWriter;
import java.io.Serializable;
import java.io.StringWriter;
import java.util.List;

import javax.transaction.TransactionRolledbackException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This Bean checks loaded data and keeps track of errors that occured while loading it.
 */
public class DataBean implements Serializable
{
	private static final long serialVersionUID = 1183220724505363792L;
	/** Determines if an error occured */
	protected boolean errorOccured = false;
	/** determines if data is available */
	protected boolean dataAvailable = true;
	/** determines if limit of rows is exceeded */
	protected boolean rowLimitExceeded = false;

	private Throwable ex;
	protected Integer listDataSize;

	/**
	 * Defines a new {@link Log}.
	 */
	private static final Log log = LogFactory.getLog(DataBean.class);

	/**
	 * Checks the loaded data, updates the unit counts of the session and the availability flags.
	 * 
	 * @return true if data is available and the row limit is not exceeded
	 */
	protected boolean checkData(List<?> data)
	{
		SessionDataBean sessionBean = SessionController.getSessionDataBean();
		// Reset on every call, so the counts stay cleared when the list is null, not a
		// UnitContainerListBase, or no configured bean matches.
		sessionBean.clearUnitCounts();
		if (data != null)
		{
			listDataSize = Integer.valueOf(data.size());
			if (data instanceof UnitContainerListBase && RtsConfig.configuration.sections.global.showContentInvolvedUnits.enabled)
			{
				List<String> listManagedBeans = RtsConfig.configuration.sections.global.showContentInvolvedUnits.managedBeans;
				String managedBeanName = RtsUtil.getManagedBeanNameFromView();
				for (String configuredBean : listManagedBeans)
				{
					// Prefix match: a configured name "foo" also matches a view bean named
					// "fooList". The loop stops at the first match, so the counts are set once.
					if(managedBeanName.startsWith(configuredBean))
					{
						sessionBean.setInvolvedUnitsCount(((UnitContainerListBase)data).getInvolvedUnitMap().size());
						sessionBean.setDeletedUnitsCount(((UnitContainerListBase)data).getInvolvedDeletedUnitMap().size());
						sessionBean.setUnauthorizedUnitsCount(((UnitContainerListBase)data).getRemovedDataCount());
						break;
					}
				}
			}
			if (data instanceof DTOListBase<?>)
			{
				if (((DTOListBase<?>) data).getMaxRowsLimit() != 0)
				{
					// Any nonzero maximum-rows value counts as exceeded. For lists that are not a
					// DTOListBase, rowLimitExceeded keeps the value from the previous call.
					rowLimitExceeded = true;
					dataAvailable = false;
				}
				else
				{
					rowLimitExceeded = false;
				}
			}
		}
		// Null and empty lists count as no data, as does an exceeded row limit. Otherwise
		// dataAvailable is set back to true.
		if (rowLimitExceeded || null == data || 0 == data.size())
		{
			dataAvailable = false;
		}
		else
		{
			dataAvailable = true;
		}
		// clear error occured due to finished data load
		errorOccured = false;
		return dataAvailable && !rowLimitExceeded;
	}

	/**
	 * @return the dataAvailable
	 */
	public boolean isDataAvailable()
	{
		return dataAvailable;
	}

	/**
	 * @return the errorOccured
	 */
	public boolean isErrorOccured()
	{
		return errorOccured;
	}

	/**
	 * The errorOccured variable is set to true.
	 * 
	 * This function is called when during data access an {@link Exception} occured.
	 * 
	 * @param e 
	 * 			Exception to log.
	 */
	public void errorOccured(Exception e)
	{
		this.ex = e;
		this.errorOccured = true;
		log.error("runs into ", e);
	}

	/**
	 * @param errorOccured
	 *            the errorOccured to set
	 */
	public void setErrorOccured(boolean errorOccured)
	{
		this.errorOccured = errorOccured;
	}

	/**
	 * Method which returns true if the data was successful loaded and no error occured.
	 * 
	 * @return true if the data is valid, otherwise false
	 */
	public boolean isDataReady()
	{
		return !errorOccured && dataAvailable;
	}

	/**
	 * Picks the bundle key from the last stored exception. checkData does not reset it, so a later
	 * successful load still reports the earlier cause. With no exception the generic key is used.
	 */
	public String getErrorMsg()
	{
		String msg;
		if(ex instanceof TransactionRolledbackException || ex instanceof OutOfMemoryError)
		{
			msg = "common.error.serverLoad";
		}
		else
		{
			msg = "common.errorOccured";
		}
		return LanguageUtil.getBundleString(msg);
	}

	/**
	 * @return the ex
	 */
	public Throwable getEx()
	{
		return ex;
	}

	/**
	 * Returns an empty string rather than null when no exception has been recorded.
	 */
	public String getExceptionMessage()
	{
		if(ex != null)
		{
			return ex.getMessage();
		}
		else
		{
			return "";
		}
	}

	public String getExceptionStackTrace()
	{
		if(ex != null)
		{
			StringWriter writer = new StringWriter();
			PrintWriter pw = new PrintWriter(writer);
			ex.printStackTrace(pw);
			return writer.getBuffer().toString();
		}
		else
		{
			return "";
		}
	}

	/**
	 * @return the rowLimitExceeded
	 */
	public boolean isRowLimitExceeded()
	{
		return rowLimitExceeded;
	}

}
