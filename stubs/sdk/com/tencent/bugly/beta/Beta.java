// Stand-in for the Tencent Bugly upgrade SDK: there is never an upgrade; a check is only counted.
package com.tencent.bugly.beta;

public class Beta {

	private static int upgradeChecks;

	public static synchronized void checkUpgrade() {
		upgradeChecks++;
	}

	public static synchronized int getUpgradeCheckCount() {
		return upgradeChecks;
	}
}
