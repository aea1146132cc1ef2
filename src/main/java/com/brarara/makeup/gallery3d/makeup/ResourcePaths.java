package com.brarara.makeup.gallery3d.makeup;

import java.io.File;

/**
 * The folders beside the makeup resources that hold what was made from them: cleared with them
 * when WelcomeLoadTask unpacks makeup.zip again.
 */
public class ResourcePaths {
	public static final String DATA_DIR = MakeUpActivity.basePath + File.separator + "data";
	public static final String RESOURCE_DIR = MakeUpActivity.basePath + File.separator + "resource";
	public static final String CACHE_DIR = MakeUpActivity.basePath + File.separator + "cache";
}
