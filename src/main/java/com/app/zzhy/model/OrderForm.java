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
   * Thirty-two String fields set once by the constructor; goodsNumber is the only one with a setter.
   */
  public class SessionInfo {
    private String recId;                // 购物车记录id
    private String taxFee;            // 单件税费
    private String userId;               //用户id
    private String sessionId;           //会话ID
    private String goodsId;            // 商品id
    private String goodsSn;                   // 商品编号
    private String productId;                   // 货品id
    private String goodsName;               // 商品名称
    private String marketPrice;          // 市场价
    private String goodsPrice;              // 单价
    private String goodsNumber;           // 购买数量
    private String goodsAttr;           // 商品属性
    private String isReal;             // 是否实物
    private String extensionCode;              // 扩展代码
    private String parentId;          // 父商品id
    private String recType;            // 购物车类型
    private String isGift;                // 是否赠品
    private String isShipping;       // 是否包邮
    private String canHandsel;        // 能否赠送
    private String goodsAttrId;            // 商品属性id
    private String taxRate;              // 税率
    private String psStyle;            // 配送方式
    private String goodsSources;         // 商品来源
    private String storeId;         // 店铺id
    private String commission;           // 佣金
    private String isPromote;              // 是否促销
    private String pid;                // pid
    private String subtotal;          // 小计
    private String taxRateFormated;          // 税率(带格式)
    private String goodsThumb;            // 商品图片
    private String stock;            // 库存
    private String proId;            // 活动id
    /**
     * Argument order must follow the field list exactly. All parameters are Strings, so a shifted
     * argument is not caught at compile time.
     */
    public SessionInfo(
        String recId,                        // 购物车记录id
        String taxFee,                    // 单件税费
        String userId,                       //用户id
        String sessionId,                   //会话ID
        String goodsId,                    // 商品id
        String goodsSn,                           // 商品编号
        String productId,                           // 货品id
        String goodsName,                       // 商品名称
        String marketPrice,                  // 市场价
        String goodsPrice,                      // 单价
        String goodsNumber,                   // 购买数量
        String goodsAttr,                   // 商品属性
        String isReal,                     // 是否实物
        String extensionCode,                       // 扩展代码
        String parentId,                  // 父商品id
        String recType,                    // 购物车类型
        String isGift,                        // 是否赠品
        String isShipping,               // 是否包邮
        String canHandsel,                // 能否赠送
        String goodsAttrId,                         // 商品属性id
        String taxRate,                         // 税率
        String psStyle,                    // 配送方式
        String goodsSources,                 // 商品来源
        String storeId,                  // 店铺id
        String commission,                    // 佣金
        String isPromote,                     // 是否促销
        String pid,                        // pid
        String subtotal,                  // 小计
        String taxRateFormated,                  // 税率(带格式)
        String goodsThumb,                     // 商品图片
        String stock,                  // 库存
        String proId                    // 活动id

    ){
      this.recId =       recId;
      this.taxFee =       taxFee;
      this.userId =       userId;
      this.sessionId =       sessionId;
      this.goodsId =       goodsId;
      this.goodsSn =       goodsSn;
      this.productId =       productId;
      this.goodsName =       goodsName;
      this.marketPrice =       marketPrice;
      this.goodsPrice =       goodsPrice;
      this.goodsNumber =       goodsNumber;
      this.goodsAttr =       goodsAttr;
      this.isReal =       isReal;
      this.extensionCode =       extensionCode;
      this.parentId =       parentId;
      this.recType =       recType;
      this.isGift =       isGift;
      this.isShipping =       isShipping;
      this.canHandsel =       canHandsel;
      this.goodsAttrId =       goodsAttrId;
      this.taxRate =       taxRate;
      this.psStyle =       psStyle;
      this.goodsSources =       goodsSources;
      this.storeId =       storeId;
      this.commission =       commission;
      this.isPromote =       isPromote;
      this.pid =       pid;
      this.subtotal =       subtotal;
      this.taxRateFormated =       taxRateFormated;
      this.goodsThumb =       goodsThumb;
      this.stock =       stock;
      this.proId =       proId;
    }

    public void setGoodsNumber(String goodsNumber){this.goodsNumber=goodsNumber;}

    public String getProId(){return proId;}
    public String getStock(){return stock;}
    public String getRecId(){return recId;}
    public String getTaxFee(){return taxFee;}
    public String getGoodsId(){return goodsId;}
    public String getGoodsName(){return goodsName;}
    public String getGoodsPrice(){return goodsPrice;}
    public String getGoodsNumber(){return goodsNumber;}
    public String getPsStyle(){return psStyle;}
    public String getGoodsThumb(){return goodsThumb;}
  }

  private Shipping shipping;
  /**
   * checkedTax and checkedPrice are independent doubles. Neither setter recomputes the other, and both
   * are 0.0 until set.
   */
  private double checkedTax;
  private double checkedPrice;

  /**
   * Holds the group's goods rows. It is null until setGoodsItems runs, and the passed
   * list is kept by reference.
   */
  private ArrayList<SessionInfo> goodsItems;
  public void setCheckedCount(int checkedCount){this.checkedCount=checkedCount;}
  public void setShipping(Shipping shipping){this.shipping=shipping;}
  public void setCheckedTax(double checkedTax){this.checkedTax=checkedTax;}
  public void setCheckedPrice(double checkedPrice){this.checkedPrice=checkedPrice;}
  public void setGoodsItems(ArrayList<SessionInfo> goodsItems){this.goodsItems=goodsItems;}
  /**
   * promotions is kept by reference too; getPromotions hands back that same list, null if never set.
   */
  public void setPromotions(ArrayList<OrderItem> promotions){this.promotions=promotions;}

  private ArrayList<OrderItem> promotions; // 活动列表
  /**
   * checkedCount is 0 until setCheckedCount runs, and no range is checked.
   */
  private int checkedCount;

  public double getCheckedTax(){return checkedTax;}
  public double getCheckedPrice(){return checkedPrice;}
  public int getCheckedCount(){return checkedCount;}

  public Shipping getShipping(){return shipping;}

  public ArrayList<SessionInfo> getGoodsItems(){return goodsItems;}
  public ArrayList<OrderItem> getPromotions(){return promotions;}


}
