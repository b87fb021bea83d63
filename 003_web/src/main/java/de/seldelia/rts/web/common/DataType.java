/*
 * Lists the kinds of history data the web layer reports on, pairing each with a language key for
 * its label and the DTO class that carries its records. getAllowedTypes filters the configured
 * types by their enabled flag and by the current user's super-admin status. getDelayTypes narrows
 * that list further.
 */
package de.seldelia.rts.web.common;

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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public enum DataType
{
    STATE("statemodel.state", StateDTO.class),
    NOTIFICATION("statemodel.notification", NotificationDTO.class),
    INFOMAN_CONFIG_HISTORY("statemodel.infomanConfigHistory", InfomanSetupHistoryDTO.class),
    POSITION("statemodel.position", PositionDTO.class),
    KEEPALIVE("statemodel.keepalive", KeepAliveDTO.class),
    INFOMAN_MESSAGE("statemodel.infomanMessage", ScanmanMessageDTO.class),
    USE("statemodel.use", UseDTO.class),
    MEASUREMENT("statemodel.measurement", MeasurementDTO.class);

    private String resourceKey;
    private Class<? extends ReportDTOBase> dtoClass;

    private DataType(String languageResource, Class<? extends ReportDTOBase> dtoClass)
    {
        this.dtoClass = dtoClass;
        this.resourceKey = languageResource;
    }

    public String getResource()
    {
        // Looks the label up on every call instead of storing it, so the enum holds only the key.
        return LanguageUtil.getBundleString(resourceKey);
    }

    public Class<? extends ReportDTOBase> getDTOClass()
    {
        return dtoClass;
    }

    public int getNegativeId()
    {
        // Equals the negated declaration position: STATE gives 0, NOTIFICATION -1, MEASUREMENT -7.
        // Reordering or inserting constants changes these ids.
        return Arrays.asList(DataType.values()).indexOf(this) * -1;
    }

    public static List<DataType> getAllowedTypes()
    {
        List<DataType> list = new ArrayList<DataType>();
        for (de.seldelia.rts.web.config.application.DataType type : RtsConfig.configuration.application.dataTypes)
        {
            // A disabled entry is always skipped, and an admin-only entry is kept only for a super
            // admin. The result follows the configuration's order, not the enum's.
            if (type.enabled && (!type.admin || RtsUtil.isUserSuperAdmin()))
            {
                list.add(type.dataType);
            }
        }
        return list;
    }

    public static List<DataType> getDelayTypes()
    {
        List<DataType> list = getAllowedTypes();
        // Works on the fresh list from getAllowedTypes, so other callers are unaffected.
        // remove(Object) drops the first match and ignores an absent type.
        list.remove(STATE);
        list.remove(INFOMAN_CONFIG_HISTORY);
        return list;
    }
}
