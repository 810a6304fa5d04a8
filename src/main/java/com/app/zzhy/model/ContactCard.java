package com.app.zzhy.model;

// 支付方式
public class ContactCard {
  /**
   * payStype is stored but has no getter.
   */
  private String payName; // 支付方式名称
  private String payUrl; // 支付页面地址
  private String payImg; // 图标
  private String payStype; // 支付类型
  /**
   * Four String parameters in order name, url, image, type. Swapping url and image still
   * compiles.
   */
  public ContactCard(String payName, String payUrl, String payImg, String payStype){
    this.payName=payName;
    this.payUrl=payUrl;
    this.payImg=payImg;
    this.payStype=payStype;
  }
  public String getPayName(){return payName;}
  public String getPayUrl(){return payUrl;}
  public String getPayImg(){return payImg;}
}
