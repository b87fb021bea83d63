package de.seldelia.rts.web.managedBeans.localisation;

import de.seldelia.rts.web.controller.SessionController;
import de.seldelia.rts.web.i18n.LanguageUtil;
import de.seldelia.rts.web.logicAccess.masterData.LocaleDataAccess;
import de.seldelia.rts.web.managedBeans.DataBean;
import de.seldelia.rts.web.managedBeans.Updateable;
import de.seldelia.rts.web.manager.ResourceManager;
import de.seldelia.rts.web.phaseListener.ILifeCycleAware;
import de.seldelia.rts.web.util.RtsUtil;
import de.seldelia.wwt.datamodel.locale.Locale;

import java.util.List;

import javax.faces.event.ActionEvent;
import javax.faces.model.ListDataModel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Bean used in the admin locale mask.
 * >Provides a table of all locales.
 * >Operations Allowed:<br>
 * >Creation<br>
 * >Edit<br>
 * >Deletion<br>
 */
public class AdminLocaleOverviewBean extends DataBean implements Updateable, ILifeCycleAware {

	private static final long serialVersionUID = 7774232175497143812L;
	private static final Log log = LogFactory.getLog(AdminLocaleOverviewBean.class);

	private transient ListDataModel dataList;

	private String title;

	private Locale selectedLocale;

	@Override
	public void onPageLoad() {
		initialize();
	}

	@Override
	public void initialize() {
		// A locale that is being created or edited survives page loads. A fresh one is only
		// created when none is held.
		if (selectedLocale == null) {
			initializeLocale();
		}
		List<Locale> list = LocaleDataAccess.getLocales();
		checkData(list);
		// A null result gives an empty table instead of a null model.
		if (list != null) {
			dataList = new ListDataModel(list);
		}
		else {
			dataList = new ListDataModel();
		}
	}

	/**
	 * Initializes the locale.
	 * Called: On Create-operation.<br>
	 */
	public void initializeLocale() {
		log.debug("Initializing locale...");
		selectedLocale = new Locale();

		title = LanguageUtil.getBundleString("adminLocaleOverview.new");
	}

	/**
	 * Deletes the selected locale
	 * 
	 * @return view to render
	 */
	public String deleteAction() {
		//Get selected locale for deletion
		selectedLocale = (Locale) dataList.getRowData();

		//Safety check that admin cant delete default locale
		if (selectedLocale.equals(LocaleDataAccess.getDefaultLocale())) {
			// The default locale is refused before anything is removed.
			RtsUtil.addMessageFromBundle("adminLocaleOverview.cantEditDefaultLocale", "");
			return null;
		}

		LocaleDataAccess.removeLocale(selectedLocale.getId());
		// The locale cache is refreshed after the removal so the deleted locale no longer appears.
		ResourceManager.updateLocales();
		return SessionController.getCurrentView();
	}

	/**
	 * Begins the edit operation.
	 */
	public void editAction() {
		//Locale selection
		selectedLocale = (Locale) dataList.getRowData();

		//Set title
		title = LanguageUtil.getBundleString("adminLocaleOverview.edit") + ": " + selectedLocale.getName();

		log.debug("Selected Locale: " + selectedLocale.getLanguage() + "-" + selectedLocale.getCountry());
	}

	/**
	 * Saves the changes.
	 * 
	 * @param event
	 *            Event to be handled
	 */
	public void modalSubmitAction(ActionEvent event) {
		//Saves the processed entry to the database
		if (selectedLocale.equals(LocaleDataAccess.getDefaultLocale())) {
			RtsUtil.addMessageFromBundle("adminLocaleOverview.cantEditDefaultLocale", "");
		}
		else if (!selectedLocale.getName().matches("[a-z]{2}-[A-Z]{2}")) {
			RtsUtil.addMessageFromBundle("adminLocaleOverview.incorrectLocalePattern", "");
		}
		else if (LocaleDataAccess.findLocale(selectedLocale.getLanguage(), selectedLocale.getCountry()) == null) {
			// A null ID marks a locale built by initializeLocale, so it is created rather than
			// updated.
			if (selectedLocale.getId() == null) {
				LocaleDataAccess.createLocale(selectedLocale);
			}
			else {
				LocaleDataAccess.updateLocale(selectedLocale);
			}
			ResourceManager.updateLocales();
		}
		else {
			RtsUtil.addMessageFromBundle("adminLocaleOverview.localeExist", "");
		}

		// The form is reset on every path, including rejected input, so entered values are not
		// kept.
		initializeLocale();
		log.debug("Saved");
	}

	/**
	 * Event to cancel the edit operation
	 * 
	 * @param event
	 *            Event to be handled
	 */
	public void modalCancelAction(ActionEvent event) {
		//Initialize
		initializeLocale();
		log.debug("Cancelled");
	}

	//Getter and Setter
	public void setDataList(ListDataModel dataList) {
		this.dataList = dataList;
	}

	public ListDataModel getDataList() {
		return dataList;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	public void setSelectedLocale(Locale selectedLocale) {
		this.selectedLocale = selectedLocale;
	}

	public Locale getSelectedLocale() {
		return selectedLocale;
	}
}
