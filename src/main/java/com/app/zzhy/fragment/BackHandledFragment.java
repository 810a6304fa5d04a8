/*
 * Requires the host Activity to implement BackHandledInterface and registers each started fragment
 * with it as the selected one, giving the Activity a reference on which it can call
 * handleBackPressed.
 */
package com.app.zzhy.fragment;

import android.app.Fragment;
import android.os.Bundle;

public abstract class BackHandledFragment extends Fragment {
	protected BackHandledInterface backHandledInterface;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Checked in onCreate so a wrong host fails at once, before onStart uses the field.
		if (!(getActivity() instanceof BackHandledInterface)) {
			throw new ClassCastException("Hosting Activity must implement BackHandledInterface");
		} else {
			this.backHandledInterface = (BackHandledInterface) getActivity();
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		backHandledInterface.setSelectedFragment(this);
	}

	public abstract boolean handleBackPressed();

	public interface BackHandledInterface {
		public abstract void setSelectedFragment(BackHandledFragment selectedFragment);
	}

}
