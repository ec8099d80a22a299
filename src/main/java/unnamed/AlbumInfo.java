/*
 * A plain value holder; everything is fixed at construction except count, which starts at 1.
 */
package unnamed;

/**
 * One album of the media store: its name, the path of its newest picture, a thumbnail path
 * (empty when there is none) and its bucket id. count is the number of its pictures.
 */
public class AlbumInfo {
    public final String name, path, thumbnail;
    public final int id;
    public int count = 1;

    public AlbumInfo(String name, String path, String thumbnail, int id) {
        this.name = name;
        this.path = path;
        this.thumbnail = thumbnail;
        this.id = id;
    }
}
