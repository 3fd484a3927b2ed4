/*
 * Holds a slide's name and int image value as public mutable fields.
 */
package wd.janmashtami.photoframe.model;

public class Slides {

    public int slideImage;
    public String slideName;

    public Slides(String slideName, int slideImage) {
        this.slideName = slideName;
        this.slideImage = slideImage;
    }
}
