/*
 * Prepares and opens a customer-service chat session through the Unicorn API. uploadUserInfo
 * builds a YSFUserInfo for the given user, then on an IO thread fetches the user's profile from
 * ApiUrls.userInfoUrl, turns it into a JSON array of key/value entries and hands it to
 * Unicorn.setUserInfo. openService opens the chat activity with the title and source page given to
 * the constructor. orderSn, set through setOrderSn, is read only when the background task builds
 * the array, so a value set before that point is included as an extra entry.
 */
package com.app.zzhy.model;

import android.content.Context;

import com.app.util.HttpUtils;
import com.app.util.ThreadUtil;
import com.app.zzhy.config.ApiUrls;
import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFUserInfo;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChatLauncher {
  private  String title="";             //窗口标题
  private  String sourceUrl="";             //来源网页url地址
  private  String sourceTitle="";             //来源网页标题
  private  String orderSn="";             //订单号
  private Context context;
  private YSFUserInfo userInfo;

  public ChatLauncher(Context context, String title, String sourceUrl, String sourceTitle){
    this.title=title;
    this.sourceUrl=sourceUrl;
    this.sourceTitle=sourceTitle;
    this.context=context;
  }

  /**
   * userInfo is replaced at once with only userId set; its data field is filled later by the
   * background task, and only if the request returns status "0".
   */
  public void  uploadUserInfo(final String userId) {
    // 设置自定义用户资料
    userInfo = new YSFUserInfo();
    userInfo.userId = userId;

    // 请求webservice并更新
    ThreadUtil.executeIo(new Runnable() {
      @Override
      public void run() {
        try {



    String userInfoResult = HttpUtils.httpRequest(ApiUrls.userInfoUrl + "&userId=" + userId + "&sign=" + ApiUrls.appSign);
    JSONObject resultObject=new JSONObject(userInfoResult);
    // Any other status leaves userInfo without data and Unicorn.setUserInfo uncalled; a field
    // missing from the response makes getString throw, and the catch below only prints it.
    if(HttpUtils.getJsonString(userInfoResult, "status").equals("0")) {

      JSONArray array = new JSONArray();

      JSONObject object1 = new JSONObject();
      JSONObject object2 = new JSONObject();
      JSONObject object3 = new JSONObject();
      JSONObject object4 = new JSONObject();
      JSONObject object5 = new JSONObject();
      JSONObject object6 = new JSONObject();
      JSONObject object7 = new JSONObject();

      object1.put("key", "real_name");
      object1.put("value", resultObject.getString("account"));
      object2.put("key", "mobile_phone");
      object2.put("value", resultObject.getString("mobile"));
      object3.put("key", "email");
      object3.put("value", resultObject.getString("email"));
      // From here on the entries also carry index and label, which the first three entries lack.
      object4.put("index", "0");
      object4.put("key", "user_level");
      object4.put("label", "等级");
      object4.put("value", resultObject.getString("user_level"));
      object5.put("index", "1");
      object5.put("key", "nickname");
      object5.put("label", "昵称");
      object5.put("value", resultObject.getString("nickname"));
      object6.put("index", "2");
      object6.put("key", "sex");
      object6.put("label", "性别");
      object6.put("value", resultObject.getString("sex"));
      object7.put("index", "3");
      object7.put("key", "birthday");
      object7.put("label", "生日");
      object7.put("value", resultObject.getString("birthday"));

      array.put(object1);
      array.put(object2);
      array.put(object3);
      array.put(object4);
      array.put(object5);
      array.put(object6);
      array.put(object7);
      // orderSn starts as an empty string, so the order entry is added only once setOrderSn has
      // given some other value.
      if(!"".equals(orderSn)) {
        JSONObject object8 = new JSONObject();
        object8.put("index", "4");
        object8.put("key", "orderSn");
        object8.put("label", "询问订单");
        object8.put("value", orderSn);
        array.put(object8);
      }
      // The array is stored as its JSON text, not as a JSON object.
      userInfo.data = array.toString();


      Unicorn.setUserInfo(userInfo);
    }} catch(Exception e) {
           e.printStackTrace();
           }
        }
    });

  }


  public void setOrderSn(String orderSn){
    this.orderSn=orderSn;
  }

  //执行初始化咨询
  public void openService() {

    // When the service is unavailable nothing opens and no error is reported.
    if (Unicorn.isServiceAvailable()) {
      // 设置来源页面信息
      ConsultSource source = new ConsultSource(sourceUrl, sourceTitle, "custom information string");
      Unicorn.openServiceActivity(context, title, source);
    }
  }
}
