package com.app.zzhy.model;

/**
 * Validity window, lower limit and face value are all text. Nothing here checks that startTime precedes
 * endTime or that faceValue fits the lowerLimitAmount.
 */
public class Coupon{
  private String id; //id
  private String faceValue; //面值
  private String lowerLimitAmount;  //使用金额条件
  private String couponTypeName;  //优惠券类型名称
  private String startTime;  //开始时间
  private String endTime;   //结束时间
  private String status;   //状态
  private String typeName; // 类型名称

  /**
   * status is stored but has no getter, so it cannot be read back through this class.
   */
  public Coupon(
                       String id, //id
                       String faceValue, //面值
                       String lowerLimitAmount,  //使用金额条件
                       String couponTypeName,   //优惠券类型名称
                       String startTime,  //开始时间
                       String endTime,   //结束时间
                       String status,   //状态
                       String typeName  // 类型名称

  ) {


    this.id = id;
    this.faceValue = faceValue;
    this.lowerLimitAmount = lowerLimitAmount;
    this.couponTypeName = couponTypeName;
    this.startTime = startTime;
    this.endTime = endTime;
    this.status = status;
    this.typeName = typeName;
  }

  public String getFaceValue(){return faceValue;}
  public String getLowerLimitAmount(){return lowerLimitAmount;}
  public String getCouponTypeName(){return couponTypeName;}
  public String getStartTime() {return startTime;}

  public String getEndTime(){return endTime;}
  public String getTypeName(){return typeName;}

  public String getId(){return id;}

}
