package com.app.zzhy.model;

/**
 * Every goods value, including shopPrice, promotePrice and saveAmount, is plain text. No units or number
 * formats are enforced here.
 */
public class UserProfile{

  private String goodsId; // 商品id
  private String goodsName; // 商品名称
  private String goodsNumber; // 库存数量
  private String goodsBrief; // 商品简介

  private String isShipping; // 是否包邮
  private String isNew; // 是否新品

  private String isHot; // 是否热卖
  private String isPromote; // 是否促销

  private String isOnSale; // 是否在售
  private String psStyle; // 配送方式
  private String shopPrice; // 本店价
  private String shopPriceFormat; // 本店价(带格式)
  private String promotePrice; // 促销价

  private String promotePriceFormat; // 促销价(带格式)
  private String goodsThumb; // 商品图片
  private String saveAmount; // 节省金额
  private String psName; // 配送方式名称

  /**
   * Seventeen String parameters, so positional mistakes compile silently. Order: goodsId, goodsName,
   * goodsNumber, goodsBrief, isShipping, isNew, isHot, isPromote, isOnSale, psStyle, shopPrice, shopPriceFormat,
   * promotePrice, promotePriceFormat, goodsThumb, saveAmount, psName.
   */
  public UserProfile(String goodsId,
                     String goodsName,
                     String goodsNumber,
                     String goodsBrief,
                     String isShipping,
                     String isNew,
                     String isHot,
                     String isPromote,
                     String isOnSale,
                     String psStyle,
                     String shopPrice,
                     String shopPriceFormat,
                     String promotePrice,
                     String promotePriceFormat,
                     String goodsThumb,
                     String saveAmount,
                     String psName
  ) {
    this.goodsId = goodsId;
    this.goodsName = goodsName;
    this.goodsNumber = goodsNumber;
    this.goodsBrief = goodsBrief;
    this.isShipping = isShipping;
    this.isNew = isNew;
    this.isHot = isHot;
    this.isPromote = isPromote;
    this.isOnSale = isOnSale;
    this.psStyle = psStyle;
    this.shopPrice = shopPrice;
    this.shopPriceFormat = shopPriceFormat;
    this.promotePrice = promotePrice;
    this.promotePriceFormat = promotePriceFormat;
    this.goodsThumb = goodsThumb;
    this.saveAmount = saveAmount;
    this.psName = psName;
  }


  /**
   * psStyle, shopPriceFormat and promotePriceFormat are stored but have no getters, so they cannot be read back
   * through this class.
   */
  public String getGoodsId(){return goodsId;}
  public String getGoodsName(){return goodsName;}
  public String getGoodsNumber(){return goodsNumber;}
  public String getGoodsBrief(){return goodsBrief;}
  public String getIsShipping(){return isShipping;}
  public String getIsNew(){return isNew;}
  public String getIsHot(){return isHot;}
  public String getIsPromote(){return isPromote;}
  public String getIsOnSale(){return isOnSale;}
  public String getShopPrice(){return shopPrice;}
  public String getPromotePrice(){return promotePrice;}
  public String getGoodsThumb(){return goodsThumb;}
  public String getSaveAmount(){return saveAmount;}
  public String getPsName(){return psName;}
}
