package com.app.zzhy.model;

import java.io.Serializable;

/**
 * All fields are Strings, so default Java serialization covers the whole object. A new field of a
 * non-serializable type would make serializing an instance fail.
 */
public class Address2 implements Serializable {
    private String recipientName;                  //收件人姓名
    private String  recipientPhone;                  //收件人手机号
    private String  postCode;                         //收件人邮政编码
    private String countryCode;             // 国家区号
    private String province; // 收件人省份
    private String label; //标签名称
    private String city;                        // 收件人城市
    private String latitude;                   //纬度
    private String district;                        //收件人区
    private String longitude;                  //经度
    private String address;                     // 收件人详细地址

    /**
     * Short form: only label and coordinates are set. The recipient, postal, region and address
     * fields stay null, so getRecipientName, getAddress and the like return null here.
     */
    public Address2(String label,String latitude,  String longitude){
        this.label=       label;
        this.latitude=    latitude;
        this.longitude=   longitude;
    }

    //完整
    public Address2(
        String recipientName,                   //收件人姓名
        String  recipientPhone,                  //收件人手机号
        String  postCode,                         //收件人邮政编码
        String countryCode,             // 国家区号
        String province, // 收件人省份
        String label, //标签名称
        String city,                        // 收件人城市
        String latitude,                   //纬度
        String district,                        //收件人区
        String longitude,                  //经度
        String address                    // 收件人详细地址
    ){
        // Every parameter is a String, so passing latitude where district belongs still compiles.
        // Province, city and district are stored but have no getters.
        this.recipientName=     recipientName;
        this.recipientPhone=    recipientPhone;
        this.postCode=          postCode;
        this.countryCode=       countryCode;
        this.province=          province;
        this.label=             label;
        this.city=              city;
        this.latitude=          latitude;
        this.district=          district;
        this.longitude=         longitude;
        this.address=           address;
    }


    public String getRecipientName(){return recipientName;}
    public String getCountryCode(){return countryCode;}
    public String getLabel(){return label;}
    public String getLatitude(){return latitude;}
    public String getLongitude(){return longitude;}
    public String getRecipientPhone(){return recipientPhone;}
    public String getPostCode(){return postCode;}
    public String getAddress(){return address;}

}
