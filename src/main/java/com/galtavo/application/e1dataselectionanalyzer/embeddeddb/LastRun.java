/*
 * Plain data holder with no logic: two connection names, three integer codes this class never
 * interprets, a file path and a timestamp, each exposed through a plain getter and setter with no
 * checks. Fields that were never set stay null, or 0 for the integers.
 */
package com.galtavo.application.e1dataselectionanalyzer.embeddeddb;

import java.time.LocalDateTime;

public class LastRun
{
  private String leftConnection;
  private String rightConnection;
  private int joinType;
  private int compType;
  private int matchType;
  private String lastFile;
  /**
   * Holds a LocalDateTime with no zone, so the value carries no offset of its own.
   */
  private LocalDateTime lastRun;

  public String getLeftConnection()
  {
    return leftConnection;
  }

  public void setLeftConnection(String leftConnection)
  {
    this.leftConnection = leftConnection;
  }

  public String getRightConnection()
  {
    return rightConnection;
  }

  public void setRightConnection(String rightConnection)
  {
    this.rightConnection = rightConnection;
  }

  public int getJoinType()
  {
    return joinType;
  }

  public void setJoinType(int joinType)
  {
    this.joinType = joinType;
  }

  public int getCompType()
  {
    return compType;
  }

  public void setCompType(int compType)
  {
    this.compType = compType;
  }

  public int getMatchType()
  {
    return matchType;
  }

  public void setMatchType(int matchType)
  {
    this.matchType = matchType;
  }

  public String getLastFile()
  {
    return lastFile;
  }

  public void setLastFile(String lastFile)
  {
    this.lastFile = lastFile;
  }

  public LocalDateTime getLastRun()
  {
    return lastRun;
  }

  public void setLastRun(LocalDateTime lastRun)
  {
    this.lastRun = lastRun;
  }
}
