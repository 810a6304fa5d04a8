package com.app.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

/**
 * This class is used to create a multiple-exclusion scope for a set of nested
 * radio buttons. Checking one radio button that belongs to a radio group
 * unchecks any previously checked radio button within the same group.
 * <p>
 * Intially, all of the radio buttons are unchecked. While it is not possible to
 * uncheck a particular radio button, the radio group can be cleared with
 * {@code check(-1)} to remove the checked state.
 * <p>
 * The selection is identified by the unique id of the radio button as defined
 * in the XML layout file.
 *
 */
public class NestRadioGroup extends LinearLayout {
	// holds the checked id; the selection is empty by default
	private int checkedId = -1;
	// tracks children radio buttons checked state
	private CheckedChangeListener checkedChangeListener;
	// when true, checkedChangeListener discards events
	private boolean internalUpdate = false;
	// the child change listener
	private ChildChangeListener hierarchyListener;
	// callback when the checked radio button has changed
	private OnCheckedIdChangeListener checkedChangeCallback;

	// ///////////////////////////////////////////////////////////////////////////////
	// Construction
	//
	// ///////////////////////////////////////////////////////////////////////////////

	public NestRadioGroup(Context context) {
		super(context);
		init();
	}

	public NestRadioGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	/*
	 * Sets the state of the radio button that is a children of button container
	 * View
	 */
	private void setButtonChecked(int id, boolean checked) {
		// findViewById searches this group's whole subtree, so the id may belong to a button at
		// any depth. A missing id, or a view that is not a CompoundButton, is skipped without
		// error.
		View view = findViewById(id);
		if (view != null && view instanceof CompoundButton) {
			((CompoundButton) view).setChecked(checked);
		}
	}

	/*
	 * Returns the view itself if it is a CompoundButton, else the first
	 * CompoundButton found among its descendants, or null
	 */
	private static CompoundButton findCheckedButton(View view) {
		// The search is depth-first in child order. A child holding several buttons yields only
		// its first one, so only that button takes part in the exclusion.
		CompoundButton checkBox = null;
		if (view instanceof CompoundButton) {
			checkBox = (CompoundButton) view;
		} else if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			int childCount = group.getChildCount();
			for (int i = 0; i < childCount; i++) {
				checkBox = findCheckedButton(group.getChildAt(i));
				if (checkBox != null) {
					break;
				}
			}
		}
		return checkBox;
	}

	/*
	 * Sets up all of the variables and listeners needed
	 */
	private void init() {
		checkedId = -1;
		setOrientation(HORIZONTAL);
		// create listeners for checked changes
		checkedChangeListener = new CheckedChangeListener();
		hierarchyListener = new ChildChangeListener();
		// This calls super directly because the public override below only stores a delegate. The
		// internal listener must stay registered.
		super.setOnHierarchyChangeListener(hierarchyListener);
	}

	/**
	 * Every selection change passes through here so the callback sees it, even when the id is
	 * unchanged.
	 */
	private void setCheckedId(int id) {
		checkedId = id;
		if (checkedChangeCallback != null) {
			checkedChangeCallback.onCheckedIdChanged(this, checkedId);
		}
	}

	@Override
	public RadioLayoutParams generateLayoutParams(AttributeSet attrs) {
		return new RadioLayoutParams(getContext(), attrs);
	}

	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		// A child that arrives already checked becomes the selection. The guard keeps the old
		// button's uncheck event away from CheckedChangeListener. A button without an id stores
		// View.NO_ID (-1), which reads as an empty selection, because ids are generated later in
		// onChildViewAdded.
		CompoundButton button = findCheckedButton(child);
		if (button != null && button.isChecked()) {
			internalUpdate = true;
			if (checkedId != -1) {
				setButtonChecked(checkedId, false);
			}
			internalUpdate = false;
			setCheckedId(button.getId());
		}
		super.addView(child, index, params);
	}

	/**
	 * <p>
	 * Sets the selection to the radio button whose identifier is passed in
	 * parameter. Using -1 as the selection identifier clears the selection.
	 * </p>
	 *
	 * @param id
	 *            the unique id of the radio button to select in this group
	 * @see #getCheckedRadioButtonId()
	 */
	public void check(int id) {
		// don't even bother
		if (id != -1 && (id == checkedId)) {
			return;
		}
		// The guard keeps these setChecked calls away from CheckedChangeListener, so only the
		// final setCheckedId reaches the callback.
		internalUpdate = true;
		if (checkedId != -1) {
			setButtonChecked(checkedId, false);
		}
		if (id != -1) {
			setButtonChecked(id, true);
		}
		internalUpdate = false;
		setCheckedId(id);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
		// Params of any other type fail this check, so ViewGroup converts them with
		// generateLayoutParams before adding the child.
		return p instanceof RadioLayoutParams;
	}

	@Override
	protected LinearLayout.LayoutParams generateDefaultLayoutParams() {
		return new RadioLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	}

	/**
	 * <p>
	 * Returns the identifier of the selected radio button in this group.
	 * Upon empty selection, the returned value is -1.
	 * </p>
	 *
	 * @return the unique id of the selected radio button in this group
	 * @see #check(int)
	 */
	public int getCheckedRadioButtonId() {
		return checkedId;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// re-applies the checked state of the currently selected radio button
		if (checkedId != -1) {
			// Re-checks the recorded button under the guard so the listener ignores it, then
			// reports the id through setCheckedId.
			internalUpdate = true;
			setButtonChecked(checkedId, true);
			internalUpdate = false;
			setCheckedId(checkedId);
		}
	}

	public void setOnCheckedChangeListener(OnCheckedIdChangeListener listener) {
		checkedChangeCallback = listener;
	}

	@Override
	public void setOnHierarchyChangeListener(ViewGroup.OnHierarchyChangeListener listener) {
		// Only the delegate is replaced. The internal listener keeps wiring buttons and forwards
		// each add and remove after its own handling.
		hierarchyListener.delegateListener = listener;
	}

	private class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
		@Override
		public void onCheckedChanged(CompoundButton checkBox, boolean isChecked) {
			// Skips events caused by the group's own setChecked calls, which would otherwise
			// recurse. isChecked is not read, so any unguarded change, an uncheck included, makes
			// that button the selection.
			if (internalUpdate) {
				return;
			}
			internalUpdate = true;
			if (checkedId != -1) {
				setButtonChecked(checkedId, false);
			}
			internalUpdate = false;
			int id = checkBox.getId();
			setCheckedId(id);
		}
	}

	private class ChildChangeListener implements ViewGroup.OnHierarchyChangeListener {
		private ViewGroup.OnHierarchyChangeListener delegateListener;

		@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
		@Override
		public void onChildViewAdded(View parent, View child) {
			// Only direct children are handled. Buttons inserted deeper into an already added
			// child are never wired.
			if (parent == NestRadioGroup.this) {
				CompoundButton nestChild = findCheckedButton(child);
				if (nestChild != null) {
					int id = nestChild.getId();
					// generates an id if it's missing
					if (id == View.NO_ID && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
						// Below API 17 a button without an id keeps View.NO_ID, which equals -1
						// and cannot be told apart from an empty selection.
						id = View.generateViewId();
						nestChild.setId(id);
					}
					nestChild.setOnCheckedChangeListener(checkedChangeListener);
				}
			}
			if (delegateListener != null) {
				delegateListener.onChildViewAdded(parent, child);
			}
		}

		@Override
		public void onChildViewRemoved(View parent, View child) {
			if (parent == NestRadioGroup.this) {
				CompoundButton nestChild = findCheckedButton(child);
				if (nestChild != null) {
					// Detaches the removed button. checkedId stays unchanged even if it pointed at
					// this button.
					nestChild.setOnCheckedChangeListener(null);
				}
			}
			if (delegateListener != null) {
				delegateListener.onChildViewRemoved(parent, child);
			}
		}
	}

	/**
	 * <p>
	 * Interface definition for a callback to be invoked when the checked radio
	 * button changed in this group.
	 * </p>
	 */
	public interface OnCheckedIdChangeListener {
		/**
		 * <p>
		 * Called when the checked radio button has changed. When the selection
		 * is cleared, checkedId is {@code -1}.
		 * </p>
		 *
		 * @param group
		 *            the group in which the checked radio button has changed
		 * @param checkedId
		 *            the unique identifier of the newly checked radio button
		 */
		public void onCheckedIdChanged(NestRadioGroup group, int checkedId);
	}

	public static class RadioLayoutParams extends LinearLayout.LayoutParams {
		public RadioLayoutParams(int w, int h) {
			super(w, h);
		}

		public RadioLayoutParams(Context c, AttributeSet attrs) {
			super(c, attrs);
		}

		@Override
		protected void setBaseAttributes(TypedArray a, int widthAttr, int heightAttr) {
			// A missing layout_width or layout_height falls back to WRAP_CONTENT, where the base
			// implementation requires both attributes.
			if (a.hasValue(widthAttr)) {
				width = a.getLayoutDimension(widthAttr, "layout_width");
			} else {
				width = WRAP_CONTENT;
			}

			if (a.hasValue(heightAttr)) {
				height = a.getLayoutDimension(heightAttr, "layout_height");
			} else {
				height = WRAP_CONTENT;
			}
		}
	}
}
