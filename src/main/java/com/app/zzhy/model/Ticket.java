package com.app.zzhy.model;

import java.io.Serializable;

// 需求单
public class Ticket implements Serializable {
  private String ticketId; //需求单id
  private String ticketTitle; // 需求单标题
  private String ticketType; // 需求单类型
  private String priority;   //优先级
  private String content;   //需求内容
  private String createTime; //创建时间
  private String closeTime;   //结单时间

  /**
   * Seven String parameters in a fixed order. createTime and closeTime are kept as given, with no
   * format check.
   */
  public Ticket(
                       String ticketId, //需求单id
                       String ticketTitle, // 需求单标题
                       String ticketType, // 需求单类型
                       String priority,   //优先级
                       String content,   //需求内容
                       String createTime, //创建时间
                       String closeTime  //结单时间
  ){
    this.ticketId=      ticketId;
    this.ticketTitle=   ticketTitle;
    this.ticketType=    ticketType;
    this.priority=      priority;
    this.content=       content;
    this.createTime=    createTime;
    this.closeTime=     closeTime;
  }

  public String getTicketId(){return ticketId;}
  public String getTicketTitle(){return ticketTitle;}
  public String getTicketType(){return ticketType;}
  public String getContent(){return content;}
  public String getCreateTime(){return createTime;}
}
