package de.seldelia.rts.web.export.unit;

import de.seldelia.rts.web.data.CommonData;
import de.seldelia.rts.web.export.unit.xml.ImportSeverity;
import de.seldelia.rts.web.export.unit.xml.ImportStatus;
import de.seldelia.rts.web.export.unit.xml.UnitMoverXml;
import de.seldelia.rts.web.logicAccess.masterData.UnitDataAccess;
import de.seldelia.rts.web.util.RtsUtil;
import de.seldelia.wwt.datamodel.unit.typeIdentity.UnitTypeIdentity;
import de.seldelia.wwt.logic.ejb.general.unit.facade.UnitPropertyException;
import de.seldelia.wwt.logic.ejb.general.unit.facade.UnitValidationError;
import de.seldelia.wwt.logic.web.common.dto.UnitDTO;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * The main class used when importing units. It analyzes the import data for errors
 * and inserts the imported units into the database.
 */
public class UnitImporter  {
    
    private static final Log log = LogFactory.getLog(UnitImporter.class);

    /**
     * Chooses the parser for the export type and parses the data. Only a Success parse result runs
     * checkUnits, which then overwrites the bundle's error field with the check result. When no
     * parser matches the type, null is returned.
     */
    public static UnitImportBundle doImport(UnitExportType exportType, byte[] data) {
        IUnitImport unitImport = null;
        switch(exportType) {
        case Xml:
            unitImport = new UnitMoverXml();
            break;
        default:
            // should never happen, so just log an error
            log.error("Unit export type is not defined! Returning NULL.");
            break;
        }
        UnitImportBundle importBundle = null;
        if(unitImport != null) {
            importBundle = unitImport.doImport(data);
            // Any other parse result (validation, I/O or deserialization failure, nothing to
            // import) is returned unchanged, and the units are not checked.
            switch(importBundle.error) {
            case Success:
                checkUnits(importBundle);
            }
        }
        return importBundle;
    }
    
    /**
     * Import units into the database.
     * @param units the units
     */
    public static void importUnits(List<UnitDTO> units) {
        // A null or empty list returns before any database access.
        if(units == null || units.size() == 0) {
            // nothing to import
            return;
        }
        int unitCount = units.size();
        
        List<UnitTypeIdentity> utivList = UnitDataAccess.getUnitTypes();
        int utivListSize = utivList.size();
        Integer[] typeIdentityNameHashes = getTypeIdentityNameHashes(utivList);
        long[] typeIdentityIds = new long[unitCount];
        for(int i=0; i!=unitCount; i++) {
            UnitDTO currentUnit = units.get(i);
            currentUnit.getUnitModel().setBasic(true);
            // Names are matched through String.hashCode. Index i of the hash array is index i of
            // utivList because both keep list order. For example, hashes [h("A"), h("B")] and type
            // name "B" give index 1, so utivList.get(1) is used.
            int typeIndex = Arrays.asList(typeIdentityNameHashes).indexOf(currentUnit.getUnitTypeName().hashCode());
            currentUnit.getUnitModel().setUnitTypeIdentity(utivList.get(typeIndex));
        }
        // Inserting starts only after every unit has its type set. A UnitPropertyException on one
        // unit is turned into messages and the loop goes on, so units inserted earlier stay in the
        // database.
        for(int i=0; i!=unitCount; i++) {
            try {
                UnitDataAccess.insertUnitModel(units.get(i).getUnitModel());
            } catch (UnitPropertyException e) {
                RtsUtil.addUnitPropertyErrorMessages(e);
            }
        }
    }
    
    /**
     * Create hashes (for faster compare) from a list of names taken from type identities.
     * @param utivList the list of type identities
     * @return an array with the hashes of the names
     */
    private static Integer[] getTypeIdentityNameHashes(List<UnitTypeIdentity> utivList) {
        // Keeps the list order so that hash i corresponds to utivList.get(i).
        int size = utivList.size();
        String[] names = new String[size];
        for(int i=0; i!=size; i++) {
            names[i] = utivList.get(i).getName();
        }
        return RtsUtil.getHashCodes(names);
    }

    /**
     * Check imported units. Compare their properties with the existing ones in the database
     * and check selections for unit type and unit image.
     * @param importBundle the bundle with the imported units, its error field receives the result
     */
    public static void checkUnits(UnitImportBundle importBundle) {
        // read in all existing units
        List<UnitDTO> existingUnits = UnitDataAccess.getUnitModels(true, false, true);
        // Units from both getUnitModels calls are combined so that the id check below compares
        // against both sets.
        existingUnits.addAll(UnitDataAccess.getUnitModels(false, false, true));
        int existingUnitsCount = existingUnits.size();
        // get valid unit types and hash the names
        String[] unitTypes = UnitDataAccess.getUnitTypeNames();
        HashSet<Integer> unitTypeHashes = RtsUtil.getHashCodesHashSet(unitTypes);
        // get valid image names and hash them
        String[] unitImages = CommonData.getUnitImageFilenames();
        // convert names to WWT image string (for compare of the hashes)
        for(int i=0; i!=unitImages.length; i++) {
            unitImages[i] = RtsUtil.convertToWWTImageString(unitImages[i], true);
        }
        HashSet<Integer> unitImageHashes = RtsUtil.getHashCodesHashSet(unitImages);
        int unitCount = importBundle.units.size();
        boolean warningOccured = false;
        boolean errorOccured = false;
        
        List<UnitDTO> importedUnits = importBundle.createUnitDtos();
        // A null result means no validation problems. Any non-null list marks the whole import as
        // erroneous, even if every entry is null. Entry i belongs to importBundle.units entry i,
        // so createUnitDtos must keep the unit order.
        List<HashSet<UnitValidationError>> validationList = UnitDataAccess.validateImportedUnits(importedUnits);
        if(validationList != null) {
            errorOccured = true;
            int listSize = validationList.size();
            // loop over the validation results of each unit and mark the duplicate properties
            for(int i=0; i!=listSize; i++) {
                HashSet<UnitValidationError> currentSet = validationList.get(i);
                ImportedUnit currentUnit = importBundle.units.get(i);
                if(currentSet != null) {
                    // A duplicate of an active unit and a duplicate of a deleted unit mark the
                    // field with the same blocking error.
                    if(currentSet.contains(UnitValidationError.duplicateInfomanSerialNumber) ||
                            currentSet.contains(UnitValidationError.duplicateInfomanSerialNumberDeleted)) {
                        currentUnit.infomanSerialNumber.status = ImportStatus.Duplicate;
                        currentUnit.infomanSerialNumber.severity = ImportSeverity.Error;
                    }
                    if(currentSet.contains(UnitValidationError.duplicateIpAddress) ||
                            currentSet.contains(UnitValidationError.duplicateIpAddressDeleted)) {
                        currentUnit.ipAddress.status = ImportStatus.Duplicate;
                        currentUnit.ipAddress.severity = ImportSeverity.Error;
                    }
                    if(currentSet.contains(UnitValidationError.duplicateName) ||
                            currentSet.contains(UnitValidationError.duplicateNameDeleted)) {
                        currentUnit.name.status = ImportStatus.Duplicate;
                        currentUnit.name.severity = ImportSeverity.Error;
                    }
                    if(currentSet.contains(UnitValidationError.duplicateSimNumber) ||
                            currentSet.contains(UnitValidationError.duplicateSimNumberDeleted)) {
                        currentUnit.simNumber.status = ImportStatus.Duplicate;
                        currentUnit.simNumber.severity = ImportSeverity.Error;
                    }
                    if(currentSet.contains(UnitValidationError.duplicateTelephoneNumber) ||
                            currentSet.contains(UnitValidationError.duplicateTelephoneNumberDeleted)) {
                        currentUnit.phoneNumber.status = ImportStatus.Duplicate;
                        currentUnit.phoneNumber.severity = ImportSeverity.Error;
                    }
                }
            }
        }
        
        for(int i=0; i!=unitCount; i++) {
            ImportedUnit currentImportedUnit = importBundle.units.get(i);
            
            // compare the id of the imported unit with those of existing units
            for(int j=0; j!=existingUnitsCount; j++) {
                UnitDTO currentExistingUnit = existingUnits.get(j);
                
                // check if there is an identifying id with the same value in the database
                // only check unit id as identifying property, all others have already been done
                if(Long.parseLong(currentImportedUnit.id.value) == currentExistingUnit.getUnitId()) {
                    errorOccured = true;
                    currentImportedUnit.id.status = ImportStatus.Duplicate;
                    currentImportedUnit.id.severity = ImportSeverity.Error;
                }
            }
            // check if unit type is valid
            if(!unitTypeHashes.contains(currentImportedUnit.unitType.value.hashCode())) {
                warningOccured = true;
                currentImportedUnit.unitType.status = ImportStatus.NoMatch;
                currentImportedUnit.unitType.severity = ImportSeverity.Warning;
                // set value to first (default) unit type
                currentImportedUnit.unitType.value = unitTypes[0];
            }
            // check if the image string is valid
            // it can be null, then it is not checked here
            if(currentImportedUnit.imageName.value != null && 
                    !unitImageHashes.contains(currentImportedUnit.imageName.value.hashCode())) {
                warningOccured = true;
                currentImportedUnit.imageName.status = ImportStatus.NoMatch;
                currentImportedUnit.imageName.severity = ImportSeverity.Warning;
                // set to first image in list
                currentImportedUnit.imageName.value = RtsUtil.convertToWWTImageString(unitImages[0], true);
            }
        }
        
        // Errors take precedence over warnings. For example, one duplicate name plus one unknown
        // image gives ErrorsOccured, while only an unknown image gives WarningsOccured.
        UnitImportError result = UnitImportError.Success;
        if(errorOccured) {
            result = UnitImportError.ErrorsOccured;
        } else if(warningOccured) {
            result = UnitImportError.WarningsOccured;
        }
        
        importBundle.error = result;
    }
}
