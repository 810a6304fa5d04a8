/*
 * Holds one product's display data as strings: id, name texts, prices, stock, thumbnail, flags
 * such as isNew, isHot, isShipping and isFreeTax, the delivery style, and label texts. All values
 * are set once by the constructor and only read after that; with no setters, a changed product
 * needs a new instance.
 */
package com.app.zzhy.model;

/**
 * Numeric-looking values such as marketPrice, shopPrice, promotePrice, goodsNumber and saveAmount are Strings.
 * Callers must parse them, and handle null or non-numeric text, before any arithmetic.
 */
public class ProductDetail {
    private String goodsId;
    private String goodsName;
    private String goodsShortName;
    private String goodsBrief;
    private String marketPrice;
    private String shopPrice;
    private String promotePrice;
    private String goodsNumber;
    private String goodsThumb;
    /**
     * Flags are kept as whatever text the caller passes; nothing here maps them to booleans, so
     * callers must compare them against the text values they expect.
     */
    private String isNew;
    private String isShipping;
    private String isFreeTax;
    private String isHot;
    private String psStyle;

    /**
     * Stored as given; it is not computed here from marketPrice, shopPrice or promotePrice.
     */
    private String saveAmount; //节省金额
    private String newDesc;   //新品标签文字
    /**
     * These label texts are taken without checks, so any of them may be null or empty when read
     * back.
     */
    private String hotDesc;
    private String shippingDesc;
    private String activeInfo;

  /**
   * Nineteen String parameters; the order here is the only guard against mixing up fields. goodsId
   * comes first and activeInfo last.
   */
  public ProductDetail(
                       String goodsId,
                       String goodsName,
                       String goodsShortName,
                       String goodsBrief,
                       String marketPrice,
                       String shopPrice,
                       String promotePrice,
                       String goodsNumber,
                       String goodsThumb,
                       String isNew,
                       String isShipping,
                       String isFreeTax,
                       String isHot,
                       String psStyle,

                       String saveAmount, //节省金额
                       String newDesc,   //新品标签文字
                       String hotDesc,
                       String shippingDesc,
                       String activeInfo
  ) {


    // Plain assignments in parameter order; no argument is validated or trimmed, so a null passed
    // here reaches the matching getter unchanged.
    this.goodsId = goodsId;
    this.goodsName = goodsName;
    this.goodsShortName = goodsShortName;
    this.goodsBrief = goodsBrief;
    this.marketPrice = marketPrice;
    this.shopPrice = shopPrice;
    this.promotePrice = promotePrice;
    this.goodsNumber = goodsNumber;
    this.goodsThumb = goodsThumb;
    this.isNew = isNew;
    this.isShipping = isShipping;
    this.isFreeTax = isFreeTax;
    this.isHot = isHot;
    this.psStyle = psStyle;
    this.saveAmount = saveAmount;
    this.newDesc = newDesc;
    this.hotDesc = hotDesc;
    this.shippingDesc = shippingDesc;
    this.activeInfo = activeInfo;
  }

  /**
   * goodsBrief and marketPrice are set by the constructor but have no getters.
   */
  public String getGoodsId(){return goodsId;}
  public String getGoodsName(){return goodsName;}
  public String getGoodsNumber(){return goodsNumber;}
  public String getPsStyle() {return psStyle;}

  /**
   * Returns the thumbnail text exactly as stored; nothing here resolves or checks it as a path or
   * address.
   */
  public String getGoodsThumb(){return goodsThumb;}
  public String getIsFreeTax(){return isFreeTax;}
  public String getIsHot(){return isHot;}
  public String getSaveAmount(){return saveAmount;}
  public String getNewDesc(){return newDesc;}
  public String getHotDesc(){return hotDesc;}
  public String getShippingDesc(){return shippingDesc;}
  public String getActiveInfo(){return activeInfo;}

  public String getGoodsShortName() {
    return goodsShortName;
  }
  public String getShopPrice() {
    return shopPrice;
  }
  /**
   * Returns the stored promotePrice text; whether a promotion applies is not decided in this
   * class.
   */
  public String getPromotePrice() {
    return promotePrice;
  }
  public String getIsNew() {
    return isNew;
  }
  public String getIsShipping() {
    return isShipping;
  }
}
