// Replacement for FastLib's DefaultDownload, written for this project from its callers in this tree.
package com.fastlib.net;

import java.io.File;

/**
 * A {@link Downloadable} that saves the response body to the file given.
 */
public class DefaultDownload implements Downloadable {
    private File mTargetFile;

    public DefaultDownload(File targetFile) {
        mTargetFile = targetFile;
    }

    @Override
    public File getTargetFile() {
        return mTargetFile;
    }
}
