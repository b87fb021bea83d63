/*
 * Lists the status peaks held in peakDTOMap as one table row per peak and unit. setPeakDTOMap has
 * to be called first. onPageLoad and updateBean then rebuild the table through update, which
 * flattens every peak's units into a StateDTOList wrapped in a ListDataModel. getIntervalTitle
 * shows the begin and end of one peak, and backAction returns to the session's parent view.
 */
package de.seldelia.rts.web.managedBeans.groupDetail;

import de.seldelia.rts.web.config.common.enums.ChangedSelection;
import de.seldelia.rts.web.managedBeans.UpdateableContent;
import de.seldelia.rts.web.phaseListener.ILifeCycleAware;
import de.seldelia.rts.web.util.RtsUtil;
import de.seldelia.rts.web.util.time.TimeConvert;
import de.seldelia.wwt.logic.web.common.dto.DTOFactory;
import de.seldelia.wwt.logic.web.common.dto.DTOListFactory;
import de.seldelia.wwt.logic.web.common.dto.UnitDTO;
import de.seldelia.wwt.logic.web.common.dto.interfaces.IDTOAttachable;
import de.seldelia.wwt.logic.web.historyData.dto.StateDTO;
import de.seldelia.wwt.logic.web.historyData.dto.StateDTOList;
import de.seldelia.wwt.logic.web.summarizedData.dto.statusPeak.StatusPeakDTO;
import de.seldelia.wwt.logic.web.summarizedData.dto.statusPeak.StatusPeaksDTOMap;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.faces.model.ListDataModel;

public class GroupDetailPeakDetailBean extends UpdateableContent implements ILifeCycleAware {
	
	/**
	 * Serial version UID
	 */
	private static final long serialVersionUID = 7216431315419049691L;
	
	/* Data-List */
	private ListDataModel dataList;
	/* Dto List, temporary */
	private StateDTOList dtoList;
	/* DTO-List with all data */
	private StatusPeaksDTOMap peakDTOMap;
	/* Scroller page Map */
	private HashMap<Long, Integer> scrollerPageMap;
	
	/** (non-Javadoc)
	 * @see de.seldelia.rts.web.phaseListener.ILifeCycleAware#onPageLoad()
	 */
	@Override
	public void onPageLoad() {
		// Skips the rebuild until a peak map has been set, since update reads it directly.
		if(peakDTOMap != null){
			update();
		}
	}
	
	public void update(){
		// build StateDTOList
		dtoList = DTOListFactory.buildStateDTOList(null, null);
		
		// Each peak yields one row per attached unit; for example, two peaks with three and two
		// units give five rows.
		for (StatusPeakDTO dto : peakDTOMap.getPeakMap().values()) {
			long beginTime = dto.getBeginTime();
			long endTime = dto.getEndTime();
			int modelId = dto.getStateModelId();
			int stateId = dto.getStateId();
			List<UnitDTO> list = dto.getUnits();
			for (UnitDTO unitDTO : list) {
				// Each row copies the peak's times, state id and model id and carries its single
				// unit as attachment.
				StateDTO peakDetailDTO = DTOFactory.buildPeakDetailDTO(beginTime, endTime, stateId, modelId, new IDTOAttachable[]{unitDTO});
				dtoList.add(peakDetailDTO);
			}
		}
		
		// With no rows the data model becomes null rather than an empty model.
		if(checkData(dtoList))dataList = new ListDataModel(dtoList);
		else dataList = null;
	}
	
	public String backAction() {
		// The navigation outcome is the view recorded as parent in the session data bean.
		return RtsUtil.getSessionDataBean().getParentView();
	}
	
	@Override
	public void updateBean(ChangedSelection changedSelection) {
		// Ignores the kind of change; unlike onPageLoad it does not check that peakDTOMap is set.
		update();
	}
	
	public String getIntervalTitle() {
		StringBuilder sb = new StringBuilder("");
		
		// Only the first entry in iteration order is read because of the break; an empty map gives
		// an empty string.
		for(Iterator<Map.Entry<Integer, StatusPeakDTO>> iterator = peakDTOMap.getPeakMap().entrySet().iterator(); iterator.hasNext();) {
			Map.Entry<Integer,StatusPeakDTO> entry = iterator.next();
			StatusPeakDTO value = entry.getValue();
			
			String strBegin = TimeConvert.convertToShortDateTime(value.getBeginTime());
			String strEnd = TimeConvert.convertToShortDateTime(value.getEndTime());
			
			sb.append(strBegin);
			sb.append(" - ");
			sb.append(strEnd);
			break;
		}
		return sb.toString();
	}
	
	/* Getter / Setter */
	
	public ListDataModel getDataList() {
		return dataList;
	}

	public void setDataList(ListDataModel dataList) {
		this.dataList = dataList;
	}

	public StatusPeaksDTOMap getPeakDTOMap() {
		return peakDTOMap;
	}

	public void setPeakDTOMap(StatusPeaksDTOMap peakDTOMap) {
		this.peakDTOMap = peakDTOMap;
	}

	public HashMap<Long, Integer> getScrollerPageMap() {
		return scrollerPageMap;
	}

	public void setScrollerPageMap(HashMap<Long, Integer> scrollerPageMap) {
		this.scrollerPageMap = scrollerPageMap;
	}
}
