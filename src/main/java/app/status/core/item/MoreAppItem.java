package app.status.core.item;

import android.os.Parcel;
import android.os.Parcelable;

/** One promoted app of the more-apps list. */
public class MoreAppItem implements Parcelable {
    private String appLink, appName, appDescription, appIcon, packageName;

    public MoreAppItem() {}

    public String getAppLink() { return appLink; }
    public void setAppLink(String appLink) { this.appLink = appLink; }
    public String getAppName() { return appName; }
    public void setAppName(String appName) { this.appName = appName; }
    public String getAppDescription() { return appDescription; }
    public void setAppDescription(String appDescription) { this.appDescription = appDescription; }
    public String getAppIcon() { return appIcon; }
    public void setAppIcon(String appIcon) { this.appIcon = appIcon; }
    public String getPackageName() { return packageName; }
    public void setPackageName(String packageName) { this.packageName = packageName; }

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(appLink);
        dest.writeString(appName);
        dest.writeString(appDescription);
        dest.writeString(appIcon);
        dest.writeString(packageName);
    }

    public static final Creator<MoreAppItem> CREATOR = new Creator<MoreAppItem>() {
        @Override
        public MoreAppItem createFromParcel(Parcel in) {
            MoreAppItem item = new MoreAppItem();
            item.appLink = in.readString();
            item.appName = in.readString();
            item.appDescription = in.readString();
            item.appIcon = in.readString();
            item.packageName = in.readString();
            return item;
        }

        @Override
        public MoreAppItem[] newArray(int size) { return new MoreAppItem[size]; }
    };
}
