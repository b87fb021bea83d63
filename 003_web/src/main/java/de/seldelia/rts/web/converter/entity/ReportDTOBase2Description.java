/*
 * Produces the description text of a history-data table row from a report DTO. Each supported
 * subtype gets its own summary: a localized status, an area name, a notification name, operator
 * details, a message, a software version, or a value with its unit. The type checks run in a fixed
 * order and the first matching type decides. Null input and unmatched types show "-".
 */
package de.seldelia.rts.web.converter.entity;

import de.seldelia.rts.web.config.RtsConfig;
import de.seldelia.rts.web.i18n.LanguageUtil;
import de.seldelia.rts.web.util.RtsUtil;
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
 * This converter converts some values to improve readability in data tables
 */
@FacesConverter(value="reportDTOBase2Description")
public class ReportDTOBase2Description implements Converter {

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
        // The entity is cast to ReportDTOBase before any type check, so an object of another class
        // throws ClassCastException.
        ReportDTOBase dto = (ReportDTOBase) entity;
        if (dto instanceof StateDTO){
            StateDTO stateDTO = (StateDTO) dto;
            // Puts the localized "status" label in front of the state's localized name, joined by
            // ": ".
            return LanguageUtil.getBundleString("dataTable.status.status") + ": " + LanguageUtil.getStateName(stateDTO.getStateId());
        }
        else if (dto instanceof PositionDTO){
            PositionDTO positionDTO = (PositionDTO) dto;
            // Without an area name the cell is null. A missing description still keeps the
            // separator, giving for example "Hall A - ".
            if (positionDTO.getAreaName() != null){
                return positionDTO.getAreaName() + " - " + (positionDTO.getAreaDescription() != null ? positionDTO.getAreaDescription() : "");
            }
            return null;
        }
        else if (dto instanceof NotificationDTO){
            NotificationDTO notificationDTO = (NotificationDTO) dto;
            return RtsUtil.getNotificationName(notificationDTO.getMessageId());
        }
        else if (dto instanceof UseDTO){
            UseDTO useDTO = (UseDTO) dto;
            String operatorName = "";
            String operatorKey = "";
            /*
             * Operator name and key are only shown if the privacy configuration allows it
             */
            if (RtsConfig.configuration.security.privacy.showUseUserName){
                operatorName = useDTO.getUseUserName();
            }
            if (RtsConfig.configuration.security.privacy.showUseUserKey){
                operatorKey = useDTO.getUseUserKey();
            }
            
            return operatorName + "   " + operatorKey;
        }
        else if (dto instanceof ScanmanMessageDTO){
            ScanmanMessageDTO scanmanMessageDTO = (ScanmanMessageDTO) dto;
            // Shows the message type and the message text joined by ": ".
            return scanmanMessageDTO.getType() + ": " + scanmanMessageDTO.getMessage(); 
                    
        }
        else if (dto instanceof KeepAliveDTO){
            KeepAliveDTO keepAliveDTO = (KeepAliveDTO) dto;
            // Keep-alive rows show a fixed localized label and read no DTO field.
            return LanguageUtil.getBundleString("section.unitDetail.unitDetailKeepAlive");
        }
        else if (dto instanceof InfomanSetupHistoryDTO){
            InfomanSetupHistoryDTO infomanSetupHistoryDTO = (InfomanSetupHistoryDTO) dto;
            // The shown version is read from the history value object held by the DTO.
            return infomanSetupHistoryDTO.getInfomanSetupHistoryValue().getSoftwareVersion();
        }
        else if (dto instanceof MeasurementDTO){
            MeasurementDTO meausurementDTO = (MeasurementDTO) dto;
            // The concat binds to the space first, so the text is the value, a space, then the
            // unit name. For example, value 12.5 with unit "m" gives "12.5 m".
            return meausurementDTO.getValue() + " ".concat(meausurementDTO.getMeasurementUnit().getName());
        }
        else {
            return "-";
        }
    }

}
