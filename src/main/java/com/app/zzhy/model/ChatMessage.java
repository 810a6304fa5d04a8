/*
 * Holds one region record as strings: id, parent id, name, short name and level; the empty
 * defaults are always overwritten by the constructor, and only regionId can be read back.
 */
package com.app.zzhy.model;

public class ChatMessage {
    private String regionId="";             //地区id
    private String parentId="";             //上级地区id
    private String regionName="";       //地区名称
    private String shortName="";      //简称
    private String regionType="";      //地区级别
    public ChatMessage(String regionId,String parentId,String regionName,String shortName,String regionType){
        this.regionId=regionId;
        this.parentId=parentId;
        this.regionName=regionName;
        this.shortName=shortName;
        this.regionType=regionType;
    }

    public String getRegionId(){return regionId;}


}
