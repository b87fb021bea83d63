package de.seldelia.rts.web.logicAccess.masterData.dto;

import de.seldelia.wwt.logic.web.common.dto.UnitDTO;

import java.util.HashMap;

/**
 * Objects of this class represent summarized message counts for a unit.
 * Based on the unitDTO to get all necessary information and a hash map to store the counts under the message type id as key.
 *
 */
public class ScanmanMsgSummarizedDTO extends UnitDTO {

    /**
     * This hash map stores the count of message types.
     */
    private HashMap<Integer, Integer> typeCountMap;

    /**
     * Constructor of ScanmanMsgSummarizedDTO.
     *
     * @param dto          UnitDTO that will be represented by this dto
     * @param typeCountMap the HashMap to count message types
     */
    public ScanmanMsgSummarizedDTO(UnitDTO dto, HashMap<Integer, Integer> typeCountMap) {
        super(dto);
        // The map reference is stored as given, so changes the caller makes to it show up here.
        this.typeCountMap = typeCountMap;
    }

    /**
     * Sets a new hash map.
     *
     * @param typeCountMap HashMap containing type ids and their frequency
     */
    public void setTypeCountMap(HashMap<Integer, Integer> typeCountMap) {
        this.typeCountMap = typeCountMap;
    }

    /**
     * Returns the internal hash map.
     *
     * @return HashMap containing type ids and their frequency
     */
    public HashMap<Integer, Integer> getTypeCountMap() {
        return typeCountMap;
    }

    /**
     * Returns the total count for this unit over all messages.
     *
     * @return int total count
     */
    public int getTotal() {
        int total = 0;

        // An empty map gives 0. A null map or a null count throws NullPointerException, and a very
        // large sum overflows int without warning.
        for (Integer count : typeCountMap.values())
            total += count;

        return total;
    }
}
