package de.seldelia.rts.web.managedBeans.common.unitTypeSelection;

import de.seldelia.wwt.datamodel.unit.typeIdentity.UnitTypeIdentity;

import java.util.List;

/**
 * Contract for the page that owns a unit type selection. UnitTypeSelectionBean writes through
 * setSelectedUnitTypeIds and always passes a newly built list, never an edited one.
 */
public interface IUnitTypeSelection
{
  /**
   * Get the unit type Ids of the selected unit types
   * @return The unit type Ids of the selected unit types
   */
  public List<Long> getSelectedUnitTypeIds();

  /**
   * Set the unit type Ids of the selected unit types
   * @param unitTypeIds The unit type Ids of the selected unit types
   */
  public void setSelectedUnitTypeIds(List<Long> unitTypeIds);

  /** The current unit type name */
  public String getUnitTypeName();

  /** The current unit type title */
  public String getUnitTypeTitle();

  /** The current unit type icon URL */
  public String getUnitTypeIconUrl();

  /** Whether a unit type is selected or not */
  public boolean isUnitTypeSelected();

  /** List of currently selected unit types */
  public List<UnitTypeIdentity> getSelectedUnitTypes();
}
