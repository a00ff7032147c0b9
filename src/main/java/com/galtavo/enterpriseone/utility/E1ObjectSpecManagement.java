/*
 * Declares an empty class with no fields or methods.
 */
package com.galtavo.enterpriseone.utility;

public class E1ObjectSpecManagement {

}
