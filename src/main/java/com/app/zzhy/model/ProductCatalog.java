package com.app.zzhy.model;

import java.util.List;

// 产品目录
public class ProductCatalog {
  private String categoryId; //商品分类id
  private String categoryName;   //商品分类名称
  private String brandId;   //商品品牌id
  private String supplier;   //供应商名称
  private String warehouse; //仓库名称
  private String unitPrice; //单价
  private String marketPrice; //市场价
  private String costPrice; //成本价

  private String tagline; // 宣传标签
  private String slogan; // 宣传语

  private String department; //所属部门名称
  private String remark; // 简要描述
  private String origin;   //产地
  private List<String> images;             // 图片列表

  private List<String> colors;             //颜色列表
  private List<String> sizes;                             // 尺码列表

  private List<String> tags;             // 标签列表
  private List<String> keywords;             //关键词
  private List<String> specs;                             // 规格列表

  private List<String> attachments;                                 // 附件列表
  /**
   * Parameter order differs from field declaration order: department, remark, supplier, warehouse
   * and origin come before the prices. Twelve of the first thirteen are Strings, so misplaced
   * arguments compile.
   */
  public ProductCatalog(
                        String categoryId, //商品分类id
                        String categoryName,   //商品分类名称
                        String brandId,   //商品品牌id
                        String department, //所属部门名称
                        String remark, // 简要描述
                        String supplier,   //供应商名称
                        String warehouse, //仓库名称
                        String origin,   //产地
                        String unitPrice, //单价
                        String marketPrice, //市场价
                        String costPrice, //成本价
                        String tagline, // 宣传标签
                        String slogan, // 宣传语
                        List<String> images,             // 图片列表

                        List<String> colors,             //颜色列表
                        List<String> sizes,                             // 尺码列表

                        List<String> tags,             // 标签列表
                        List<String> keywords,             //关键词
                        List<String> specs,                             // 规格列表

                        List<String> attachments                                 // 附件列表
  ){
    this.categoryId=        categoryId;
    this.categoryName=      categoryName;
    this.brandId=           brandId;
    this.department=        department;
    this.remark=            remark;
    this.supplier=          supplier;
    this.warehouse=         warehouse;
    this.origin=            origin;
    this.unitPrice=         unitPrice;
    this.marketPrice=       marketPrice;
    this.costPrice=         costPrice;
    this.tagline=           tagline;
    this.slogan=            slogan;
    // All seven lists are stored by reference, not copied, and their getters return the same
    // objects. Changes made through any holder are seen by all of them, and a null argument is
    // returned as null.
    this.images=            images;
    this.colors=            colors;
    this.sizes=       sizes;
    this.tags=          tags;
    this.keywords=           keywords;
    this.specs=                                                    specs;
    this.attachments=               attachments;
  }

  public String getCategoryId(){return categoryId;};
  public String getCategoryName(){return categoryName;};
  public String getBrandId(){return brandId;};
  public String getSupplier(){return supplier;};
  public String getWarehouse(){return warehouse;};
  public String getOrigin(){return origin;};
  public List<String> getImages(){return images;};
  public String getRemark(){return remark;};

  public List<String> getColors(){return colors;};
  public List<String> getSizes(){return sizes;};
  public List<String> getTags(){return tags;};
  public List<String> getKeywords(){return keywords;};
  public List<String> getSpecs(){return specs;};
  public List<String> getAttachments(){return attachments;};
  /**
   * unitPrice and costPrice are stored but have no getters; only marketPrice can be read back.
   */
  public String getMarketPrice(){return marketPrice;};
  public String getTagline(){return tagline;}
  public String getSlogan(){return slogan;}
}
