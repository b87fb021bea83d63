/*
 * Shows the resource strings for one selected module and locale as a table, and lets the user
 * reset, delete, edit or create entries. The bean keeps the table in dataList and the current
 * choice in selectedModule and selectedLocale. Reset and delete change the stored strings, rebuild
 * the bundles through ResourceManager and then reload the table through initialize. Edit and
 * create pass the current module and locale to the "adminResource" bean and return that outcome.
 * The module and locale dropdowns are built from the stored entities and sorted with
 * EntityComparator.
 */
package de.seldelia.rts.web.managedBeans.localisation;

import de.seldelia.rts.web.i18n.ResourceUtil;
import de.seldelia.rts.web.logicAccess.masterData.LocaleDataAccess;
import de.seldelia.rts.web.logicAccess.masterData.ModuleDataAccess;
import de.seldelia.rts.web.logicAccess.masterData.ResourceDataAccess;
import de.seldelia.rts.web.managedBeans.DataBean;
import de.seldelia.rts.web.managedBeans.Updateable;
import de.seldelia.rts.web.manager.ResourceManager;
import de.seldelia.rts.web.phaseListener.ILifeCycleAware;
import de.seldelia.rts.web.util.RtsUtil;
import de.seldelia.wwt.datamodel.locale.Locale;
import de.seldelia.wwt.datamodel.module.Module;
import de.seldelia.wwt.datamodel.module.ModuleType;
import de.seldelia.wwt.datamodel.resourceString.ResourceString;

import java.util.Collections;
import java.util.List;

import javax.faces.model.ListDataModel;
import javax.faces.model.SelectItem;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Backing bean for resourceOverview
 * 
 */
public class AdminResourceOverviewBean extends DataBean implements Updateable, ILifeCycleAware {
    
    /**
	 * for serialization
	 */
	private static final long serialVersionUID = 7774232175497143812L;

	private static final Log log = LogFactory.getLog(AdminResourceOverviewBean.class);

    private ListDataModel dataList;

    /**
     * Until the user picks something, the view starts on the default locale and the WEB module's
     * value.
     */
    private Locale selectedLocale = LocaleDataAccess.getDefaultLocale();

    private Integer selectedModule = ModuleType.WEB.getValue();

    @Override
    public void onPageLoad() {
        // dataList is null both before the first load and after a load that checkData rejected, so
        // an empty result is queried again on every page load.
        if (dataList == null) {
            initialize();
        }
    }

    @Override
    public void initialize() {
        log.debug("Initializing...");
        // This looks up rows by module value and locale id, so selectedLocale must not be null
        // here.
        List<ResourceString> data = ResourceDataAccess.getResourceStrings(selectedModule, selectedLocale.getId());

        if (checkData(data)) {
            this.dataList = new ListDataModel(data);
        } else {
            // A rejected result leaves getDataList returning null rather than an empty model.
            this.dataList = null;
        }
    }

    /**
     * Only the selection is replaced; the list is not reloaded until initialize runs, for example
     * from onPageLoad while dataList is null.
     */
    public void restoreState(Integer module, Locale locale) {
        this.selectedLocale = locale;
        this.selectedModule = module;
    }

    public String resetAction() {
        // getRowData gives the row whose button was clicked, so dataList must be set and
        // positioned on that row.
        ResourceString resource = (ResourceString) dataList.getRowData();
        resource.setCustomized(false);
        ResourceUtil.resetResource(resource);
        log.debug("Resetted " + resource.getPk());
        // Bundles are rebuilt before the reload so that the table and the rendered texts both show
        // the reset value.
        ResourceManager.updateBundles();
        initialize();
        return null;
    }

    public String deleteAction() {
        // This second query uses the clicked row's pk instead of a locale id, and every returned
        // version is removed before the bundles are rebuilt.
        List<ResourceString> versions = ResourceDataAccess.getResourceStrings(selectedModule, ((ResourceString) dataList
                .getRowData()).getPk());
        for (ResourceString rs : versions) {
            ResourceDataAccess.removeResourceString(rs);
        }
        ResourceManager.updateBundles();
        initialize();
        return null;
    }

    public String editAction() {
        AdminResourceBean bean = (AdminResourceBean) RtsUtil.getManagedBean("adminResource");
        ResourceString resource = (ResourceString) dataList.getRowData();
        bean.editAction(selectedModule, selectedLocale, resource.getPk());
        return "adminResource";
    }

    public String createAction() {
        AdminResourceBean bean = (AdminResourceBean) RtsUtil.getManagedBean("adminResource");
        bean.createAction(selectedModule, selectedLocale);
        return "adminResource";
    }

    public void setDataList(ListDataModel dataList) {
        this.dataList = dataList;
    }

    public ListDataModel getDataList() {
        return dataList;
    }

    public void setSelectedLocale(Locale selectedLocale) {
        this.selectedLocale = selectedLocale;
    }

    public Locale getSelectedLocale() {
        return selectedLocale;
    }

    public void setSelectedModule(Integer selectedModule) {
        this.selectedModule = selectedModule;
    }

    public Integer getSelectedModule() {
        return selectedModule;
    }

    public SelectItem[] getModules() {
        List<Module> modules = ModuleDataAccess.getModules();
        Collections.sort(modules, new EntityComparator<Module>());
        SelectItem[] items = new SelectItem[modules.size()];
        for (int i = 0; i < modules.size(); ++i) {
            Module module = modules.get(i);
            // The item value is the module id, which matches the Integer type of selectedModule.
            items[i] = new SelectItem(module.getId(), module.getName());
        }
        return items;
    }

    public SelectItem[] getLocales() {
        List<Locale> locales = LocaleDataAccess.getLocales();
        Collections.sort(locales, new EntityComparator<Locale>());
        SelectItem[] items = new SelectItem[locales.size()];
        for (int i = 0; i < locales.size(); ++i) {
            Locale locale = locales.get(i);
            String label = locale.getName();
            // Unlike the modules, the item value here is the Locale entity itself, and
            // EntityComparator puts the default locale first.
            items[i] = new SelectItem(locale, label);
        }
        return items;
    }
}
