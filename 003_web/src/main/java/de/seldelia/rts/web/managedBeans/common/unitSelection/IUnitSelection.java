package de.seldelia.rts.web.managedBeans.common.unitSelection;

import de.seldelia.wwt.logic.web.common.dto.UnitDTO;

import java.util.List;

/**
 *         Interface for the unit selection model.
 */
public interface IUnitSelection {

    // -- Methods ---------------------------------------------------------------------------------------------------

    /**
     * Returns a list of the selected UnitDTOs.
     *
     * @return UnitDTO list.
     */
    public List<UnitDTO> getSelectedUnitDTOs();

    // -- Getters and Setters ---------------------------------------------------------------------------------------

    /**
     * Gets the name of the unit selection model. This can be used as an internal identifier.
     *
     * @return Name of the unit selection model, for example <code>selected_book_list</code>.
     */
    public String getUnitName();

    /**
     * Gets the visible title of the unit selection model.
     *
     * @return Title, for example <code>Selected Books</code>.
     */
    public String getUnitTitle();

    /**
     * Gets the tooltip of the unit selection model.
     *
     * @return Tooltip, for example <code>Selected Books</code>.
     */
    public String getUnitTooltip();

    /**
     * Gets the the icon url of the unit selection model.
     *
     * @return Icon url, for example <code>/img/icons/book.gif</code>.
     */
    public String getUnitIconUrl();

    // -------------------- State booleans -------------------------------------------------------------------
    /**
     * Checks if a unit is selected.
     *
     * @return true if a unit is selected
     */
    public boolean isUnitSelected();

    /**
     * Checks if a basic unit is selected.
     *
     * @return true if a basic unit is selected
     */
    public boolean isBasicSelected();

    /**
     * Checks if the root is selected.
     *
     * @return true if the root is selected.
     */
    public boolean isAllSelected();

    /**
     * Checks if the group history is active.
     *
     * @return true if the group history is active.
     */
    public boolean isUseGroupHistory();

    /**
     * Gets the the multi unit selection indicator.
     *
     * @return true if multi selection
     */
    public boolean isMultiUnitSelected();

    /**
     * Setter counterpart of isUseGroupHistory.
     */
    public void setUseGroupHistory(boolean b);

    /**
     * UnitSelectionBean treats a null list as no selection and skips null entries when it rebuilds
     * tree checks.
     */
    public List<Long> getSelectedUnitIds();

    /**
     * UnitSelectionBean always passes a list copied from a HashSet, so the IDs are distinct but in
     * no defined order.
     */
    public void setSelectedUnitIds(List<Long> ids);
}
