/*
 * Declares a callback contract with two no-argument, void methods: workToDo and onComplete.
 */
package com.weltanor.kittyscandymania;

public interface IAsyncCallback {
	public void workToDo();	
	public void onComplete();
}
