/*
 * Declares an empty class with no fields or methods.
 */
package com.lanveria.boyaaad.adapter;

public class AdPlaceholder {

}
