/*
 * Stand-in for the RTS server's EJB facades (de.seldelia.wwt.logic.ejb.general.fileStorage, not part of this project): the file storage facade on the stand-in's store.
 */
package de.seldelia.wwt.logic.ejb.general.fileStorage;

import de.seldelia.wwt.datamodel.file.FileStorage;

import java.io.InputStream;
import java.util.List;

/**
 * The implementation of {@link FileStorageFacadeLocal} in the RTS server stand-in.
 */
public class FileStorageFacadeBean implements FileStorageFacadeLocal {

	@Override
	public void createFile(FileStorage file, InputStream content) {
		throw new UnsupportedOperationException("FileStorageFacadeLocal.createFile");
	}

	@Override
	public void deleteFile(int fileId) {
		throw new UnsupportedOperationException("FileStorageFacadeLocal.deleteFile");
	}

	@Override
	public byte[] getFileContent(int fileId) {
		throw new UnsupportedOperationException("FileStorageFacadeLocal.getFileContent");
	}

	@Override
	public List<FileStorage> getFiles(int moduleId) {
		throw new UnsupportedOperationException("FileStorageFacadeLocal.getFiles");
	}

	@Override
	public void updateFile(FileStorage file) {
		throw new UnsupportedOperationException("FileStorageFacadeLocal.updateFile");
	}
}
