/*
 * Stand-in for ServiceException of JDE's runtime services, which can't be had here.
 */
package com.brivoza.services;

public class ServiceException extends Exception {

	private static final long serialVersionUID = 1L;
}
