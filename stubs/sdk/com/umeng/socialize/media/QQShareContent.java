// Stand-in for the Umeng social SDK's QQ share content: keeps its fields.
package com.umeng.socialize.media;

public class QQShareContent extends BaseShareContent {
}
