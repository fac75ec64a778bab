/*
 * Two page kinds, H5 and LYNX, with no other data.
 */
package com.tt.ug.luckycat.game;

public enum PageType {
    H5,
    LYNX
}
