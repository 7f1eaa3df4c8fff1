/*
 * A FileProvider subclass that only adds one integer constant, zero.
 */
package com.solnovik.album;

import androidx.core.content.FileProvider;

public class AlbumFileProvider extends FileProvider {

    public static final int DEFAULT_VALUE = 0;

}
