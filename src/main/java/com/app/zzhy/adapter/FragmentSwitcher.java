/*
 * Keeps a list of fragments in one container and changes which one is visible when the radio
 * group's checked id changes. The constructor adds only the start fragment, commits it and
 * registers this object as the group's listener. onCheckedIdChanged maps the checked id to a child
 * index and calls selectFragment. selectFragment pauses the current fragment, then either resumes
 * the target or adds it. switchTo then shows the target and hides the others. currentIndex is the
 * state shared by these steps, because getCurrentFragment reads it and only switchTo updates it.
 */
package com.app.zzhy.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import com.app.view.NestRadioGroup;

import java.util.List;

/**
 * Shows one fragment of a list at a time inside containerId. Checking a radio button selects the
 * fragment of the radio group's child that holds it.
 */
public class FragmentSwitcher implements
		NestRadioGroup.OnCheckedIdChangeListener {


	private int containerId;

	private FragmentActivity activity;

	private List<Fragment> fragments;

	/**
	 * Position in fragments of the fragment last switched to; it starts equal to startIndex.
	 */
	private int currentIndex;

	private NestRadioGroup radioGroup;

	private int startIndex = 0;

	public FragmentSwitcher(FragmentActivity activity,
			List<Fragment> fragments, int containerId,
			NestRadioGroup radioGroup, int startIndex) {

		this.fragments = fragments;

		this.radioGroup = radioGroup;

		this.activity = activity;

		this.containerId = containerId;

		this.startIndex = startIndex;

		this.currentIndex = startIndex;

		FragmentTransaction transaction = activity.getSupportFragmentManager()
				.beginTransaction();

		// Only the start fragment is added here, and the others are added on first selection. For
		// startIndex 3, the group's fourth child is also made clickable. A startIndex outside 0 to
		// 4 adds nothing.
		switch (startIndex) {
		case 0:
			transaction.add(containerId, fragments.get(0));
			break;
          
		case 1:
			transaction.add(containerId, fragments.get(1));
			break;

		case 2:
			transaction.add(containerId, fragments.get(2));
			break;
          
		case 3:
			transaction.add(containerId, fragments.get(3));
			radioGroup.getChildAt(3).setClickable(true);
			break;

		case 4:
			transaction.add(containerId, fragments.get(4));
			break;
			
		default:
			break;
		}

		transaction.commit();

		// From here on, every checked-id change of the group reaches onCheckedIdChanged.
		radioGroup.setOnCheckedChangeListener(this);
	}

	/**
	 * Commits one transaction per fragment, showing the one at index and hiding each other one.
	 * With three fragments and index 1, fragments 0 and 2 are hidden and 1 is shown, and
	 * currentIndex becomes 1.
	 */
	private void switchTo(int index) {

		for (int i = 0; i < fragments.size(); i++) {

			Fragment fragment = fragments.get(i);

			FragmentTransaction transaction = newTransaction(index);

			if (index == i)
				transaction.show(fragment);
			else
				transaction.hide(fragment);

			transaction.commit();
		}

		currentIndex = index;
	}

	private FragmentTransaction newTransaction(int index) {

		return activity.getSupportFragmentManager()
				.beginTransaction();
	}

	public void selectFragment(int index) {

		// index must be a valid position in fragments, or this get throws.
		Fragment targetFragment = fragments.get(index);
		FragmentTransaction transaction = newTransaction(index);

		// This must run before switchTo, because getCurrentFragment still returns the fragment
		// being left only until switchTo changes currentIndex.
		Fragment oldFragment = getCurrentFragment();
		oldFragment.onPause();

		// A fragment that is already added is only resumed. Otherwise its add goes into this
		// transaction, which is committed after switchTo has committed its show and hide
		// transactions.
		if (targetFragment.isAdded()) {
			targetFragment.onResume();
		} else {
			transaction.add(containerId, targetFragment);
		}

		switchTo(index);
		transaction.commit();
	}

	@Override
	public void onCheckedIdChanged(NestRadioGroup main_radio, int checkedId) {
		// findViewById on each direct child also finds buttons nested inside it, so a button
		// inside child 2 selects fragment 2. If no child contains the id, nothing is switched.
		for (int i = 0; i < main_radio.getChildCount(); i++) {
			if (main_radio.getChildAt(i).findViewById(checkedId) != null) {
				selectFragment(i);
				break;
			}
		}
	}

	public Fragment getCurrentFragment() {
		return fragments.get(currentIndex);
	}

}
