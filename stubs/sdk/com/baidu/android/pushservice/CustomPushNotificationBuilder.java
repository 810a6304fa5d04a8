// Stand-in for the Baidu push SDK's custom notification style: keeps its values; shows nothing.
package com.baidu.android.pushservice;

/**
 * Only stores these values; unlike the Baidu push SDK, where this builder styles the notifications
 * a push shows, nothing here builds or shows a notification.
 */
public class CustomPushNotificationBuilder {

	private final int layoutId;
	private final int iconId;
	private final int titleId;
	private final int textId;
	private int notificationFlags;
	private int notificationDefaults;
	private int statusbarIcon;
	private int layoutDrawable;
	private String notificationSound;

	public CustomPushNotificationBuilder(int layoutId, int iconId, int titleId, int textId) {
		this.layoutId = layoutId;
		this.iconId = iconId;
		this.titleId = titleId;
		this.textId = textId;
	}

	public void setNotificationFlags(int flags) {
		this.notificationFlags = flags;
	}

	public void setNotificationDefaults(int defaults) {
		this.notificationDefaults = defaults;
	}

	public void setStatusbarIcon(int icon) {
		this.statusbarIcon = icon;
	}

	public void setLayoutDrawable(int drawable) {
		this.layoutDrawable = drawable;
	}

	public void setNotificationSound(String sound) {
		this.notificationSound = sound;
	}

	public int getLayoutId() {
		return layoutId;
	}

	public int getIconId() {
		return iconId;
	}

	public int getTitleId() {
		return titleId;
	}

	public int getTextId() {
		return textId;
	}

	public int getNotificationFlags() {
		return notificationFlags;
	}

	public int getNotificationDefaults() {
		return notificationDefaults;
	}

	public int getStatusbarIcon() {
		return statusbarIcon;
	}

	public int getLayoutDrawable() {
		return layoutDrawable;
	}

	public String getNotificationSound() {
		return notificationSound;
	}
}
