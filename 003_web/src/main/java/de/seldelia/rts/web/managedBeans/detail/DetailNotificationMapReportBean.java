/*
 * Builds the HTML detail popup for one selected notification on a map report, plus the legend data
 * for that map. getDescription reads the notification list stored in the session under
 * "notificationKMLList" and finds the entry whose id equals the inherited selectedEntityId. It
 * renders that entry's unit id, type with image, area, notification symbol and name, and creation
 * time as nested table rows through the inherited doTr, doTd and doTable helpers. getServletUrl
 * appends messageId to the base URL built from getType, so messageId should be set before the URL
 * is read. The legend methods each return one element, so titles and item groups line up by index.
 */
package de.seldelia.rts.web.managedBeans.detail;

import de.seldelia.rts.web.data.CommonData;
import de.seldelia.rts.web.i18n.LanguageUtil;
import de.seldelia.rts.web.logicAccess.masterData.dto.ColorTextDTO;
import de.seldelia.rts.web.managedBeans.common.data.RtsDataBean;
import de.seldelia.rts.web.mapReport.MapReportBean;
import de.seldelia.rts.web.phaseListener.ILifeCycleAware;
import de.seldelia.rts.web.util.RtsUtil;
import de.seldelia.rts.web.util.time.TimeConvert;
import de.seldelia.wwt.logic.web.common.dto.ReportDTOListBase;
import de.seldelia.wwt.logic.web.historyData.dto.NotificationDTO;

import java.util.ArrayList;
import java.util.List;

import javax.faces.context.FacesContext;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

@SuppressWarnings("serial")
public class DetailNotificationMapReportBean extends MapReportBean implements ILifeCycleAware {

    /**
     * Appended to the servlet URL as is; while it is null the URL ends with "messageId=null".
     */
    private Long messageId;
    private static final Log log = LogFactory.getLog(DetailNotificationMapReportBean.class);

    public Long getMessageId() {
        return messageId;
    }

    public void setMessageId(Long messageId) {
        this.messageId = messageId;
    }

    @Override
    public String getType() {
        return "notification";
    }

    @Override
    public String getServletUrl() {
        // Adds messageId as one more query parameter, e.g. messageId 42 gives "...&messageId=42".
        return generateUrlWithParams(getType()) + "&messageId=" + messageId;
    }

    @Override
    public String getDescription() {
        // Unchecked cast of the session attribute; when the attribute is absent, dataList is null
        // and the popup shows "Not available".
        ReportDTOListBase<NotificationDTO> dataList = (ReportDTOListBase<NotificationDTO>) FacesContext
                .getCurrentInstance().getExternalContext().getSessionMap()
                .get("notificationKMLList");
        // Overwrites the inherited description field on every call, so the popup is rebuilt from
        // scratch each time.
        description = "<div>";

        // The literal "null" check catches an id that arrived as the text of a null value, which
        // Long.parseLong below could not parse.
        if (selectedEntityId != null && !selectedEntityId.equals("null")
                && dataList != null) {

            String tableContent = "";
            for (NotificationDTO dto : dataList) {
                // Compares numeric values; a selectedEntityId that is not a number makes
                // Long.parseLong throw NumberFormatException.
                if (!Long.valueOf(dto.getId()).equals(
                        Long.parseLong(selectedEntityId))) {
                    continue;
                }

                tableContent += doTr(doTd(
                        LanguageUtil.getBundleString("entity.unit.unitId") + ": ", "right-align")
                        + doTd(String.valueOf(dto.getUnitId()), ""));

                // The type row appears only when a type name is present; dto.getUnit() has to be
                // non-null at this point.
                if (dto.getUnit().getUnitTypeName() != null && !dto.getUnit().getUnitTypeName().isEmpty()) {
                    String unitTypeName = dto.getUnit().getUnitTypeName();
                    // A fresh RtsDataBean is created only to read the localization flag; when it
                    // is set, the raw type name becomes the tail of a bundle key, e.g. "Truck"
                    // looks up "entity.unitTypeIdentity.name.Truck".
                    if (new RtsDataBean().isUseLocalizedUnitNames() && unitTypeName != null) {

                        unitTypeName = LanguageUtil.getBundleString("entity.unitTypeIdentity.name."
                                + unitTypeName);

                    }

                    String imageUrl = "../.." + RtsUtil.getUnitImageUrl(
                                    dto.getUnit().getImage(), dto.getUnitModel().getBasic());
                     // The image URL and type name go into HTML and are escaped; bundle labels and
                     // the numeric unit id are inserted without escaping.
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
                    tableContent += doTr(doTd(LanguageUtil.getBundleString("dataTable.notification.area") + ": ", "right-align")
                    + doTd(escapeHtml(dto.getAreaName()), ""));
                }

                // The symbol is looked up from the message id and passed to doDiv to render the
                // coloured marker beside the notification name.
                String style = RtsUtil.getNotificationSymbol((dto.getMessageId()));

                tableContent += doTr(doTd(LanguageUtil.getBundleString("entity.notification") + ": ", "right-align")
                        + doTd(doTable(doTr(
                        doTd(doDiv(style), "right-align")
                                + doTd(doSpan(LanguageUtil.getNotificationName(Long.valueOf(dto.getMessageId())), ""), "")
                ))
                        , ""));

                tableContent += doTr(doTd(LanguageUtil.getBundleString("common.time") + ": ", "right-align")
                        + doTd(TimeConvert.convertToShortDateTime(dto.getCreateTime()), ""));


                // Stops at the first match, so at most one notification is rendered even if
                // several entries share the id.
                break;
            }
            // If a list exists but no id matches, this adds an empty table rather than "Not
            // available".
            description += doTable(tableContent);
        } else {
            description += "Not available";
        }
        description += "</div>";
        return description;
    }

    public List<ColorTextDTO> getNotificationItems() {
        return CommonData.getNotificationsForLegend(null);
    }

    /**
     * One inner list per legend group; index 0 pairs with the title at index 0 of getLegendTitles.
     */
    public List<List<ColorTextDTO>> getLegendItems() {
        List<List<ColorTextDTO>> result = new ArrayList<List<ColorTextDTO>>();
        result.add(getNotificationItems());
        return result;
    }

    public List<String> getLegendTitles() {
        List<String> result = new ArrayList<String>();
        result.add(LanguageUtil.getBundleString("entity.notification.plural"));
        return result;
    }

    @Override
    public boolean isUpdateable() {
        return false;
    }

    /**
     * Replaces the five HTML-special characters with entities, e.g. "A<B" becomes "A&lt;B"; other
     * characters pass through unchanged, and null is returned as null.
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
