/*
 * Holds the custom permission name as a compile-time string constant.
 */
package wd.janmashtami.photoframe;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "wd.janmashtami.photoframe.permission.C2D_MESSAGE";
  }
}
