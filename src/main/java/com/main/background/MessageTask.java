/*
 * Plain carrier of either an int and a long or one to four objects; fields a constructor does not
 * set keep their defaults of 0 or null, and run does nothing.
 */
package com.main.background;

public class MessageTask implements Runnable {
	
	public int intArg;
	public long longArg;
	public Object payload1, payload2, payload3, payload4;
	
	public MessageTask(int intArg, long longArg) {
		this.intArg=intArg;
		this.longArg=longArg;
	}
	
	public MessageTask(Object o) {
		this.payload1=o;
	}
	
	public MessageTask(Object o1, Object o2) {
		this.payload1=o1;
		this.payload2=o2;
	}
	
	public MessageTask(Object o1, Object o2, Object o3) {
		this.payload1=o1;
		this.payload2=o2;
		this.payload3=o3;
	}
	
	public MessageTask(Object o1, Object o2, Object o3, Object o4) {
		this.payload1=o1;
		this.payload2=o2;
		this.payload3=o3;
		this.payload4=o4;
	}
	
	@Override
	public void run() {}
}
