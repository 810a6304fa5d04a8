package com.app.zzhy.model;

public class Attribute {
  private String brandId;             // 品牌id
  private String brandName;             //品牌名称
  private String brandImg;            //品牌图片
  /**
   * Argument order is brandId, brandName, brandImg. brandImg may be null; nothing here checks it.
   */
  public Attribute( String brandId,String brandName, String brandImg){
    this.brandId=brandId;
    this.brandName=brandName;
    this.brandImg=brandImg;
  }

  public String getBrandId(){return brandId;}
  public String getBrandName(){return brandName;}
  public String getBrandImg(){return brandImg;}


}
