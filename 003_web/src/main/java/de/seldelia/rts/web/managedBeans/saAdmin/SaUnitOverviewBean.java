/*
 * Lists units on an admin overview page, with a text filter, selection checkboxes and an XML
 * export. update loads the units through UnitDataAccess and asks a JBoss MBean for each unit's
 * current IP. It then rebuilds the table model through updateFilterListener. The page reads that
 * model through getDataModel. checkboxMap, keyed by unit id, is used both by the export and by the
 * label of the export button.
 */
package de.seldelia.rts.web.managedBeans.saAdmin;

import de.seldelia.rts.web.export.unit.UnitExportBundle;
import de.seldelia.rts.web.export.unit.UnitExportType;
import de.seldelia.rts.web.export.unit.UnitExporter;
import de.seldelia.rts.web.i18n.LanguageUtil;
import de.seldelia.rts.web.logicAccess.masterData.UnitDataAccess;
import de.seldelia.rts.web.managedBeans.DataBean;
import de.seldelia.rts.web.managedBeans.Updateable;
import de.seldelia.rts.web.phaseListener.ILifeCycleAware;
import de.seldelia.rts.web.util.DownloadUtil;
import de.seldelia.rts.web.util.RtsUtil;
import de.seldelia.wwt.logic.web.common.dto.UnitDTO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.faces.model.ListDataModel;
import javax.management.InstanceNotFoundException;
import javax.management.MBeanException;
import javax.management.MBeanServer;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;
import javax.management.ReflectionException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jboss.mx.util.MBeanServerLocator;
import org.richfaces.component.UIDataGrid;

public class SaUnitOverviewBean extends DataBean implements Updateable,
		ILifeCycleAware {

	private static final long serialVersionUID = 6111655936227970737L;

	private static final Log log = LogFactory.getLog(SaUnitOverviewBean.class);

	private ListDataModel dataModel;

	private List<UnitDTO> units;

	private String filterString;

	private UIDataGrid dataGrid;

	/**
	 * Maps a unit id to its checkbox state. Entries set to false count as not selected.
	 */
	private HashMap<Long, Boolean> checkboxMap = new HashMap<Long, Boolean>();

	@Override
	public void onPageLoad() {
		// Units are loaded only on the first page load. Later loads reuse the list until update
		// runs again.
		if (dataModel == null) {
			initialize();
		}
	}

	@Override
	public void initialize() {
		update();
	}

	public void update() {
		units = UnitDataAccess.getUnitModels(true, false);
        // The lookup iterates the freshly loaded units, so it must come after the load and before
        // the model is built from them.
        initIPAddress();
		checkData(units);
		updateFilterListener();
	}

	/**
	 * Passes the whole checkbox map to the exporter, which decides which units to include. Returns
	 * null so the page is shown again.
	 */
	public String doXmlExport() {
		try {
			UnitExportBundle ueb = UnitExporter.export(UnitExportType.Xml,
					checkboxMap);
			DownloadUtil.fileDownload("unit_export." + ueb.fileExtension,
					ueb.contentType, ueb.data);
		} catch (Exception e) {
			log.error("Coudln#t export units", e);
			// On failure the message is the bundle text followed by the exception message in
			// parentheses.
			StringBuilder sb = new StringBuilder(
					LanguageUtil.getBundleString("export.unit.error"));
			sb.append(" (");
			sb.append(e.getMessage());
			sb.append(")");
			RtsUtil
					.addMessage(sb.toString(), "");
		}
		return null;
	}

	/**
	 * Builds the export button label. The bundle text is used as a format pattern that receives
	 * numberString. With none checked it gets the plural text and the "all" word. With one checked
	 * it gets the singular text and "1". With three checked it gets the plural text and "3".
	 */
	public String getXmlExportString() {
		int selectedUnits = getSelectedUnitsCount(checkboxMap);
		String msgString;
		String numberString;

		switch (selectedUnits) {
		case 0:
			msgString = LanguageUtil
					.getBundleString("export.xml.exportUnitsAsXml");
			numberString = LanguageUtil.getBundleString("export.xml.all");
			break;
		case 1:
			msgString = LanguageUtil
					.getBundleString("export.xml.exportUnitAsXml");
			numberString = String.valueOf(selectedUnits);
			break;
		default:
			msgString = LanguageUtil
					.getBundleString("export.xml.exportUnitsAsXml");
			numberString = String.valueOf(selectedUnits);
			break;
		}

		return String.format(msgString, numberString);
	}

	/**
	 * Counts only the entries whose value is true. Unboxing a null value here would throw a
	 * NullPointerException.
	 */
	private int getSelectedUnitsCount(HashMap<?, Boolean> selectionMap) {
		int count = 0;
		Iterator<Boolean> iterator = selectionMap.values().iterator();

		while (iterator.hasNext()) {
			if (iterator.next()) {
				count++;
			}
		}

		return count;
	}

	/**
	 * Without data, the table is emptied. With a null or empty filter, all units are shown.
	 * Otherwise the filter is trimmed and lowercased, and a unit is kept if its name, its id text
	 * or its serial number contains it. Each unit is added at most once. For example, " 12 "
	 * becomes "12" and matches id 4123. A filter of only spaces trims to "", which every id text
	 * contains, so all units match.
	 */
	public void updateFilterListener() {
		if (dataAvailable) {
			if (filterString == null || filterString.equals("")) {
				dataModel = new ListDataModel(units);
				return;
			}

			// This local copy hides the field, so the field keeps the text exactly as typed.
			String filterString = this.filterString.trim().toLowerCase();
			List<UnitDTO> filteredUnits = new ArrayList<UnitDTO>();
			for (int i = 0; i < units.size(); i++) {
				UnitDTO currentUnit = units.get(i);
				String dummy = currentUnit.getUnitName();

				if (dummy != null && dummy.toLowerCase().contains(filterString)) {
					filteredUnits.add(currentUnit);
				} else if (currentUnit.getUnitId().toString().contains(
						filterString)) {
					filteredUnits.add(currentUnit);
				} else {
					dummy = currentUnit.getUnitModel().getSerialNumber();
					if (dummy != null && dummy.toLowerCase().contains(filterString)) {
						filteredUnits.add(currentUnit);
					}
				}
			}
			dataModel = new ListDataModel(filteredUnits);
		} else {
			// disable the table
			dataModel = new ListDataModel(new ArrayList<UnitDTO>());
		}
	}

    public void initIPAddress() {

        MBeanServer server = MBeanServerLocator.locateJBoss();

        try {

            // One MBean name serves all units. getCurrentIp is invoked with the unit id under a
            // primitive long signature.
            ObjectName name = new ObjectName("de.seldelia.rts.configuration:service=InfomanEventService");
            for (UnitDTO dto : units) {
                String ipAdress = (String) server.invoke(name, "getCurrentIp", new Long[]{dto.getUnitId()}, new String[]{"long"});
                dto.getUnitModel().setIpAddress(ipAdress);

            }
        } catch (MalformedObjectNameException e) {
            // Any exception caught here ends the loop, so units after the failing one get no IP
            // set.
            log.error("runs into:", e);
        } catch (NullPointerException e) {
            log.error("runs into:", e);
        } catch (InstanceNotFoundException e) {
            log.error("runs into:", e);
        } catch (ReflectionException e) {
            log.error("runs into:", e);
        } catch (MBeanException e) {
            log.error("runs into:", e);
        }
    }


    public ListDataModel getDataModel() {
		return dataModel;
	}

	public String getFilterString() {
		return filterString;
	}

	public void setFilterString(String filterString) {
		this.filterString = filterString;
	}

	public HashMap<Long, Boolean> getCheckboxMap() {
		return checkboxMap;
	}

	public String getUnitIconUrl() {

		// A row exists only while the grid iterates its rows during rendering. Outside that, an
		// empty URL is returned.
		if (dataGrid != null && dataGrid.isRowAvailable()) {

			UnitDTO dto = (UnitDTO) dataGrid.getRowData();
			String imageName = dto.getImage();
			return RtsUtil.getUnitImageUrl(imageName, dto.getUnitModel()
					.getBasic());

		} else {
			return "";
		}
	}

	public void setCheckboxMap(HashMap<Long, Boolean> checkboxMap) {
		this.checkboxMap = checkboxMap;
	}

	public UIDataGrid getDataGrid() {
		return dataGrid;
	}

	public void setDataGrid(UIDataGrid dataGrid) {
		this.dataGrid = dataGrid;
	}
}
