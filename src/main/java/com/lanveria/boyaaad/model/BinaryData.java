/*
 * Response payload whose bytes default to an empty array and status to 200.
 */
package com.lanveria.boyaaad.model;

public class BinaryData {
	public byte[] bytes = new byte[0];
	public int status=200;
}
