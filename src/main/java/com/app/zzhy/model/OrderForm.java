package com.app.zzhy.model;

import java.util.ArrayList;

/**
 * Shipping, OrderItem and SessionInfo are non-static inner classes. Each must be created through
 * an OrderForm instance (form.new Shipping(...)) and keeps a reference to that form.
 */
public class OrderForm{

  public class Shipping{
    private String  goodsPrice;                 //商品总价
    private String  marketPrice;               //市场价总额
    private String  saving;                 //节省金额
    private String  saveRate;                 //节省比例
    private String goodsAmount;                   //商品金额
    private String realGoodsCount;                   // 实物商品数
    private String virtualGoodsCount;               //虚拟商品数
    private String psStyle;         //配送方式
    private String psStyleId;     // 配送方式id
    private String saleSaving;                // 促销节省
    /**
     * Ten String parameters in a fixed order, so two swapped values still compile; match callers
     * against this list. Only psStyle can be read back through a getter.
     */
    public Shipping(
        String goodsPrice,                 //商品总价
        String marketPrice,               //市场价总额
        String saving,                 //节省金额
        String saveRate,                 //节省比例
        String goodsAmount,                   //商品金额
        String realGoodsCount,                   // 实物商品数
        String virtualGoodsCount,               //虚拟商品数
        String psStyle,         //配送方式
        String psStyleId,     // 配送方式id
        String saleSaving                // 促销节省
    ){
      this.goodsPrice=         goodsPrice;
      this.marketPrice=      marketPrice;
      this.saving=        saving;
      this.saveRate=        saveRate;
      this.goodsAmount=         goodsAmount;
      this.realGoodsCount=         realGoodsCount;
      this.virtualGoodsCount=      virtualGoodsCount;
      this.psStyle=  psStyle;
      this.psStyleId=   psStyleId;
      this.saleSaving=         saleSaving;
    }

    public String getPsStyle(){return psStyle;}

  }



  /**
   * totalPrice, methodId, proId and the con values are kept as text. Nothing here parses them or
   * checks one against another.
   */
  public class OrderItem {
    private String msg;
    private String totalPrice;
    private String isOk;
    private String storeId; // 店铺id
    private String methodId;
    private String proId;  // 活动id
    private String proName; //活动名称
    private String activeStatus; // 活动是否达成
    private String con1;
    private String con2;
    private String con3;
    /**
     * Raw ArrayList: the element type is unchecked, so readers of getGoodsIds must cast each
     * element themselves.
     */
    ArrayList goodsIds;

    public OrderItem(
                      String msg,
                      String totalPrice,
                      String isOk,
                      String storeId,
                      String methodId,
                      String proId,
                      String proName,
                      String activeStatus,
                      String con1,
                      String con2,
                      String con3,
                      ArrayList goodsIds
    ) {
      this.msg=         msg;
      this.totalPrice=      totalPrice;
      this.isOk=           isOk;
      this.storeId=                      storeId;
      this.methodId=                      methodId;
      this.proId=                    proId;
      this.proName=                   proName;
      this.activeStatus=                         activeStatus;
      this.con1=                     con1;
      this.con2=                    con2;
      this.con3=                          con3;
      this.goodsIds=                      goodsIds;
    }

    /**
     * Only msg, proName, activeStatus and con1 to con3 can change after
     * construction. totalPrice, isOk, storeId, methodId and proId are fixed.
     */
    public void setMsg(String msg){this.msg=msg;}

    public void setProName(String proName){this.proName=proName;}
    public void setActiveStatus(String activeStatus){this.activeStatus=activeStatus;}

    public void setCon1(String con1){this.con1=con1;}
    public void setCon2(String con2){this.con2=con2;}
    public void setCon3(String con3){this.con3=con3;}

    public String getProId(){return proId;}
    public String getStoreId(){return storeId;}
    public String getMethodId(){return methodId;}
    public String getProName(){return proName;}
    public String getActiveStatus(){return activeStatus;}
    public String getCon1(){return con1;}
    public String getCon2(){return con2;}
    public String getCon3(){return con3;}

    /**
     * Returns the stored list itself, not a copy, so changes made by the caller show up in this
     * item.
     */
    public ArrayList getGoodsIds() {return goodsIds;}
  }

  /**
   * Thirty-two String fields set once by the constructor; startTime is the only one with a setter.
   */
  public class SessionInfo {
    private String appId;                // 应用id
    private String deviceId;            // 设备ID
    private String userId;               //用户id
    private String sessionId;           //会话ID
    private String platform;            // 平台
    private String ip;                   // IP
    private String os;                   // 操作系统
    private String source;               // 会话来源
    private String sessionType;          // 会话类型
    private String channel;              // 渠道
    private String startTime;           // 会话开始时间
    private String osVersion;           // 系统版本
    private String network;             // 网络环境
    private String carrier;              // 运营商
    private String resolution;          // 屏幕分辨率
    private String timezone;            // 时区
    private String locale;                // 地区语言
    private String screenDensity;       // 屏幕密度
    private String batteryLevel;        // 电量
    private String appName;            // 应用名称
    private String memory;              // 内存大小
    private String language;            // 语言
    private String deviceBrand;         // 设备品牌
    private String deviceName;         // 设备名称
    private String firmware;           // 固件
    private String vpnFlag;              // VPN标识
    private String ipv6;                // IPv6
    private String lastActive;          // 最后活跃时间
    private String visitCount;          // 来访次数
    private String referer;            // 来源
    private String sceneName;            // 渠道或场景名称
    private String sceneId;            // 渠道或场景id
    /**
     * Argument order must follow the field list exactly. All parameters are Strings, so a shifted
     * argument is not caught at compile time.
     */
    public SessionInfo(
        String appId,                        // 应用id
        String deviceId,                    // 设备ID
        String userId,                       //用户id
        String sessionId,                   //会话ID
        String platform,                    // 平台
        String ip,                           // IP
        String os,                           // 操作系统
        String source,                       // 会话来源
        String sessionType,                  // 会话类型
        String channel,                      // 渠道
        String startTime,                   // 会话开始时间
        String osVersion,                   // 系统版本
        String network,                     // 网络环境
        String carrier,                       // 运营商
        String resolution,                  // 屏幕分辨率
        String timezone,                    // 时区
        String locale,                        // 地区语言
        String screenDensity,               // 屏幕密度
        String batteryLevel,                // 电量
        String appName,                         // 应用名称
        String memory,                         // 内存大小
        String language,                    // 语言
        String deviceBrand,                 // 设备品牌
        String deviceName,                  // 设备名称
        String firmware,                    // 固件
        String vpnFlag,                     // VPN标识
        String ipv6,                        // IPv6
        String lastActive,                  // 最后活跃时间
        String visitCount,                  // 来访次数
        String referer,                     // 来源
        String sceneName,                  // 渠道或场景名称
        String sceneId                    // 渠道或场景id

    ){
      this.appId =       appId;
      this.deviceId =       deviceId;
      this.userId =       userId;
      this.sessionId =       sessionId;
      this.platform =       platform;
      this.ip =       ip;
      this.os =       os;
      this.source =       source;
      this.sessionType =       sessionType;
      this.channel =       channel;
      this.startTime =       startTime;
      this.osVersion =       osVersion;
      this.network =       network;
      this.carrier =       carrier;
      this.resolution =       resolution;
      this.timezone =       timezone;
      this.locale =       locale;
      this.screenDensity =       screenDensity;
      this.batteryLevel =       batteryLevel;
      this.appName =       appName;
      this.memory =       memory;
      this.language =       language;
      this.deviceBrand =       deviceBrand;
      this.deviceName =       deviceName;
      this.firmware =       firmware;
      this.vpnFlag =       vpnFlag;
      this.ipv6 =       ipv6;
      this.lastActive =       lastActive;
      this.visitCount =       visitCount;
      this.referer =       referer;
      this.sceneName =       sceneName;
      this.sceneId =       sceneId;
    }

    public void setStartTime(String startTime){this.startTime=startTime;}

    public String getSceneId(){return sceneId;}
    public String getSceneName(){return sceneName;}
    public String getAppId(){return appId;}
    public String getDeviceId(){return deviceId;}
    public String getPlatform(){return platform;}
    public String getSource(){return source;}
    public String getChannel(){return channel;}
    public String getStartTime(){return startTime;}
    public String getLanguage(){return language;}
    public String getReferer(){return referer;}
  }

  private Shipping shipping;
  /**
   * totalPrice and discount are independent doubles. Neither setter recomputes the other, and both
   * are 0.0 until set.
   */
  private double totalPrice;
  private double discount;

  /**
   * Holds SessionInfo objects despite its name. It is null until setAddresses runs, and the passed
   * list is kept by reference.
   */
  private ArrayList<SessionInfo> addresses;
  public void setStatus(int status){this.status=status;}
  public void setShipping(Shipping shipping){this.shipping=shipping;}
  public void setTotalPrice(double totalPrice){this.totalPrice=totalPrice;}
  public void setDiscount(double discount){this.discount=discount;}
  public void setAddresses(ArrayList<SessionInfo> addresses){this.addresses=addresses;}
  /**
   * items is kept by reference too; getItems hands back that same list, null if never set.
   */
  public void setItems(ArrayList<OrderItem> items){this.items=items;}

  private ArrayList<OrderItem> items; // 商品列表
  /**
   * status is 0 until setStatus runs, and no range is checked.
   */
  private int status;

  public double getTotalPrice(){return totalPrice;}
  public double getDiscount(){return discount;}
  public int getStatus(){return status;}

  public Shipping getShipping(){return shipping;}

  public ArrayList<SessionInfo> getAddresses(){return addresses;}
  public ArrayList<OrderItem> getItems(){return items;}


}
