/*
 * Builds the HTML popup text and the legends for the KML map of current unit data. getDescription
 * reads the list stored in the session map under "currentdataKMLList", finds the selected unit and
 * renders nested tables with its id, type and image, area, user name or key as the privacy
 * settings allow, and its active states sorted by state model order. notifyAction reads the same
 * session entry and hands it to checkData, but only while updateKML is false. getLegendItems and
 * getLegendTitles return parallel lists in the same order: state model 2010 for the outer ring,
 * then 2050 for the inner ring.
 */
package de.seldelia.rts.web.managedBeans.operation;

import de.seldelia.rts.web.config.RtsConfig;
import de.seldelia.rts.web.data.CommonData;
import de.seldelia.rts.web.i18n.LanguageUtil;
import de.seldelia.rts.web.logicAccess.masterData.dto.ColorTextDTO;
import de.seldelia.rts.web.managedBeans.common.data.RtsDataBean;
import de.seldelia.rts.web.manager.StateManager;
import de.seldelia.rts.web.mapReport.MapReportBean;
import de.seldelia.rts.web.phaseListener.ILifeCycleAware;
import de.seldelia.rts.web.util.RtsUtil;
import de.seldelia.wwt.datamodel.state.StateCache;
import de.seldelia.wwt.logic.web.common.dto.UnitContainerListBase;
import de.seldelia.wwt.logic.web.currentData.dto.CurrentAllDTO;

import edu.emory.mathcs.backport.java.util.Collections;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;

import javax.faces.context.FacesContext;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Bean for the KML based map operation status report
 */
public class OperationCurrentDataMapReportBean extends MapReportBean implements ILifeCycleAware
{

    private static final Log	log	= LogFactory
													.getLog(OperationCurrentDataMapReportBean.class);

    @Override
    public String getType() {
    	return "currentdata";
    }
    
    @Override
    public synchronized String getDescription() {

    	@SuppressWarnings("unchecked")
        UnitContainerListBase<CurrentAllDTO> dataList = 
        (UnitContainerListBase<CurrentAllDTO>) FacesContext.getCurrentInstance()
                .getExternalContext().getSessionMap()
                .get("currentdataKMLList");

        // Rebuilt from scratch on every call, so no text from an earlier unit survives.
        this.description = "<div>";

        String selectedUnitId = getSelectedEntityId();
        // The selected id can be a real null or the literal string "null"; either one, or a
        // missing session list, yields "Not available" inside the div.
        if ((selectedUnitId == null) || (selectedUnitId.equals("null"))
                || (dataList == null))
        	this.description += "Not available";
        else {
        	String tableContent = "";
            for (CurrentAllDTO dto : dataList)
            {
                // The id is parsed per DTO; for example a selected id "42" matches the DTO whose
                // unitId is 42, and a non-numeric id throws NumberFormatException.
                if ((selectedUnitId == null) || selectedUnitId.equals("null")
                        || (dto.getUnitId() == Long.parseLong(selectedUnitId)))
                {

                    tableContent += doTr(
                    		doTd(LanguageUtil.getBundleString("entity.unit.unitId")+": ", "right-align") +
                    		doTd(String.valueOf(dto.getUnitId()), ""));
                    
                    // The gate tests dto.getUnitTypeName, while the name shown is read from
                    // dto.getUnit().
                    if ((dto.getUnitTypeName() != null)
                            && !dto.getUnitTypeName().isEmpty())
                    {
                        String unitTypeName = dto.getUnit().getUnitTypeName();
                        // When localized names are on, the bundle key is
                        // "entity.unitTypeIdentity.name." followed by the type name; a new
                        // RtsDataBean is created for the check.
                        if (new RtsDataBean().isUseLocalizedUnitNames() && (unitTypeName != null))
                        	unitTypeName = LanguageUtil.getBundleString("entity.unitTypeIdentity.name."+unitTypeName);
                        // The image path is made relative to the page by the "../.." prefix and is
                        // escaped before going into the src attribute.
                        String imageUrl = "../.."
                                + RtsUtil.getUnitImageUrl(dto.getImage(),
                                        dto.getUnitModel().getBasic());

        				tableContent += doTr(doTd(LanguageUtil.getBundleString("entity.unit.type")+": ", 
        						"right-align") +
        		        		doTd(
        		        				doTable(doTr(
        		        						doTd("<img src=\""
        		                                + escapeHtml(imageUrl) + "\" />", "right-align") +
        		                		doTd(doSpan(escapeHtml(unitTypeName), ""), ""))), ""));
                    }

                    if ((dto.getAreaName() != null)
                            && !dto.getAreaName().isEmpty()) {
                		tableContent += doTr(doTd(LanguageUtil.getBundleString("entity.area")+": ", "right-align") +
                        		doTd(escapeHtml(dto.getAreaName()), ""));
                    }

                    if (dto.getUseUser() != null)
                    {
                        // Each privacy flag controls its own row, so name and key can be shown
                        // independently.
                        if (RtsConfig.configuration.security.privacy.showUseUserName)
                        	tableContent += doTr(doTd(LanguageUtil.getBundleString("entity.useUser")+": ", "right-align") +
                            		doTd(escapeHtml(dto.getUseUser().getName()), ""));

                        if (RtsConfig.configuration.security.privacy.showUseUserKey)
                        	tableContent += doTr(doTd(LanguageUtil.getBundleString("entity.useUser.key")+": ", "right-align") +
                            		doTd(escapeHtml(dto.getUseUser().getKeyId()), ""));                            
                    }

                    Collection<StateCache> stateCollection = dto.getStates()
                            .values();
                    ArrayList<StateCache> list = new ArrayList<StateCache>(
                            stateCollection);
                    // Sorts ascending by the order value of each state's model, looking both
                    // models up in StateManager on every comparison.
                    Collections.sort(list, new Comparator<StateCache>()
                    {
                        @Override
                        public int compare(StateCache o1, StateCache o2)
                        {
                            return ((Integer) StateManager
                                    .getStateModelById(
                                            o1.getStateModelId())
                                    .getOrder())
                                    .compareTo(StateManager
                                            .getStateModelById(
                                                    o2.getStateModelId())
                                            .getOrder());
                        }
                    });

                    for (StateCache s : list)
                    {
                        // Only states whose state model is active get a row.
                        if (StateManager.getStateModelById(
                                s.getStateModelId()).isActive()) {
                            // Mobile clients get the small status symbol, others the normal one.
                            String style = isMobile()? RtsUtil
                                    .getStatusSymbolSmall(s.getStateId()):
                                        RtsUtil
                                    .getStatusSymbol(s.getStateId());

            				tableContent += doTr(doTd(LanguageUtil.getStateModelName(s.getStateModelId())+": ", 
            						"right-align") +
            		        		doTd(
            		        				doTable(doTr(
            		        						doTd(doDiv(style), "right-align") +
            		                		doTd(doSpan(LanguageUtil.getStateName(s.getStateId()), ""), ""))), ""));
                        }
                    }
                    // Stops after the first matching DTO, so at most one unit is described.
                    break;
                }
            }
            
            // If no DTO matched, an empty table is still added.
            this.description += doTable(tableContent);
        }
        
        this.description += "</div>";
        return this.description;
        
    }

    /**
     * Encodes plain text for inclusion in HTML content or attribute values.
     */
    private static String escapeHtml(String text)
    {
        // Null input returns null rather than an empty string.
        if (text == null)
            return null;
        StringBuilder sb = new StringBuilder(text.length());
        for (char c : text.toCharArray())
        {
            // Each character is replaced once, so input that already reads "&lt;" becomes
            // "&amp;lt;" and is shown literally.
            switch (c)
            {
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

    
    /**
     * @return legend items for motor state
     */
    public List<ColorTextDTO> getMotorStateItems()
    {
        // Legend entries for state model 2010, shown as the outer ring.
        return CommonData.getStatesForLegend(2010, null);
    }

    /**
     * @return legend items for operation state
     */
    public List<ColorTextDTO> getOperationStateItems()
    {
        // Legend entries for state model 2050, shown as the inner ring.
        return CommonData.getStatesForLegend(2050, null);
    }

    /**
     * @return legends items
     */
    public List<List<ColorTextDTO>> getLegendItems()
    {
        // Order here must match getLegendTitles so each title pairs with its item list.
        List<List<ColorTextDTO>> result = new ArrayList<List<ColorTextDTO>>();

        result.add(getMotorStateItems());
        result.add(getOperationStateItems());

        return result;
    }

    /**
     * @return legend titles
     */
    public List<String> getLegendTitles()
    {
        List<String> result = new ArrayList<String>();

        // Titles combine the ring label with the state model name, in the same order as
        // getLegendItems.
        result.add(LanguageUtil.getBundleString("mapReport.outerRing") + " " + LanguageUtil.getBundleString("stateModel.2010"));
        result.add(LanguageUtil.getBundleString("mapReport.innerRing") + " " + LanguageUtil.getBundleString("stateModel.2050"));

        return result;
    }

	@Override
    public boolean isUpdateable() {
        return true;
    }

    @Override
    public void notifyAction() {

        // When updateKML is true the session list is not checked here.
        if (!updateKML) {

        	@SuppressWarnings("unchecked")
            UnitContainerListBase<CurrentAllDTO> dataList = 
        	(UnitContainerListBase<CurrentAllDTO>) FacesContext.getCurrentInstance()
                    .getExternalContext().getSessionMap()
                    .get("currentdataKMLList");
        	checkData(dataList);
        }
           
    }
}
