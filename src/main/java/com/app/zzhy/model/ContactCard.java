package com.app.zzhy.model;

// 联系卡
public class ContactCard {
  /**
   * contactRemark is stored but has no getter.
   */
  private String contactName; // 联系人
  private String contactPhone; // 电话
  private String contactEmail; // 邮箱
  private String contactRemark; // 备注
  /**
   * Four String parameters in order name, phone, email, remark. Swapping phone and email still
   * compiles.
   */
  public ContactCard(String contactName, String contactPhone, String contactEmail, String contactRemark){
    this.contactName=contactName;
    this.contactPhone=contactPhone;
    this.contactEmail=contactEmail;
    this.contactRemark=contactRemark;
  }
  public String getContactName(){return contactName;}
  public String getContactPhone(){return contactPhone;}
  public String getContactEmail(){return contactEmail;}
}
