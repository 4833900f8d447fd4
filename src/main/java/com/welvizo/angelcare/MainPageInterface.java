package com.welvizo.angelcare;

import android.content.ContextWrapper;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * What the main screen offers its pages.
 */
public interface MainPageInterface {

	void setHeaderTitle(String title);

	ContextWrapper getContextWrapper();

	/** An asset of the app. */
	InputStream getFile(String fileName) throws IOException;

	/** A file in the app's private files folder. */
	FileOutputStream getOutPut(String fileName, int mode) throws FileNotFoundException;
}
