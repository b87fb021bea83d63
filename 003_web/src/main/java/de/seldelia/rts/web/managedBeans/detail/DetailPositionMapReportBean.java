/*
 * Builds the HTML detail popup for one recorded position on a map report and offers the speed
 * threshold options for that map. The constructor picks the selection: the session's selection
 * bean when the request carries no unitId parameter, otherwise a new SelectionBean. getDescription
 * reads the position list stored in the session under "positionKMLList" and keeps entries whose
 * unit id and begin time both match the parts of selectedEntityId. For each match it renders unit,
 * type image, area, GPS position, altitude, speed, begin and end time and, where privacy settings
 * allow, the operator, through the inherited table helpers. speedFilter holds the value chosen
 * from getSpeedFilterItems, with null standing for the "---" entry.
 */
package de.seldelia.rts.web.managedBeans.detail;

import de.seldelia.rts.web.config.RtsConfig;
import de.seldelia.rts.web.controller.SessionController;
import de.seldelia.rts.web.i18n.LanguageUtil;
import de.seldelia.rts.web.managedBeans.SelectionBean;
import de.seldelia.rts.web.managedBeans.common.data.RtsDataBean;
import de.seldelia.rts.web.mapReport.MapReportBean;
import de.seldelia.rts.web.phaseListener.ILifeCycleAware;
import de.seldelia.rts.web.util.RtsUtil;
import de.seldelia.rts.web.util.time.TimeConvert;
import de.seldelia.wwt.logic.web.common.dto.ReportDTOListBase;
import de.seldelia.wwt.logic.web.historyData.dto.PositionDTO;

import java.util.ArrayList;
import java.util.List;

import javax.faces.context.FacesContext;
import javax.faces.model.SelectItem;

@SuppressWarnings("serial")
public class DetailPositionMapReportBean extends MapReportBean implements ILifeCycleAware {

    /**
     * Selection this report works on; set in the constructor and replaceable through the setter.
     */
    private SelectionBean selectionBean;

    @Override
    public void setSelectionBean(SelectionBean selectionBean) {
        this.selectionBean = selectionBean;
    }

    private String speedFilter = null;

    public DetailPositionMapReportBean() {

        // Without a unitId request parameter the session's selection bean is shared, so changes
        // made through this bean show up in the session; with one, a new SelectionBean keeps this
        // report's selection apart.
        if (RtsUtil.getRequestParamters().get("unitId") == null) {
            selectionBean = SessionController.getSessionDataBean();
        } else {
            selectionBean = new SelectionBean();
        }
        reRenderContenInfo = false;
    }

    @Override
    public SelectionBean getSelectionBean() {
        return selectionBean;
    }

    @Override
    public String getType() {
        return "position";
    }

    @Override
    public String getDescription() {
        ReportDTOListBase<PositionDTO> dataList = (ReportDTOListBase<PositionDTO>) FacesContext.getCurrentInstance().getExternalContext().getSessionMap().get("positionKMLList");
        description = "<div>";

        if (selectedEntityId != null && !selectedEntityId.equals("null") && dataList != null) {
            // the selected entity id has the form "<unitId>##<beginTime>"
            String[] selectedEntityIdArray = selectedEntityId.split("##");
            String selectedUnitId = selectedEntityIdArray[0];
            // The id must contain "##"; if it has only one part, reading index 1 throws
            // ArrayIndexOutOfBoundsException.
            String selectedBeginTime = selectedEntityIdArray[1];

            String tableContent = "";
            // There is no break, so every entry matching both unit and begin time appends its rows
            // to the same table.
            for (PositionDTO dto : dataList) {
                // Both parsed values are primitive longs, so the comparison is numeric; for
                // "17##5000" only entries with unit id 17 and begin time 5000 pass.
                if (dto.getUnitId() != Long.parseLong(selectedUnitId)
                        || dto.getBeginTime() != Long.parseLong(selectedBeginTime)) {
                    continue;
                }

                tableContent += doTr(doTd(
                        LanguageUtil.getBundleString("entity.unit.unitId") + ": ", "right-align")
                        + doTd(String.valueOf(dto.getUnitId()), ""));

                if (dto.getUnit().getUnitTypeName() != null && !dto.getUnit().getUnitTypeName().isEmpty()) {
                    String imageUrl = "../.." + RtsUtil.getUnitImageUrl(
                            dto.getUnit().getImage(), dto.getUnitModel().getBasic());

                    String unitTypeName = dto.getUnit().getUnitTypeName();
                    // When localized names are enabled, the raw type name is replaced by the
                    // bundle text under "entity.unitTypeIdentity.name." plus that name.
                    if (new RtsDataBean().isUseLocalizedUnitNames() && unitTypeName != null) {

                        unitTypeName = LanguageUtil.getBundleString("entity.unitTypeIdentity.name."
                                + unitTypeName);

                    }

                    tableContent += doTr(
                            doTd(LanguageUtil.getBundleString("entity.unit.type") + ": ", "right-align") +
                                    doTd(doTable(
                                            doTr(
                                                    doTd("<img src=\"" + escapeHtml(imageUrl) + "\" />", "right-align") +
                                                            doTd(doSpan(escapeHtml(unitTypeName), ""), ""))
                                    ), "")
                    );
                }

                if (dto.getAreaName() != null && !dto.getAreaName().isEmpty()) {
                    tableContent += doTr(doTd(LanguageUtil.getBundleString("dataTable.position.area") + ": ", "right-align")
                            + doTd(escapeHtml(dto.getAreaName()), ""));
                }

                // The GPS row is left out when the position text is null or empty, while altitude
                // and speed rows are always added.
                if (dto.getPositionString() != null && !dto.getPositionString().isEmpty()) {
                    tableContent += doTr(doTd(LanguageUtil.getBundleString("dataTable.position.gpsPosition") + ": ", "right-align")
                            + doTd(escapeHtml(dto.getPositionString()), ""));
                }

                tableContent += doTr(doTd(LanguageUtil.getBundleString("dataTable.position.altitude") + ": ", "right-align")
                        + doTd(String.valueOf(dto.getAltitude()), ""));
                boolean geoSpeedMph = false;
                tableContent += doTr(doTd(LanguageUtil.getBundleString(geoSpeedMph ? "dataTable.position.speedMph" : "dataTable.position.speedKmh") + ": ", "right-align")
                        + doTd(String.valueOf(geoSpeedMph ? dto.getSpeedMph() : dto.getSpeedKmh()), ""));
                tableContent += doTr(doTd(LanguageUtil.getBundleString("dataTable.beginTime") + ": ", "right-align")
                        + doTd(String.valueOf(TimeConvert.convertToShortDateTime(dto.getBeginTime())), ""));
                tableContent += doTr(doTd(LanguageUtil.getBundleString("dataTable.endTime") + ": ", "right-align")
                        + doTd(String.valueOf(TimeConvert.convertToShortDateTime(dto.getEndTime())), ""));

                // The operator row needs a user name and at least one privacy flag. With both
                // flags it shows the name, a space and the key; with only the name flag it shows
                // the name followed by a space; with only the key flag it shows the key alone.
                if (dto.getUseUserName() != null && (RtsConfig.configuration.security.privacy.showUseUserName || RtsConfig.configuration.security.privacy.showUseUserKey)) {
                    String operator = new String();
                    if (RtsConfig.configuration.security.privacy.showUseUserName) {
                        operator = dto.getUseUserName().concat(" ");
                    }
                    if (RtsConfig.configuration.security.privacy.showUseUserKey) {
                        operator = operator.concat(dto.getUseUserKey());
                    }

                    // The combined operator text is escaped because it comes from stored user
                    // data.
                    tableContent += doTr(doTd(LanguageUtil.getBundleString("common.operator") + ": ", "right-align")
                            + doTd(escapeHtml(operator), ""));
                }

            }
            // Wraps the rows of all matches; when nothing matched, an empty table is produced.
            description += doTable(tableContent);
        } else {
            description += "Not available";
        }
        description += "</div>";
        return description;
    }

    /**
     * The list starts with a "---" item whose value is null, meaning no filter. It then lists
     * thresholds from 0 to 220 with a growing gap: 0, 5, 10, 20, …, 90, 100, 120, …, 220, each
     * labelled like "> 20 km/h".
     */
    public List<SelectItem> getSpeedFilterItems() {
        List<SelectItem> items = new ArrayList<SelectItem>();
        items.add(new SelectItem(null, "---"));
        int start = 0;
        int max = 220;
        int incr = 5;
        int step = 5;
        for (int i = start; i <= max; i += incr) {
            String val = String.valueOf(i);
            // the increment grows with the number of digits of the current value
            incr = (int) (step * Math.pow(2, val.length()) / 2);
            items.add(new SelectItem(val, "> " + val + " km/h"));
        }
        return items;
    }

    public String getSpeedFilter() {
        return speedFilter;
    }

    public void setSpeedFilter(String speedFilter) {
        this.speedFilter = speedFilter;
    }

    @Override
    public boolean isUpdateable() {
        return false;
    }

    /**
     * Same entity replacement as for the other popup fields, e.g. a quote becomes "&quot;"; null
     * stays null.
     */
    private static String escapeHtml(String value) {
        if (value == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(value.length());
        for (char c : value.toCharArray()) {
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }
}
