package com.app.zzhy.model;

public class ProductInfo {
    private String img;             // 分类图片
    private String id;             // 分类id
    private String name;             //分类名称
    /**
     * Parameter order is id, img, name. All are Strings, so swapping id and img still
     * compiles.
     */
    public ProductInfo(String id, String img, String name ){
        this.img=img;
        this.id=id;
        this.name=name;
    }


    public String getImg(){return img;}
    public String getId(){return id;}
    public String getName(){return name;}


}
