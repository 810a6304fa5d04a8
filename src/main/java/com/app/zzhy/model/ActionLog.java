/*
 * Holds a timestamp and a description as strings, set once by the constructor and read back
 * through getters.
 */
package com.app.zzhy.model;

public class ActionLog {
  private String timestamp; //变化的时间戳
  private String description;   //描述

  public ActionLog(String timestamp,String description){
    this.timestamp=     timestamp;
    this.description=   description;
  }

  public String getDescription(){return description;}
  public String getTime(){return timestamp;}

}
