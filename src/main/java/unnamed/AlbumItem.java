package unnamed;

/** One row of the favourites list: the album and whether it is checked in edit mode. */
public class AlbumItem {
    public AlbumInfo album;
    private boolean checked;

    public final boolean isChecked() {
        return this.checked;
    }

    public final void setChecked(boolean checked) {
        this.checked = checked;
    }
}
