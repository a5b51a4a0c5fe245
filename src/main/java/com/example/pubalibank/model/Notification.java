/*
 * Mutable notification record filled through setters after the no-arg constructor. Its getters for
 * body, title and type substitute defaults, so callers never receive null for those.
 */
package com.example.pubalibank.model;

public class Notification {
  /**
   * ALL sits beside the concrete kinds as its own constant.
   */
  public enum Type { ALL, MESSAGE, SECURITY, PROMOTION }
  private int id;
  private long userId;
  private Type type;
  private String title;
  private String body;
  private boolean read;
  /**
   * Stays 0 until setTimestampMillis is called.
   */
  private long timestampMillis;
  private boolean fcmSent;

  public Notification() {}

  /**
   * A null body reads as "", and the title getter does the same.
   */
  public String getBody() { return body != null ? body : ""; }
  
  public int getId() { return id; }
  
  public long getTimestampMillis() { return timestampMillis; }
  
  public String getTitle() { return title != null ? title : ""; }
  
  /**
   * An unset type reads as PROMOTION.
   */
  public Type getType() { return type != null ? type : Type.PROMOTION; }
  
  public long getUserId() { return userId; }
  
  public boolean isRead() { return read; }
  
  public void setBody(String body) { this.body = body; }
  
  public void setFcmSent(boolean fcmSent) { this.fcmSent = fcmSent; }
  
  public void setId(int id) { this.id = id; }
  
  public void setRead(boolean read) { this.read = read; }
  
  public void setTimestampMillis(long timestampMillis) { this.timestampMillis = timestampMillis; }
  
  public void setTitle(String title) { this.title = title; }
  
  public void setType(Type type) { this.type = type; }
  
  public void setUserId(long userId) { this.userId = userId; }
}
