/*
 * Loads images by URL and manages log files. Image loads and log uploads report back through
 * listeners, while listing and removing logs are direct calls.
 */
package com.obtebex.idl.java;

import java.util.ArrayList;

public abstract class ResourceManager
{
	abstract public void loadImage(String url, ResourceListener listener);
	abstract public ArrayList<LogInfo> getLogsList();
	abstract public void removeLogFile(String fileName);
	abstract public void uploadLogFile(String fileName, ResourceUploadListener listener);
};
