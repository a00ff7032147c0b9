/*
 * Reads a comma- or pipe-delimited file of object versions on a JavaFX background thread,
 * inserting each row into the Derby table named by the connection settings and then running
 * data-selection processing for that row. The setters supply everything call() and the callbacks
 * read, so they should be called before the task starts; only the listener may stay null. When the
 * task ends, the matching callback writes a status code for cacheId and then notifies the
 * listener.
 */
package com.galtavo.application.e1dataselectionanalyzer.task;

import com.galtavo.application.e1dataselectionanalyzer.embeddeddb.ConnectionSettingsV2;
import com.galtavo.application.e1dataselectionanalyzer.embeddeddb.DerbyDatabaseCachedDataHelper;
import com.galtavo.application.e1dataselectionanalyzer.embeddeddb.DerbyDatabaseDataSelection;
import com.galtavo.application.e1dataselectionanalyzer.objects.ObjectVersionData;
import com.galtavo.application.e1dataselectionanalyzer.process.VersionDataSelectionProcessor;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.sql.Connection;
import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.concurrent.Task;

/**
 * Task to import object versions from a comma or pipe separated file.
 * The first line is a header and is skipped. The columns are:
 * - object
 * - version
 * - objectName
 * - versionDescription
 * - systemCode
 */
public class TaskImportObjectVersions extends Task<Void>
{
	private final static Logger LOGGER = Logger.getLogger(TaskImportObjectVersions.class.getName());

	private ConnectionSettingsV2 connectionSettings;
	/**
	 * Raw mapping bytes handed unchanged to every per-row processor.
	 */
	private byte[] mappingFile;
	private Connection derby;
	private File importFile;
	/**
	 * Key of the cache record whose status the callbacks update; it stays 0 if setCacheId is never
	 * called.
	 */
	private long cacheId;
	private DataSelectionTaskListener listener;

	@Override
	protected Void call() throws Exception
	{
		// The null check is inline because this log line runs before the existence check below.
		LOGGER.info("Starting import of object versions from file: " + (importFile != null ? importFile.getAbsolutePath() : "null"));

		// Throwing here moves the task to the failed state, so failed() writes cache status 2 and
		// calls onError.
		if (importFile == null || !importFile.exists())
		{
			throw new IOException("Import file does not exist or is null.");
		}

		// FileReader decodes with the platform default charset; try-with-resources also closes the
		// reader when the loop breaks on cancel.
		try (BufferedReader reader = new BufferedReader(new FileReader(importFile)))
		{
			String line;
			int count = 0;
			boolean isFirstLine = true;

			while ((line = reader.readLine()) != null)
			{
				// Cancellation is checked once per line, so a row already being inserted or
				// processed finishes first; after the break call() returns normally, but JavaFX
				// has already marked the task cancelled, so cancelled() runs rather than
				// succeeded().
				if (isCancelled())
				{
					LOGGER.info("Task was cancelled during import.");
					break;
				}

				// Skip header row if it's the first line
				if (isFirstLine)
				{
					isFirstLine = false;
					continue;
				}

				// The header is dropped before trimming, so a blank first line still counts as the
				// header, while later whitespace-only lines are skipped here.
				line = line.trim();
				if (line.isEmpty()) continue;

				// The delimiter is decided per line: pipe if present, otherwise comma
				String delimiter = line.contains("|") ? "\\|" : ",";

				String[] columns = line.split(delimiter, -1); // -1 to keep trailing empty strings
				
				// "P01012,ZJDE0001,Address Book,Standard" gives 4 columns and is skipped, but
				// "P01012,ZJDE0001,Address Book,Standard," gives 5 because trailing empties are
				// kept, so it imports with an empty systemCode; columns past the fifth are
				// ignored.
				if (columns.length < 5)
				{
					LOGGER.warning("Skipping row with insufficient columns: " + line);
					continue;
				}

				ObjectVersionData objectVersionData = new ObjectVersionData();
				objectVersionData.setObject(columns[0].trim());
				objectVersionData.setVersion(columns[1].trim());
				objectVersionData.setObjectName(columns[2].trim());
				objectVersionData.setVersionDescription(columns[3].trim());
				objectVersionData.setSystemCode(columns[4].trim());

				// A failure in either step only skips the row; a row whose insert succeeded but
				// whose processing threw is still counted and stays in the table.
				try
				{
					// Insert to DB
					DerbyDatabaseDataSelection.insertVersionData(this.derby, connectionSettings.getDsTableName(), objectVersionData);
					count++;
					updateMessage(count + " imported");

					// Process data selections for this object version immediately
					VersionDataSelectionProcessor processor = new VersionDataSelectionProcessor();
					processor.setE1Connection(connectionSettings);
					processor.setMappingFile(this.mappingFile);
					processor.setDerby(this.derby);
					processor.processDataSelections(objectVersionData);
				}
				catch (Exception e)
				{
					LOGGER.log(Level.WARNING, "Error processing row for object: " + columns[0].trim() + ", version: " + columns[1].trim(), e);
					// Continue to next record rather than failing entire task
				}
			}

			LOGGER.info("Import complete. Total records imported: " + count);
		}
		return null;
	}

	@Override
	protected void succeeded()
	{
		// JavaFX runs this on the application thread after call() returns without being cancelled.
		super.succeeded();
		LOGGER.info("TaskImportObjectVersions succeeded.");
		try
		{
			// A failed status write is only logged, so the listener is still notified.
			DerbyDatabaseCachedDataHelper.updateStatus(this.cacheId, 1);
		}
		catch (Exception e)
		{
			LOGGER.log(Level.WARNING, "Failed to update cache status on success.", e);
		}

		if (listener != null)
		{
			listener.onComplete(this.cacheId);
		}
	}

	@Override
	protected void cancelled()
	{
		super.cancelled();
		LOGGER.info("TaskImportObjectVersions cancelled.");
		try
		{
			// Cancel writes 3, success 1 and failure 2.
			DerbyDatabaseCachedDataHelper.updateStatus(this.cacheId, 3);
		}
		catch (Exception e)
		{
			LOGGER.log(Level.WARNING, "Failed to update cache status on cancel.", e);
		}

		if (listener != null)
		{
			listener.onCancel(this.cacheId);
		}
	}

	@Override
	protected void failed()
	{
		super.failed();
		LOGGER.log(Level.SEVERE, "TaskImportObjectVersions failed.", getException());
		try
		{
			DerbyDatabaseCachedDataHelper.updateStatus(this.cacheId, 2);
		}
		catch (Exception e)
		{
			LOGGER.log(Level.WARNING, "Failed to update cache status on failure.", e);
		}

		if (listener != null)
		{
			// getException().getMessage() may itself be null; "Failed" is used only when no
			// exception was recorded.
			listener.onError(this.cacheId, getException() != null ? getException().getMessage() : "Failed");
		}
	}

	public void setConnectionSettings(ConnectionSettingsV2 connectionSettings)
	{
		this.connectionSettings = connectionSettings;
	}

	public void setMappingFile(byte[] mappingFile)
	{
		this.mappingFile = mappingFile;
	}

	public void setDerby(Connection derby)
	{
		this.derby = derby;
	}

	public void setImportFile(File importFile)
	{
		this.importFile = importFile;
	}

	public void setCacheId(long cacheId)
	{
		this.cacheId = cacheId;
	}

	public void setListener(DataSelectionTaskListener listener)
	{
		this.listener = listener;
	}
}
