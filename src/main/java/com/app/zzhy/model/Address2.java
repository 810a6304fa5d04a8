package com.app.zzhy.model;

import java.io.Serializable;

/**
 * All fields are Strings, so default Java serialization covers the whole object. A new field of a
 * non-serializable type would make serializing an instance fail.
 */
public class Address2 implements Serializable {
    private String addressId;                  //地址id
    private String  consignee;                  //收件人姓名
    private String  userIdc;                         //收件人身份证号
    private String mobile;             // 收件人手机号
    private String province; // 收件人省份
    private String provinceName; //省份名称
    private String city;                        // 收件人城市
    private String cityName;                   //城市名称
    private String district;                        //收件人区
    private String districtName;                  //区名称
    private String address;                     // 收件人详细地址

    /**
     * Short form: only the province, city and district names are set. The recipient, id card, region id
     * and address fields stay null, so getAddressId, getAddress and the like return null here.
     */
    public Address2(String provinceName,String cityName,  String districtName){
        this.provinceName=       provinceName;
        this.cityName=    cityName;
        this.districtName=   districtName;
    }

    //完整
    public Address2(
        String addressId,                   //地址id
        String  consignee,                  //收件人姓名
        String  userIdc,                         //收件人身份证号
        String mobile,             // 收件人手机号
        String province, // 收件人省份
        String provinceName, //省份名称
        String city,                        // 收件人城市
        String cityName,                   //城市名称
        String district,                        //收件人区
        String districtName,                  //区名称
        String address                    // 收件人详细地址
    ){
        // Every parameter is a String, so passing cityName where district belongs still compiles.
        // Province, city and district are stored but have no getters.
        this.addressId=     addressId;
        this.consignee=    consignee;
        this.userIdc=          userIdc;
        this.mobile=       mobile;
        this.province=          province;
        this.provinceName=             provinceName;
        this.city=              city;
        this.cityName=          cityName;
        this.district=          district;
        this.districtName=         districtName;
        this.address=           address;
    }


    public String getAddressId(){return addressId;}
    public String getMobile(){return mobile;}
    public String getProvinceName(){return provinceName;}
    public String getCityName(){return cityName;}
    public String getDistrictName(){return districtName;}
    public String getConsignee(){return consignee;}
    public String getUserIdc(){return userIdc;}
    public String getAddress(){return address;}

}
