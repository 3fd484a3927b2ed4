/*
 * Shared constants for grid column count and padding, plus a fixed-size list of lowercase image
 * extensions.
 */
package wd.janmashtami.photoframe.mywork;

import java.util.Arrays;
import java.util.List;

public class AppConstant {

    public static final int NUM_OF_COLUMNS = 3;
    public static final int GRID_PADDING = 8;
    public static final List<String> FILE_EXTN = Arrays.asList("jpg", "jpeg", "png");

}
