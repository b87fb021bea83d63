package de.seldelia.rts.web.managedBeans.common.dataTable;

import de.seldelia.rts.web.export.kml.KmlExport;
import de.seldelia.wwt.logic.web.common.dto.ReportDTOListBase;
import de.seldelia.wwt.logic.web.historyData.dto.PositionDTO;

import javax.faces.model.ListDataModel;

/**
 * Backing bean for DataTable in which provides download mechanism for the kml format file.
 *
 */
public class PositionDataTableBean extends UnitDataTableBean {

    /**
     * Action method, which handles click on the download action for PositionDTO.
     *
     * @return redirection navigation result; always <code>null</code> (so stay on the page)
     */
    public String kmlDownloadAction() {
        // Nothing is downloaded unless a table is bound and positioned on a row; only that row's
        // position is exported.
        if (dataTable != null) {
            if (dataTable.isRowAvailable()) {
                PositionDTO dto = (PositionDTO) dataTable.getRowData();
                byte[] data = KmlExport.exportSingleUnit(dto);
                KmlExport.kmlFileDownload(data);
            }
        }

        // Don't redirect to another page.
        return null;
    }

    /**
     * Action method, which handles click on the download action for List of PositionDTO.
     *
     * @return redirection navigation result; always <code>null</code> (so stay on the page)
     */
    public String allUnitsKmlDownloadAction() {
        if (dataTable != null) {
            // The table value must be a ListDataModel wrapping a ReportDTOListBase of positions,
            // or the casts fail.
            ListDataModel model = (ListDataModel) dataTable.getValue();
            @SuppressWarnings("unchecked")
            ReportDTOListBase<PositionDTO> dtoList = (ReportDTOListBase<PositionDTO>) model.getWrappedData();
            // Every position in the wrapped list goes into one file.
            byte[] data = KmlExport.exportUnits(dtoList);
            KmlExport.kmlFileDownload(data);
        }

        // Don't redirect to another page.
        return null;
    }

}
