/*
 * Holds one ImageLoader, created when this class is first initialized.
 */
package com.lanveria.boyaaad.image;

class DefaultHolder {

	final static ImageLoader instance= new ImageLoader();
	
	
}
