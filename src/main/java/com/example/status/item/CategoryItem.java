package com.example.status.item;

/** A category tile: id, name, images and its gradient colours. */
public class CategoryItem {
    private final String cid, categoryName, categoryImage, categoryImageThumb, startColor, endColor;

    public CategoryItem(String cid, String categoryName, String categoryImage, String categoryImageThumb, String startColor, String endColor) {
        this.cid = cid;
        this.categoryName = categoryName;
        this.categoryImage = categoryImage;
        this.categoryImageThumb = categoryImageThumb;
        this.startColor = startColor;
        this.endColor = endColor;
    }

    public String getCid() { return cid; }
    public String getCategoryName() { return categoryName; }
    public String getCategoryImage() { return categoryImage; }
    public String getCategoryImageThumb() { return categoryImageThumb; }
    public String getStartColor() { return startColor; }
    public String getEndColor() { return endColor; }
}
