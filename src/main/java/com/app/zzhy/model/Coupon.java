package com.app.zzhy.model;

/**
 * Validity window, threshold and amount are all text. Nothing here checks that startTime precedes
 * endTime or that discountAmount fits the threshold.
 */
public class Coupon{
  private String id; //id
  private String couponCode; //优惠券码
  private String couponName;  //优惠券名称
  private String startTime;  //开始时间
  private String endTime;  //结束时间
  private String threshold;   //使用金额条件
  private String usageLimit;   //可使用数量
  private String discountAmount; // 优惠金额

  /**
   * usageLimit is stored but has no getter, so it cannot be read back through this class.
   */
  public Coupon(
                       String id, //id
                       String couponCode, //优惠券码
                       String couponName,  //优惠券名称
                       String startTime,   //开始时间
                       String endTime,  //结束时间
                       String threshold,   //使用金额条件
                       String usageLimit,   //可使用数量
                       String discountAmount  // 优惠金额

  ) {


    this.id = id;
    this.couponCode = couponCode;
    this.couponName = couponName;
    this.startTime = startTime;
    this.endTime = endTime;
    this.threshold = threshold;
    this.usageLimit = usageLimit;
    this.discountAmount = discountAmount;
  }

  public String getCouponCode(){return couponCode;}
  public String getCouponName(){return couponName;}
  public String getStartTime(){return startTime;}
  public String getEndTime() {return endTime;}

  public String getThreshold(){return threshold;}
  public String getDiscountAmount(){return discountAmount;}

  public String getId(){return id;}

}
