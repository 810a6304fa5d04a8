package com.app.zzhy.model;

public class ProductInfo {
    private String category;             // 分类id
    private String id;             // 商品id
    private String name;             //商品名称
    /**
     * Parameter order is id, category, name. All are Strings, so swapping id and category still
     * compiles.
     */
    public ProductInfo(String id, String category, String name ){
        this.category=category;
        this.id=id;
        this.name=name;
    }


    public String getCategory(){return category;}
    public String getId(){return id;}
    public String getName(){return name;}


}
