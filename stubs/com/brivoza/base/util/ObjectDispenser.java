/*
 * Stand-in for ObjectDispenser of JDE's runtime, which can't be had here: a pool of objects of the
 * prototype's class, made with its no-argument constructor. It keeps up to size released objects
 * for reuse; releasing null does nothing.
 */
package com.brivoza.base.util;

import java.lang.reflect.Constructor;
import java.util.ArrayDeque;
import java.util.Deque;

public class ObjectDispenser {

	private final Constructor<?> constructor;
	private final int size;
	private final Deque<Object> free = new ArrayDeque<>();

	public ObjectDispenser(Object prototype, int size) {
		try {
			constructor = prototype.getClass().getDeclaredConstructor();
			constructor.setAccessible(true);
		} catch (NoSuchMethodException e) {
			throw new IllegalArgumentException(prototype.getClass() + " has no constructor without arguments", e);
		}
		this.size = size;
	}

	public synchronized Object getObject() {
		if (!free.isEmpty()) {
			return free.pop();
		}
		try {
			return constructor.newInstance();
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	public synchronized void releaseObject(Object object) {
		if (object != null && free.size() < size) {
			free.push(object);
		}
	}
}
