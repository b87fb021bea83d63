/*
 * Stand-in for the RTS server's EJB facades (de.seldelia.wwt.logic.ejb.general.fileStorage, not part of this project): the local interface of the file storage facade.
 */
package de.seldelia.wwt.logic.ejb.general.fileStorage;

import de.seldelia.wwt.datamodel.file.FileStorage;

import java.io.InputStream;
import java.util.List;

import javax.ejb.Local;

/**
 * Local business interface of the file storage facade: the files of the download center, described by a file
 * storage entry and kept with their content.
 */
@Local
public interface FileStorageFacadeLocal {

	/**
	 * Stores a new file with the content read from the stream.
	 */
	void createFile(FileStorage file, InputStream content);

	/**
	 * Removes the file.
	 */
	void deleteFile(int fileId);

	/**
	 * Returns the content of the file.
	 */
	byte[] getFileContent(int fileId);

	/**
	 * Returns the files of the module.
	 */
	List<FileStorage> getFiles(int moduleId);

	/**
	 * Stores the changed description of the file.
	 */
	void updateFile(FileStorage file);

}
