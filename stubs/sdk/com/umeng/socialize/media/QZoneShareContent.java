// Stand-in for the Umeng social SDK's QZone share content: keeps its fields.
package com.umeng.socialize.media;

public class QZoneShareContent extends BaseShareContent {
}
