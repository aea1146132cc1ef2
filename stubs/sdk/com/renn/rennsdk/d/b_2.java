// Stand-in for the Renren SDK's (obfuscated) photo upload parameters: description and file.
package com.renn.rennsdk.d;

import java.io.File;

public class b_2 {
	String description;
	File file;

	public void a(String description) {
		this.description = description;
	}

	public void a(File file) {
		this.file = file;
	}
}
