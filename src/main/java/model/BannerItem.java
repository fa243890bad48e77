/*
 * Plain holder for one banner's drawable id, read by BannerPagerAdapter when it builds a page.
 */
package model;

/**
 * A dashboard banner: the resource id of its image.
 */
public class BannerItem {

    private int image;

    public int getImage() {
        return image;
    }

    public void setImage(int image) {
        this.image = image;
    }
}
