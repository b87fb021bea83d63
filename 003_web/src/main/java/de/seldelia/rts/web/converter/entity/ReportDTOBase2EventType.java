/*
 * Maps a report DTO to the event-type label for its table row. Most subtypes map to a fixed,
 * localized event-category text, while state rows show the name of their state model. Null input
 * shows "-", and a subtype matching none of the checks gives an empty string.
 */
package de.seldelia.rts.web.converter.entity;

import de.seldelia.rts.web.i18n.LanguageUtil;
import de.seldelia.wwt.logic.ejb.general.infoman.setup.InfomanSetupHistoryDTO;
import de.seldelia.wwt.logic.web.common.dto.ReportDTOBase;
import de.seldelia.wwt.logic.web.historyData.dto.KeepAliveDTO;
import de.seldelia.wwt.logic.web.historyData.dto.MeasurementDTO;
import de.seldelia.wwt.logic.web.historyData.dto.NotificationDTO;
import de.seldelia.wwt.logic.web.historyData.dto.PositionDTO;
import de.seldelia.wwt.logic.web.historyData.dto.ScanmanMessageDTO;
import de.seldelia.wwt.logic.web.historyData.dto.StateDTO;
import de.seldelia.wwt.logic.web.historyData.dto.UseDTO;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;
import javax.faces.convert.ConverterException;
import javax.faces.convert.FacesConverter;

/**
 * This converter converts the corresponding DTO to the name of its event type
 */
@FacesConverter(value="reportDTOBase2EventType")
public class ReportDTOBase2EventType implements Converter {

    @Override
    public Object getAsObject(FacesContext facesContext, UIComponent comp, String s) throws ConverterException {
        // Display only, so text never maps back to a DTO.
        return null;
    }

    @Override
    public String getAsString(FacesContext facesContext, UIComponent arg1, Object entity) throws ConverterException {
        if (entity == null){
            return "-";
        }
        // Casting first means a non-ReportDTOBase entity throws ClassCastException. The instanceof
        // chain that follows returns at the first type that matches.
        ReportDTOBase dataValue = (ReportDTOBase) entity;
        if (dataValue instanceof PositionDTO){
            return LanguageUtil.getBundleString("common.event.GdataEvents");
        }
        else if (dataValue instanceof StateDTO){
            StateDTO dto = (StateDTO) dataValue;
            // State rows are labeled by their own state model rather than by a shared category
            // text.
            return LanguageUtil.getStateModelName(dto.getStateModelId());
        }
        else if (dataValue instanceof NotificationDTO){
            return LanguageUtil.getBundleString("common.event.NotifyEvents");
        }
        else if (dataValue instanceof ScanmanMessageDTO){
            return LanguageUtil.getBundleString("common.event.ScanmanMsgEvents");
        }
        else if (dataValue instanceof InfomanSetupHistoryDTO){
            // This label is a fixed literal and is not read from the resource bundle.
            return "Infoman Setup";
        }
        else if (dataValue instanceof UseDTO){
            return LanguageUtil.getBundleString("common.event.UseEvents");
        }
        else if (dataValue instanceof KeepAliveDTO){
            return LanguageUtil.getBundleString("common.event.KeepaliveEvents");
        }
        else if (dataValue instanceof MeasurementDTO){
            return LanguageUtil.getBundleString("common.event.MeasurementEvents");
        }
        else {
            // Unknown subtypes produce an empty cell, unlike null input, which produces "-".
            return "";
        }
    }

}
