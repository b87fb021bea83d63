package de.seldelia.rts.web.mobile.components;

import de.seldelia.rts.web.util.RtsUtil;
import de.seldelia.wwt.logic.web.common.dto.UnitDTO;
import de.seldelia.wwt.logic.web.common.dto.interfaces.IUnitContainer;
import de.seldelia.wwt.logic.web.historyData.dto.NotificationDTO;

import org.richfaces.component.UIList;

/**
 * Bean that provides helper values for the releaseList mobile layout e.g. the Unit portrait 
 *
 */
public class UnitDataListBean {

    /**
     * Set through setDataList, typically as the list's component binding. Row getters read
     * whichever row the list is positioned on while rendering.
     */
    private UIList dataList;

    /**
     * Returns the UiList component that represents the present data list
     * @return dataList
     */
    public UIList getDataList() {
        return dataList;
    }

    /**
     * Set DataList used for later access in methods
     * @param dataList
     */
    public void setDataList(UIList dataList) {
        this.dataList = dataList;
    }
    
    
    /**
     * Returns the background image url of the unit that represents the present listrow
     * @return imageUrl 
     */
    public String getUnitIconUrl() {
        // Stays empty when there is no list, no current row, no row data or no unit. The row data
        // must implement IUnitContainer, and a unit needs a non-null unit model.
        String url = "";
        if(dataList != null && dataList.isRowAvailable()){
            // ReleaseList 
            IUnitContainer rowData = (IUnitContainer)dataList.getRowData();
            UnitDTO m = rowData == null ? null : rowData.getUnit();
            if(m != null){
                String imageName = m.getImage();
                url = RtsUtil.getUnitImageUrlBig( imageName, m.getUnitModel().getBasic() );
            }
        }
        
        return url;
    }

    /**
     * Row data must be a NotificationDTO. Returns an empty string outside a row.
     */
    public String getNotificationSymbol(){
        if(dataList != null && dataList.isRowAvailable()){
            NotificationDTO notificationDto = (NotificationDTO)dataList.getRowData();
            
            return RtsUtil.getNotificationSymbol(notificationDto.getMessageId());
        }
        
        return "";
    }
    
}
