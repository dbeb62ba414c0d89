/*
 * Carries one video's details between components as a Parcelable: writeToParcel flattens the
 * fields, and the Parcel constructor, reached through CREATOR, reads them back. Both must walk the
 * fields in the same order, because a Parcel holds no field names; a new field has to go in at the
 * same place in both. Only id, title and path are read back through getters.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One video handed to the player: a media store file or a saved stream.
 */
public class MediaItem implements Parcelable {

  private String id;
  private String title;
  private String path;
  private String type;
  private String duration;
  private String date;
  private String resolution;
  private String folderId;
  private String folderName;
  private String artwork;
  private boolean online;

  /**
   * Empty item, filled through the setters.
   */
  public MediaItem() {
  }

  protected MediaItem(Parcel in) {
    id = in.readString();
    title = in.readString();
    path = in.readString();
    type = in.readString();
    duration = in.readString();
    date = in.readString();
    resolution = in.readString();
    folderId = in.readString();
    folderName = in.readString();
    artwork = in.readString();
    // online travels as one byte, 1 for true and 0 for false.
    online = in.readByte() != 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Null strings survive the round trip, since Parcel records a marker for null.
    dest.writeString(id);
    dest.writeString(title);
    dest.writeString(path);
    dest.writeString(type);
    dest.writeString(duration);
    dest.writeString(date);
    dest.writeString(resolution);
    dest.writeString(folderId);
    dest.writeString(folderName);
    dest.writeString(artwork);
    dest.writeByte((byte) (online ? 1 : 0));
  }

  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * Android looks up this factory by the field name CREATOR when unparceling, for example from an
   * Intent's parcelable list extra.
   */
  public static final Creator<MediaItem> CREATOR = new Creator<MediaItem>() {
    @Override
    public MediaItem createFromParcel(Parcel in) {
      return new MediaItem(in);
    }

    @Override
    public MediaItem[] newArray(int size) {
      return new MediaItem[size];
    }
  };

  public String getId() {
    return id;
  }

  public String getTitle() {
    return title;
  }

  public String getPath() {
    return path;
  }

  public void setId(String id) {
    this.id = id;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public void setPath(String path) {
    this.path = path;
  }

  public void setType(String type) {
    this.type = type;
  }

  public void setDuration(String duration) {
    this.duration = duration;
  }

  public void setDate(String date) {
    this.date = date;
  }

  public void setResolution(String resolution) {
    this.resolution = resolution;
  }

  public void setFolderId(String folderId) {
    this.folderId = folderId;
  }

  public void setFolderName(String folderName) {
    this.folderName = folderName;
  }

  public void setArtwork(String artwork) {
    this.artwork = artwork;
  }

  public void setOnline(boolean online) {
    this.online = online;
  }
}
