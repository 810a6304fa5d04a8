package com.app.util;

import android.app.Activity;

import java.util.Stack;

/**
 * to manager all the activities.
 */
public class ActivityStack {

	//to ensure that  there is only a stack in the whole application.
	private static Stack<Activity> activities;
	/**
	 * The shared stack is created lazily on the first push.
	 */
	private static ActivityStack instance; 
	
	private ActivityStack(){
		
	}
	
	public static ActivityStack getInstance(){
		if(instance==null)
			instance  = new ActivityStack();
		return instance;
	}
	
	//put a activity into the stack.
	public void push(Activity activity){
		if(activities==null)
			activities = new Stack<Activity>();
		activities.add(activity);
	}
	
	//remove activity from stack without destory.
	public void removeActivity(Activity activity){
		// Before any push this only creates an empty stack; nothing is removed.
		if(activities==null)
			activities = new Stack<Activity>();
		else
			activities.remove(activity);
	}
	
	//destroy a activity and remove the activity from stack.
	public void finishActivity(Activity activity){
		// Null is ignored; otherwise the entry is removed before finish().
		if(activity!=null){
			activities.remove(activity);
			activity.finish();
		}
	}
}
