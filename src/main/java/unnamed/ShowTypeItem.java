/*
 * Mutable fields set by whoever builds the style list; any field left unset stays 0.
 */
package unnamed;

/**
 * One collage style of the camera: the size of its preview in the list, the style Wuqing draws
 * and how many shots it takes.
 */
public class ShowTypeItem {
    public int width, height;
    public int showType;
    public int photoCount;
}
