/*
 * Holds a sticker's int id and int size as public mutable fields.
 */
package wd.janmashtami.photoframe.model;

public class Sticker {

    public int stickerId;
    public int size;

    public Sticker(int stickerId, int size) {
        this.stickerId = stickerId;
        this.size = size;
    }

}
