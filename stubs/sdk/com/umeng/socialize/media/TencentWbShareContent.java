// Stand-in for the Umeng social SDK's Tencent Weibo share content: keeps its fields.
package com.umeng.socialize.media;

public class TencentWbShareContent extends BaseShareContent {
}
