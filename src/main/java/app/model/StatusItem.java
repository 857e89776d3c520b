package app.model;

/**
 * A status as the server lists it. A native-ad slot in a list is an item whose view type is
 * "NativeAd".
 */
public class StatusItem {
    private String id, statusType, statusTitle, statusLayout, thumbnailB, thumbnailS, totalViewer,
            totalLikes, alreadyLike, categoryName, quoteBg, quoteFont, isFavourite, externalLink;
    private String categoryImage, viewType = "";
    private String url, type;

    public StatusItem() {}

    /** A saved media file: its URL and type ("video", "gif" or "image"). */
    public StatusItem(String url, String type) {
        this.url = url;
        this.type = type;
    }

    /** The first and fifteenth arguments are always "" in the callers. */
    public StatusItem(String unused1, String id, String statusType, String statusTitle, String statusLayout,
                      String thumbnailB, String thumbnailS, String totalViewer, String totalLikes,
                      String alreadyLike, String categoryName, String quoteBg, String quoteFont,
                      String isFavourite, String unused15, String externalLink) {
        this.id = id;
        this.statusType = statusType;
        this.statusTitle = statusTitle;
        this.statusLayout = statusLayout;
        this.thumbnailB = thumbnailB;
        this.thumbnailS = thumbnailS;
        this.totalViewer = totalViewer;
        this.totalLikes = totalLikes;
        this.alreadyLike = alreadyLike;
        this.categoryName = categoryName;
        this.quoteBg = quoteBg;
        this.quoteFont = quoteFont;
        this.isFavourite = isFavourite;
        this.externalLink = externalLink;
    }

    public String getId() { return id; }
    public String getStatusType() { return statusType; }
    public String getStatusTitle() { return statusTitle; }
    public String getStatusLayout() { return statusLayout; }
    public String getExternalLink() { return externalLink; }
    public String getThumbnailB() { return thumbnailB; }
    public String getThumbnailS() { return thumbnailS; }
    public String getTotalViewer() { return totalViewer; }
    public String getTotalLikes() { return totalLikes; }
    public String getCategoryName() { return categoryName; }
    public String getCategoryImage() { return categoryImage; }
    public void setCategoryImage(String categoryImage) { this.categoryImage = categoryImage; }
    public String getViewType() { return viewType; }
    public void setViewType(String viewType) { this.viewType = viewType; }
    public String getUrl() { return url; }
    public String getType() { return type; }
    public String getVideoName() { return url.substring(url.lastIndexOf('/') + 1); }
    public String getGifName() { return getVideoName(); }
    public String getImageName() { return getVideoName(); }
    public boolean isNativeAd() { return "NativeAd".equals(viewType); }
}
