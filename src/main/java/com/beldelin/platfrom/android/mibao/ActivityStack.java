/*
 * Keeps one process-wide stack of activities so code can reach the newest one or finish a group of
 * them. An entry stays until remove or a finishing method takes it out. The finishing methods pop
 * or remove each activity as they finish it, so a finished activity they handled never stays on
 * the stack.
 */
package com.beldelin.platfrom.android.mibao;

import android.app.Activity;

import java.util.Stack;

/**
 * The live activities in the order they were created; the last one is on top.
 */
public class ActivityStack
{
	private static final ActivityStack instance = new ActivityStack();
	private final Stack<Activity> stack = new Stack<Activity>();

	public static ActivityStack getInstance()
	{
		return instance;
	}

	public void push(Activity activity)
	{
		stack.push(activity);
	}

	public void remove(Activity activity)
	{
		stack.remove(activity);
	}

	/**
	 * The newest activity, or null when none is left.
	 */
	public Activity top()
	{
		return stack.isEmpty() ? null : stack.peek();
	}

	public int size()
	{
		return stack.size();
	}

	public void clearStack(Activity activity)
	{
		stack.clear();
	}

	/**
	 * Finishes and removes every activity of the given class.
	 */
	public void removeActivity(Class activityClass)
	{
		// Walks from the top down so that remove(i) never shifts an entry that has not been
		// visited yet. The class must match exactly, so subclasses are kept.
		for (int i = stack.size() - 1; i >= 0; i--) {
			if (stack.get(i).getClass().equals(activityClass)) {
				stack.remove(i).finish();
			}
		}
	}

	/**
	 * Finishes activities from the top down, up to and including the newest one of the given class.
	 */
	public void popUntil(Class activityClass)
	{
		// If no activity of that class is on the stack, this finishes every activity and leaves
		// the stack empty.
		while (!stack.isEmpty()) {
			Activity activity = stack.pop();
			activity.finish();
			if (activity.getClass().equals(activityClass)) {
				break;
			}
		}
	}

	public void finishAll()
	{
		while (!stack.isEmpty()) {
			stack.pop().finish();
		}
	}
}
