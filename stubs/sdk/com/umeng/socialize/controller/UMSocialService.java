// Stand-in for the Umeng social SDK's share service: keeps what would be shared and records that
// the share panel was opened, so a test can read it; sends nothing.
package com.umeng.socialize.controller;

import android.app.Activity;

import com.umeng.socialize.bean.ShareConfig;
import com.umeng.socialize.media.BaseShareContent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class UMSocialService {

	private final String name;
	private String shareContent;
	// one content object per content class (that is, per platform); a later one replaces an earlier one
	private final Map<Class<?>, BaseShareContent> shareMedia = new LinkedHashMap<Class<?>, BaseShareContent>();
	private int openShareCount;
	private String openedShareContent;
	private List<BaseShareContent> openedShareMedia = new ArrayList<BaseShareContent>();

	UMSocialService(String name) {
		this.name = name;
	}

	public ShareConfig getConfig() {
		return ShareConfig.global();
	}

	/** Text for platforms that have no content object of their own. */
	public synchronized void setShareContent(String shareContent) {
		this.shareContent = shareContent;
	}

	public synchronized void setShareMedia(BaseShareContent content) {
		shareMedia.put(content.getClass(), content);
	}

	/** Shows no panel: records that it was opened with the content set so far. */
	public synchronized void openShare(Activity activity, boolean forceLogin) {
		openShareCount++;
		openedShareContent = shareContent;
		openedShareMedia = new ArrayList<BaseShareContent>(shareMedia.values());
	}

	public String getName() {
		return name;
	}

	public synchronized String getShareContent() {
		return shareContent;
	}

	/** The last content object of that class, or null. */
	public synchronized <T extends BaseShareContent> T getShareMedia(Class<T> type) {
		return type.cast(shareMedia.get(type));
	}

	public synchronized int getOpenShareCount() {
		return openShareCount;
	}

	public synchronized String getOpenedShareContent() {
		return openedShareContent;
	}

	public synchronized List<BaseShareContent> getOpenedShareMedia() {
		return Collections.unmodifiableList(openedShareMedia);
	}
}
