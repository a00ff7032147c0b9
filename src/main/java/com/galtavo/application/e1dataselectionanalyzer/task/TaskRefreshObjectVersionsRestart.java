/*
 * Restarts data-selection processing for the object versions returned by the Derby restart query
 * on the connection's table, running each through VersionDataSelectionProcessor with full refresh
 * turned off. call() first loads the whole list, then processes it in order while reporting
 * progress through updateMessage and the listener. Exceptions are caught inside call() and stored
 * in the status and failedMessage fields, which the callbacks read afterwards to choose their
 * messages. Cache status is written as 1 on success, 3 on cancel and 2 on failure, and the setters
 * should be called before the task starts.
 */
package com.galtavo.application.e1dataselectionanalyzer.task;

import com.galtavo.application.e1dataselectionanalyzer.embeddeddb.ConnectionSettingsV2;
import com.galtavo.application.e1dataselectionanalyzer.embeddeddb.DerbyDatabaseCachedDataHelper;
import com.galtavo.application.e1dataselectionanalyzer.embeddeddb.DerbyDatabaseDataSelection;
import com.galtavo.application.e1dataselectionanalyzer.objects.ObjectVersionData;
import com.galtavo.application.e1dataselectionanalyzer.process.VersionDataSelectionProcessor;

import java.io.IOException;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.time.Duration;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.concurrent.Task;

public class TaskRefreshObjectVersionsRestart extends Task<Void>
{
	private final static Logger LOGGER = Logger.getLogger(TaskRefreshObjectVersionsRestart.class.getName());
	
	private ConnectionSettingsV2 connectionSettings;
	private byte[] mappingFile;
	private Connection derby;
	private long cacheId;
	private DataSelectionTaskListener listener;
	/**
	 * Set only from a caught exception's message and read by failed(); it stays null if the
	 * exception had no message.
	 */
	private String failedMessage;
	
	/**
	 * Exceptions in call() are caught and recorded here as 2; call() then ends by failing the
	 * task, so failed() writes cache status 2.
	 */
	private int status = 0; // 0=processed, 1=nothing to restart, 2=error
	/**
	 * Set at the start of call() and read by succeeded() to compute the elapsed time.
	 */
	private LocalDateTime start;

	@Override
	protected Void call() throws Exception
	{
		LOGGER.info("TaskRefreshObjectVersionsRestart starting.");
		this.start = LocalDateTime.now();
		// onStart and onProgress run on the background thread, whereas onComplete, onCancel and
		// onError come from the callbacks on the JavaFX application thread.
		if (listener != null) listener.onStart(cacheId);
		
		try
		{
			List<ObjectVersionData> versions = selectVersions();
			// A null ResultSet from the restart query or a cancel before any row is read both give
			// an empty list, so succeeded() shows the "nothing to restart" message.
			if (versions == null || versions.isEmpty())
			{
				this.status = 1;
				LOGGER.info("No incomplete versions found for restart.");
			}
			else
			{
				int cnt = 0;
				for (ObjectVersionData ver : versions)
				{
					// A cancel stops before the next version, while the current processor call
					// runs to completion.
					if (isCancelled()) break;
					cnt++;
					String msg = cnt + "/" + versions.size();
					updateMessage(msg);
					// For 40 versions, the third one reports cnt 3 with the message "3/40".
					if (listener != null) listener.onProgress(ver.getObject(), cnt, versions.size(), msg);
					LOGGER.fine("Processing " + ver.getObject() + "/" + ver.getVersion() + " record " + cnt);
					
					VersionDataSelectionProcessor processor = new VersionDataSelectionProcessor();
					processor.setE1Connection(this.connectionSettings);
					processor.setMappingFile(this.mappingFile);
					processor.setDerby(this.derby);
					processor.setFullRefresh(false);
					processor.processDataSelections(ver);
				}
			}
		}
		catch (SQLException ex)
		{
			this.status = 2;
			this.failedMessage = ex.getMessage();
			updateMessage(ex.getMessage());
			LOGGER.log(Level.SEVERE, "SQLException in TaskRefreshObjectVersionsRestart", ex);
		}
		catch (IOException ex)
		{
			this.status = 2;
			this.failedMessage = ex.getMessage();
			updateMessage(ex.getMessage());
			LOGGER.log(Level.SEVERE, "IOException in TaskRefreshObjectVersionsRestart", ex);
		}
		catch (Exception ex)
		{
			this.status = 2;
			this.failedMessage = ex.getMessage();
			updateMessage(ex.getMessage());
			LOGGER.log(Level.SEVERE, "Exception in TaskRefreshObjectVersionsRestart", ex);
		}
		
		// Progress is pushed to 1/1 on every path, including after an error or a cancel.
		updateProgress(1L, 1L);
		// Rethrowing is what moves the task into failed(); the exception's own message is not used
		// there, because failed() reads failedMessage.
		if (status == 2) throw new Exception(failedMessage);
		return null;
	}

	@Override
	protected void succeeded()
	{
		super.succeeded();
		
		// Status 0 is also left by a cancel that broke the loop, but JavaFX then calls cancelled()
		// instead of this method.
		if (this.status == 0)
		{
			LocalDateTime stop = LocalDateTime.now();
			Duration duration = Duration.between(this.start, stop);
			// Example: 3725 seconds gives h=1, m=125/60=2, s=5, formatted as "01:02:05".
			long totalSeconds = duration.getSeconds();
			long h = totalSeconds / 3600;
			long m = (totalSeconds % 3600) / 60;
			long s = totalSeconds % 60;
			String msg = "Complete. Processing time " + String.format("%02d", h) + ":" + String.format("%02d", m) + ":" + String.format("%02d", s);
			LOGGER.info("TaskRefreshObjectVersionsRestart succeeded. " + msg);
		}
		else if (this.status == 1)
		{
			String msg = "No unfinished records found for connection " + connectionSettings.getName() + ".\nThe full refresh may not have been run, or all records were completed in a previous run.";
			updateMessage(msg);
			LOGGER.info(msg);
		}
		
		try
		{
			// Both status 0 and status 1 mark the cache record 1 and call onComplete.
			DerbyDatabaseCachedDataHelper.updateStatus(this.cacheId, 1);
		}
		catch (Exception e)
		{
			LOGGER.log(Level.WARNING, "Failed to update cache status to COMPLETE on success.", e);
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
		LOGGER.info("TaskRefreshObjectVersionsRestart cancelled.");
		try
		{
			DerbyDatabaseCachedDataHelper.updateStatus(this.cacheId, 3);
		}
		catch (Exception e)
		{
			LOGGER.log(Level.WARNING, "Failed to update cache status to CANCELLED on cancel.", e);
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
		// Falls back to "Failed!" when the caught exception carried no message.
		String msg = this.failedMessage != null ? this.failedMessage : "Failed!";
		updateMessage(msg);
		LOGGER.severe("TaskRefreshObjectVersionsRestart failed: " + msg);
		try
		{
			DerbyDatabaseCachedDataHelper.updateStatus(this.cacheId, 2);
		}
		catch (Exception e)
		{
			LOGGER.log(Level.WARNING, "Failed to update cache status to ERROR on failure.", e);
		}

		if (listener != null)
		{
			listener.onError(this.cacheId, msg);
		}
	}

	/**
	 * Closing both resources in try-with-resources releases the ResultSet and its Statement, even
	 * when the loop stops early on cancel.
	 */
	private List<ObjectVersionData> selectVersions() throws SQLException
	{
		List<ObjectVersionData> objectVersionDatas = new ArrayList<ObjectVersionData>();
		ResultSet rs = DerbyDatabaseDataSelection.selectDataSelectionVersionsRestart(this.derby, connectionSettings.getDsTableName());
		if (rs != null) try (Statement st = rs.getStatement(); rs)
		{
			while (rs.next())
			{
				if (this.isCancelled()) break;
				
				ObjectVersionData objectVersionData = new ObjectVersionData();
				// The column indexes are not in field order: name is read from index 1 and version
				// from index 2.
				objectVersionData.setObject(rs.getString(DerbyDatabaseDataSelection._TC_DSELVER_COLUMNS[0]));
				objectVersionData.setVersion(rs.getString(DerbyDatabaseDataSelection._TC_DSELVER_COLUMNS[2]));
				objectVersionData.setName(rs.getString(DerbyDatabaseDataSelection._TC_DSELVER_COLUMNS[1]));
				objectVersionData.setDescription(rs.getString(DerbyDatabaseDataSelection._TC_DSELVER_COLUMNS[3]));
				objectVersionData.setSystemCode(rs.getString(DerbyDatabaseDataSelection._TC_DSELVER_COLUMNS[4]));
				objectVersionDatas.add(objectVersionData);
			}
		}
		return objectVersionDatas;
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

	public void setCacheId(long cacheId)
	{
		this.cacheId = cacheId;
	}

	public void setListener(DataSelectionTaskListener listener)
	{
		this.listener = listener;
	}
}
