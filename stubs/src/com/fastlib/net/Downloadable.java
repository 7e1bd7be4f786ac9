// Replacement for FastLib's Downloadable, written for this project from its callers in this tree.
package com.fastlib.net;

import java.io.File;

/**
 * When set on a {@link Request}, the response body is written to {@link #getTargetFile()} instead
 * of being read as text.
 */
public interface Downloadable {

    File getTargetFile();
}
