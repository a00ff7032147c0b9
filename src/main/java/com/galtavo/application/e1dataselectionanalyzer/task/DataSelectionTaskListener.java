package com.galtavo.application.e1dataselectionanalyzer.task;

/**
 * Common progress/lifecycle listener for data selection tasks.
 * The task fires callbacks so the caller can update progress and activity text.
 */
public interface DataSelectionTaskListener {

    /**
     * Fired immediately before the background work begins.
     */
    void onStart(long reportHistoryId);

    /**
     * Fired periodically during work. total == -1 indicates indeterminate progress.
     */
    void onProgress(String phase, int current, int total, String message);

    /**
     * Fired once when the task has completed successfully and the ReportHistory
     * status has been updated to COMPLETE.
     */
    void onComplete(long reportHistoryId);

    /**
     * Fired once when the task fails. The message is also written to the application
     * log; the ReportHistory status has already been updated to ERROR.
     */
    void onError(long reportHistoryId, String errorMessage);

    /**
     * Fired once when the task is cancelled. The ReportHistory status has already
     * been updated to CANCELLED.
     */
    void onCancel(long reportHistoryId);
}
