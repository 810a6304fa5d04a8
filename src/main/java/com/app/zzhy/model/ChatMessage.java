package com.app.zzhy.model;

public class ChatMessage {
    /**
     * The empty-string defaults are always overwritten by the constructor. Passing null leaves the
     * field null, not "".
     */
    private String content="";             //具体内容
    private String messageType="";             //消息类型
    private String sender="";       //发送者
    private String receiver="";      //接收者
    private String sendTime="";      //发送时间
    public ChatMessage(String content,String messageType,String sender,String receiver,String sendTime){
        this.content=content;
        this.messageType=messageType;
        this.sender=sender;
        this.receiver=receiver;
        this.sendTime=sendTime;
    }

    public String getContent(){return content;}


}
